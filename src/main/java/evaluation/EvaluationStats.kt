package evaluation

import cz.calbetix.test.R
import cz.calbetix.test.model.extension.isAnswered
import cz.calbetix.test.model.extension.isCorrect
import cz.calbetix.test.model.extension.isSkipped
import cz.calbetix.test.model.json.QuestionJson

/**
 * Counts over a test's questions. Review mode judges only what was answered; a test judges all
 * its questions.
 */
class EvaluationStats(private val questions: List<QuestionJson>) {

    /**
     * A header row: a string resource and the value shown beside it.
     */
    class Item(val label: Int, val value: String)

    /**
     * Correct answers in percent, rounded: of the answered questions in review mode, else of all.
     * 0 when there is nothing to count.
     */
    fun percentage(review: Boolean): Long {
        val base = if (review) questions.count { it.isAnswered() } else totalCount()
        return if (base == 0) 0L else Math.round(correctCount() * 100.0 / base)
    }

    fun isPassed(): Boolean = percentage(false) >= PASS_MARK

    fun wrongCount(): Int = questions.count { it.isAnswered() && !it.isCorrect() }

    fun correctCount(): Int = questions.count { it.isCorrect() }

    fun skippedCount(): Int = questions.count { it.isSkipped() }

    fun totalCount(): Int = questions.size

    /**
     * The bar's extent: the questions gone through (answered or skipped) in review mode, else all.
     */
    fun barValue(review: Boolean): Float =
        (if (review) questions.count { it.isAnswered() || it.isSkipped() } else totalCount()).toFloat()

    /**
     * Rows for the non-zero counts of correct, wrong and skipped questions, in that order.
     */
    fun headerItems(): List<Item> =
        listOf(
            R.string.statsCorrect to correctCount(),
            R.string.statsWrong to wrongCount(),
            R.string.statsSkipped to skippedCount(),
        ).filter { it.second != 0 }.map { Item(it.first, it.second.toString()) }

    /**
     * True when no question passes the evaluation screen's filter: in review mode it keeps the
     * questions neither answered nor skipped, otherwise the questions not skipped.
     */
    fun isEmptyFor(review: Boolean): Boolean =
        questions.none { if (review) !it.isAnswered() && !it.isSkipped() else !it.isSkipped() }

    companion object {
        // Pass mark in percent of all questions
        const val PASS_MARK = 85
    }
}
