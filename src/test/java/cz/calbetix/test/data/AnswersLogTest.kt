/*
 * Tests the answers log end to end under Robolectric. Answers are written with QuizLogger, read
 * back through GroupSummaries and TestRepository.dailyResults, and finally cleared. setUp resets
 * TestFactory so each test reads a fresh current test.
 */
package cz.calbetix.test.data

import android.content.ContentValues
import cz.calbetix.test.app.App
import cz.calbetix.test.model.TestFactory
import cz.calbetix.test.model.json.QuestionJson
import data.TestRepository
import logging.QuizLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stats.GroupSummaries

/** The answers log in SQLite and what is read from it. */
@RunWith(RobolectricTestRunner::class)
class AnswersLogTest {
    @Before
    fun setUp() = TestFactory.reset()

    /**
     * The question is copied before the answer is set, so the test's shared question data is not
     * changed.
     */
    private fun answer(id: String, option: Int?): QuestionJson =
        TestFactory.currentTest().groups.flatMap { it.questions.toList() }.first { it.id == id }.copy()
            .also { it.answer = option }

    private fun summary(group: String) =
        GroupSummaries.forTest(TestFactory.currentTest()).find(group)!!.summary

    @Test
    fun answersLogFeedsSummariesAndDailyResults() {
        // b-rules has 4 questions; option 0 is the correct one.
        QuizLogger.logAnswers(listOf(answer("b1", 0), answer("b2", 1), answer("b3", null)))
        // b3 has no answer, so only 2 of the 3 questions are written.
        assertEquals(2L, android.database.DatabaseUtils.queryNumEntries(App.database, "answers"))
        assertEquals(listOf(4, 25, 25), summary("b-rules").let { listOf(it.total, it.correctPercent, it.wrongPercent) })

        QuizLogger.logAnswers(listOf(answer("b2", 0)))
        val latest = summary("b-rules")
        // b2 is answered again, correctly, and the later row wins, so 2 of 4 are right and none
        // wrong.
        assertEquals(listOf(50, 0), listOf(latest.correctPercent, latest.wrongPercent))
        assertEquals(listOf(4f, 2f, 0f), latest.chartData.let { listOf(it.total, it.first, it.second) })
        assertEquals(0, summary("b-signs").correctPercent)
        assertNull(GroupSummaries.forTest(TestFactory.currentTest()).find("none"))

        val old = ContentValues().apply { put("question_id", "b5"); put("correct", 0); put("time", System.currentTimeMillis() - 3 * 86_400_000L) }
        App.database.insert("answers", null, old)
        // The older day comes first with 0 of 1 correct. Today counts every row: b1 right, b2
        // wrong and b2 right give 2 of 3, about 66.67.
        assertArrayEquals(floatArrayOf(0f, 200f / 3), TestRepository.dailyResults(App.database), 0.01f)

        TestRepository.clearRepositoryCache(App.database)
        assertEquals(0, summary("b-rules").correctPercent)
        assertEquals(0, TestRepository.dailyResults(App.database).size)
    }
}
