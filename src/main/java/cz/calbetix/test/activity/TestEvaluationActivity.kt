/*
 * Shows the result screen after a test: a list header with a percentage, an animated bar, count
 * labels, a pass/fail title and optional summary rows, above a list of questions. On every resume
 * the stats are read again from StatsProvider. bindStats then passes them to the header updaters
 * in a fixed order, ending with switchList, which chooses between the full and the filtered
 * question list. The two list modes switch to each other through button listeners, and each mode
 * builds a new adapter from the session's questions. Tapping a row selects that question in the
 * session by its id and opens ViewQuestionActivity.
 */
package cz.calbetix.test.activity

import util.AnalyticsHelper
import util.ThemeColors
import util.ToolbarHelper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cz.calbetix.test.app.App
import cz.calbetix.test.model.extension.isAnswered
import cz.calbetix.test.model.extension.isSkipped
import cz.calbetix.test.model.json.QuestionJson
import cz.calbetix.test.view.BarChartView

import cz.calbetix.test.R

import adapters.EvaluationListAdapter
import adapter.QuestionListAdapter

import databinding.ActivityEvaluationBinding
import databinding.EvaluationHeaderBinding

import evaluation.EvaluationStats
import evaluation.StatsProvider

class TestEvaluationActivity : Activity() {

