package cz.calbetix.test.app

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The answers log: one row per answered question, with its result and the time of the answer.
 */
class AnswersDbHelper(context: Context) : SQLiteOpenHelper(context, "answers.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$QUESTION_ID TEXT NOT NULL, $CORRECT INTEGER NOT NULL, $TIME INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val TABLE = "answers"
        const val QUESTION_ID = "question_id"
        // 1 for a correct answer, 0 for a wrong one
        const val CORRECT = "correct"
        // Milliseconds since the epoch
        const val TIME = "time"
    }
}
