package cz.calbetix.test.app

import android.content.SharedPreferences
import android.os.SystemClock
import cz.calbetix.test.model.TestInstance
import cz.calbetix.test.model.json.QuestionJson

private const val KEY_TIME_SPENT = "time_spent"

class Session(private val prefs: SharedPreferences) {

    private var testInstance: TestInstance? = null
    // Clock reading of the last resume; null while paused
    private var resumedAt: Long? = null

    /**
     * Adds the time since the last resume to the stored total.
     */
    fun pause() {
        if (resumedAt == null) return
        prefs.edit().putLong(KEY_TIME_SPENT, timeSpent()).apply()
        resumedAt = null
    }

    fun resume() {
        if (resumedAt == null) resumedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Milliseconds spent in the app, the running stretch included.
     */
    fun timeSpent(): Long {
        val stored = prefs.getLong(KEY_TIME_SPENT, 0L)
        val start = resumedAt ?: return stored
        return stored + SystemClock.elapsedRealtime() - start
    }

    fun testInstance(): TestInstance? = testInstance

    fun setTestInstance(t: TestInstance) {
        testInstance = t
    }

    /**
     * The current test's questions; empty when no test was set.
     */
    fun questions(): List<QuestionJson> = testInstance?.questions.orEmpty()

    fun selectQuestion(i: Int) {
        testInstance!!.position = i
    }

    fun position(): Int = testInstance!!.position
}
