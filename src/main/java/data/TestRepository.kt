package data

import android.database.sqlite.SQLiteDatabase
import cz.calbetix.test.app.AnswersDbHelper

object TestRepository {

    /**
     * Deletes the whole answers log.
     */
    fun clearRepositoryCache(db: SQLiteDatabase) {
        db.delete(AnswersDbHelper.TABLE, null, null)
    }

    /**
     * Percent of correct answers on each day with answers (local time), oldest day first.
     */
    fun dailyResults(db: SQLiteDatabase): FloatArray {
        val sql = "SELECT date(${AnswersDbHelper.TIME} / 1000, 'unixepoch', 'localtime') AS day, " +
            "AVG(${AnswersDbHelper.CORRECT}) * 100 FROM ${AnswersDbHelper.TABLE} GROUP BY day ORDER BY day"
        db.rawQuery(sql, null).use { cursor ->
            val results = FloatArray(cursor.count)
            while (cursor.moveToNext()) {
                results[cursor.position] = cursor.getFloat(1)
            }
            return results
        }
    }
}
