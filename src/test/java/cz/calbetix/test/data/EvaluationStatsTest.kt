/*
 * Tests EvaluationStats on hand-built questions in which option 0 is the correct one. Each
 * question gets an answer index, the skipped flag, or neither.
 */
package cz.calbetix.test.data

import cz.calbetix.test.model.json.OptionJson
import cz.calbetix.test.model.json.QuestionJson
import evaluation.EvaluationStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Counts, percentages and pass mark from the answers given. */
class EvaluationStatsTest {
    // Option 0 is correct, option 1 wrong, option 2 has no correct flag (wrong).
    private fun q(answer: Int? = null, skipped: Boolean = false) =
        QuestionJson("q", "?", options = listOf(OptionJson("a", true), OptionJson("b", false), OptionJson("c")))
            .also { it.answer = answer; it.skipped = skipped }

    private fun correct(n: Int) = List(n) { q(0) }

    @Test
    fun countsAndPercentages() {
        // The list holds 4 correct, 2 wrong (options 1 and 2), 1 skipped and 1 untouched question,
        // 8 in all.
        val stats = EvaluationStats(correct(4) + q(1) + q(2) + q(skipped = true) + q())
        assertEquals(listOf(4, 2, 1, 8), listOf(stats.correctCount(), stats.wrongCount(), stats.skippedCount(), stats.totalCount()))
        // 4 of 6 is 66.7 %, which gives 67.
        assertEquals(67L, stats.percentage(true)) // of the 6 answered
        assertEquals(50L, stats.percentage(false)) // of all 8
        assertEquals(listOf(7f, 8f), listOf(stats.barValue(true), stats.barValue(false)))
        assertEquals(listOf("4", "2", "1"), stats.headerItems().map { it.value })
        // Zero counts are left out of the header items, so four correct answers alone give a
        // single item.
        assertEquals(listOf("4"), EvaluationStats(correct(4)).headerItems().map { it.value })
        assertEquals(listOf(0L, 0L), EvaluationStats(listOf(q())).let { listOf(it.percentage(true), it.percentage(false)) })
    }

    @Test
    fun passMarkIsOfAllQuestions() {
        // 17 of 20 (85 %) passes and 16 of 20 (80 %) fails, so the pass mark lies above 80 % and
        // at most at 85 %.
        assertTrue(EvaluationStats(correct(17) + List(3) { q() }).isPassed()) // 85 %
        assertFalse(EvaluationStats(correct(16) + List(4) { q() }).isPassed()) // 80 %
        // Review counts only answered questions, but the pass mark does not.
        val review = EvaluationStats(correct(2) + List(8) { q() })
        assertEquals(100L, review.percentage(true))
        assertFalse(review.isPassed())
    }
}