    private lateinit var binding: ActivityEvaluationBinding
    /**
     * Inflated in setupViews, which onCreate calls before onResume reaches bindStats, so every
     * updater finds it initialized.
     */
    private lateinit var header: EvaluationHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before inflation, so whatever it sets on this activity is
        // in place before any view is created.
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityEvaluationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        AnalyticsHelper.logScreen(this)
    }

    override fun onPause() {
        App.store.session().pause()
        super.onPause()
    }

    override fun onResume() {
        App.store.session().resume()
        // Stats are read on every resume, so coming back from ViewQuestionActivity rebinds the
        // header and picks the list mode again.
        bindStats(StatsProvider.current())
        super.onResume()
    }

    private fun setupViews() {
        header = EvaluationHeaderBinding.inflate(layoutInflater)
        // The header is added as non-selectable, so it scrolls with the list and cannot be
        // clicked.
        binding.questionList.addHeaderView(header.root, null, false)
        binding.toolbarLayout.toolbar.setTitle(R.string.evaluationTitle)
        ToolbarHelper.setupToolbar(binding.toolbarLayout, this)
        ToolbarHelper.styleLayout(binding.toolbarLayout, this)
    }

    private fun bindStats(stats: EvaluationStats) {
        // The !! throws if the session has no test instance. reviewMode then chooses which counts,
        // colours, labels and list filter the rest of the screen uses.
        val reviewMode = App.store.session().testInstance()!!.isReview()
        val percent = stats.percentage(reviewMode)
        updateProgress(stats, reviewMode, percent)
        updateCountLabels(stats, reviewMode)
        showHeaderItems(stats)
        updateTitle(stats, reviewMode, percent)
        switchList(stats, reviewMode)
    }

    private fun updateProgress(stats: EvaluationStats, reviewMode: Boolean, percent: Long) {
        val barColor = StatsProvider.colorFor(this, stats.isPassed(), reviewMode)
        header.percentText.text = "$percent%"
        header.percentText.setTextColor(barColor)
        // The bar gets the wrong count and the total count as its first two values, and the same
        // barValue for both of the next two.
        header.barChart.setDataAnimate(
            BarChartView.BarData(
                stats.wrongCount().toFloat(),
                stats.totalCount().toFloat(),
                stats.barValue(reviewMode),
                stats.barValue(reviewMode),
                barColor,
            ),
        )
    }

    private fun updateCountLabels(stats: EvaluationStats, reviewMode: Boolean) {
        // Review mode puts the correct count first; normal mode puts the wrong count first.
        val mainCount = if (reviewMode) stats.correctCount() else stats.wrongCount()
        header.countText.text = mainCount.toString()
        if (reviewMode) {
            // With 3 skipped and 5 correct, the label reads the skipped plural for 3, a space,
            // then the correct plural for 5. Only the skipped string gets the count as a format
            // argument.
            val correctLabel = resources.getQuantityString(R.plurals.correctAnswers, stats.correctCount())
            if (stats.skippedCount() > 0) {
                val skippedLabel =
                    resources.getQuantityString(R.plurals.skippedQuestions, stats.skippedCount(), stats.skippedCount())
                header.countLabel.text = "$skippedLabel $correctLabel"
            } else {
                header.countLabel.text = correctLabel
            }
        } else {
            header.countLabel.text = resources.getQuantityString(R.plurals.wrongAnswers, stats.wrongCount())
        }
    }

    private fun updateTitle(stats: EvaluationStats, reviewMode: Boolean, percent: Long) {
        val toolbar = binding.toolbarLayout.toolbar
        // The pass/fail title is always set first. In review mode the percent bands then replace
        // it: above 95 passed, below 70 failed, so 95 gives average.
        toolbar.setTitle(getString(if (stats.isPassed()) R.string.resultPassed else R.string.resultFailed))
        if (reviewMode) {
            when {
                percent > 95 -> toolbar.setTitle(getString(R.string.resultPassed))
                percent < 70 -> toolbar.setTitle(R.string.resultFailed)
                else -> toolbar.setTitle(R.string.resultAverage)
            }
        }
    }

    private fun showHeaderItems(stats: EvaluationStats) {
        val items = stats.headerItems()
        val hasItems = items.size > 0
        header.itemsHeader.visibility = if (hasItems) View.VISIBLE else View.GONE
        header.itemsContainer.visibility = if (hasItems) View.VISIBLE else View.GONE
        if (hasItems) {
            // The container is cleared on each bind, so resuming again does not duplicate the
            // rows. Each row is taken from adapter.getView with no view to reuse.
            header.itemsContainer.removeAllViews()
            val adapter = EvaluationListAdapter(this, items)
            for (index in 0 until adapter.count) {
                header.itemsContainer.addView(adapter.getView(index, null, header.itemsContainer))
            }
        }
    }

    /**
     * If the stats are empty for the mode, the full list is shown and the filtered button is
     * hidden. If nothing is wrong or skipped, the filtered list is shown and the show-all button
     * is hidden. Otherwise the filtered list is shown and both buttons keep their visibility.
     */
    private fun switchList(stats: EvaluationStats, reviewMode: Boolean) {
        when {
            stats.isEmptyFor(reviewMode) -> {
                showAllQuestions(reviewMode)
                header.showFilteredButton.visibility = View.GONE
            }
            stats.wrongCount() == 0 && stats.skippedCount() == 0 -> {
                showFilteredQuestions(reviewMode)
                header.showAllButton.visibility = View.GONE
            }
            else -> showFilteredQuestions(reviewMode)
        }
    }

    private fun showAllQuestions(reviewMode: Boolean) {
        header.allQuestionsLayout.visibility = View.VISIBLE
        header.filteredQuestionsLayout.visibility = View.GONE
        setQuestionAdapter(App.store.session().questions())
        // A new listener replaces the old one each time the mode switches.
        header.showFilteredButton.setOnClickListener {
            showFilteredQuestions(reviewMode)
        }
    }

    private fun showFilteredQuestions(reviewMode: Boolean) {
        header.allQuestionsLayout.visibility = View.GONE
        header.filteredQuestionsLayout.visibility = View.VISIBLE
        setQuestionAdapter(filterQuestions(App.store.session().questions(), reviewMode))
        header.showAllButton.setOnClickListener {
            showAllQuestions(reviewMode)
        }
    }

    private fun setQuestionAdapter(questions: List<QuestionJson>) {
        binding.questionList.adapter = QuestionListAdapter(this, questions, false)
        binding.questionList.setOnItemClickListener { _, view, _, _ ->
            App.store.session().selectQuestion(findQuestionIndex(view.tag as String))
            startActivity(Intent(this, ViewQuestionActivity::class.java))
        }
    }

    private fun filterQuestions(
        questions: List<QuestionJson>,
        reviewMode: Boolean,
    ): List<QuestionJson> {
        // Questions keep their session order.
        val filtered = mutableListOf<QuestionJson>()
        for (question in questions) {
            if (matchesFilter(question, reviewMode)) {
                filtered.add(question)
            }
        }
        return filtered
    }

     /**
      * Review mode keeps only questions that are neither answered nor skipped. Normal mode keeps
      * every question that is not skipped.
      */
     private fun matchesFilter(question: QuestionJson, reviewMode: Boolean): Boolean {
        return if (reviewMode) {
            !question.isAnswered() && !question.isSkipped()
        } else {
            !question.isSkipped()
        }
    }

    /**
     * A linear search by id. A null or unknown id returns 0, which selects the first question.
     */
    private fun findQuestionIndex(questionId: String?): Int {
        val questions = App.store.session().questions()
        for (index in questions.indices) {
            if (questionId == questions[index].id) {
                return index
            }
        }
        return 0
    }
}
