package state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import cz.calbetix.test.R
import cz.calbetix.test.app.App

/** State of the Compose screens: the dark-theme option, read from and written to the default preferences. */
class AppViewModel : ViewModel() {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext())
    private val optionKey = App.getAppContext().getString(R.string.key_recreate_checkbox)
    private var option by mutableStateOf(preferences.getBoolean(optionKey, false))

    /** Reads the stored values again. */
    fun reload() {
        option = preferences.getBoolean(optionKey, false)
    }

    fun isOptionEnabled(): Boolean = option

    fun setOptionEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(optionKey, enabled).apply()
        option = enabled
    }
}
