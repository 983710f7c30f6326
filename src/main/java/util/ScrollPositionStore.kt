package util

import android.content.Context
import android.content.SharedPreferences
import cz.calbetix.test.app.App

/**
 * The first visible list position of each group's question list, kept across launches.
 */
object ScrollPositionStore {

    fun save(groupId: String, position: Int) {
        prefs().edit().putInt(groupId, position).apply()
    }

    fun load(groupId: String): Int = prefs().getInt(groupId, 0)

    fun clear() {
        prefs().edit().clear().apply()
    }

    private fun prefs(): SharedPreferences =
        App.getAppContext().getSharedPreferences("scroll_positions", Context.MODE_PRIVATE)
}
