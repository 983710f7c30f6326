/*
 * Application subclass that, at process start, builds the shared store and opens the answers
 * database, exposing both and the app context through companion fields.
 */
package cz.calbetix.test.app

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        store = AppStore(this)
        database = AnswersDbHelper(this).writableDatabase
    }

    companion object {
        lateinit var store: AppStore
        lateinit var database: SQLiteDatabase
        private lateinit var instance: App

        fun getAppContext(): Context = instance
    }
}
