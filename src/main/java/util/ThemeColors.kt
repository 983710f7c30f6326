package util

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import cz.calbetix.test.R

object ThemeColors {

    fun applyTheme(activity: Activity) {
        activity.setTheme(if (isDarkTheme(activity)) R.style.AppTheme_Dark else R.style.AppTheme)
    }

    fun isDarkTheme(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(context.getString(R.string.key_recreate_checkbox), false)
    }

    /**
     * Resolves a theme attribute (this app's or android.R.attr) to a colour; colour state lists
     * give their default colour.
     */
    fun resolveColor(context: Context, attr: Int): Int {
        val array = context.obtainStyledAttributes(intArrayOf(attr))
        val color = array.getColor(0, 0)
        array.recycle()
        return color
    }
}
