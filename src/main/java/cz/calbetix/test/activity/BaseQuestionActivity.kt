/*
 * Base screen for stepping through the current session's questions in a ViewPager, one page per
 * question. Subclasses supply the toolbar title, whether a back button shows, and the screen
 * opened at the end. Pages read questions from App.store.session() and write the chosen option and
 * the skipped flag straight into those question objects. Page changes store the new position in
 * the session, and pause and resume drive the session's time tracking.
 */
package cz.calbetix.test.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cz.calbetix.test.R
import cz.calbetix.test.app.App
import cz.calbetix.test.model.QuestionImageLoader
import cz.calbetix.test.model.json.QuestionJson
import databinding.ActivityQuestionBinding
import databinding.OptionRowBinding
import databinding.QuestionPageBinding
import util.AnalyticsHelper
import util.ThemeColors
import util.ToolbarHelper

/**
 * Shows the session's questions one page each. Tapping an option records it as the answer, colours
 * the options and calls onOptionSelected.
 */
abstract class BaseQuestionActivity : AppCompatActivity() {

    /**
     * Set in onCreate, so subclasses can use it only after super.onCreate returns.
     */
    lateinit var binding: ActivityQuestionBinding

    // The page on screen, so leaving it can mark an unanswered question as skipped
    private var currentPosition = 0

    abstract fun getToolbarTitle(): String

    abstract fun isHomeEnabled(): Boolean

    abstract fun getNextActivityClass(): Class<*>

    /**
     * Called after the answer is stored and the options recoloured; does nothing by default.
     */
    open fun onOptionSelected(optionIndex: Int, questionIndex: Int) {
    }

    /**
     * CLEAR_TOP returns to a next activity already below this one instead of stacking a second one.
     */
    open fun onQuizCompleted() {
        finish()
        startActivity(Intent(this, getNextActivityClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    fun showQuestion(index: Int) {
        // Moving the pager fires onPageSelected, which marks the page being left as skipped if it
        // is unanswered.
        binding.pager.currentItem = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and inflation, so the views are created with this theme.
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarHelper.setupToolbar(binding.toolbarLayout, this)
        if (isHomeEnabled()) ToolbarHelper.setupBackButton(binding.toolbarLayout, this)
        binding.toolbarLayout.toolbar.title = getToolbarTitle()

        binding.pager.adapter = QuestionPagerAdapter()
        // Restores the session's stored position; position() uses a non-null assertion on the test
        // instance, so it throws if no test was set.
        currentPosition = App.store.session().position()
        // Set without animation and before the listener is added, so restoring the position marks
        // nothing as skipped.
        binding.pager.setCurrentItem(currentPosition, false)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // currentPosition still holds the page being left; for example, moving from page 2
                // to page 3 checks question 2.
                val left = App.store.session().questions()[currentPosition]
                if (left.answer == null) left.skipped = true
                currentPosition = position
                App.store.session().selectQuestion(position)
            }
        })
        AnalyticsHelper.logScreen(this)
    }

    override fun onPause() {
        // Called before super.onPause, it adds the time since the last resume to the stored total.
        App.store.session().pause()
        super.onPause()
    }

    override fun onResume() {
        App.store.session().resume()
        super.onResume()
    }

    private fun bindPage(page: QuestionPageBinding, questionIndex: Int) {
        val question = App.store.session().questions()[questionIndex]
        page.questionText.text = question.text
        QuestionImageLoader.loadImage(this, page.questionImage, question)
        // The image box's height follows the chosen aspect ratio (width:height) of its width, set
        // after the layout pass that gives the width (a request during layout would be lost).
        val (w, h) = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(getString(R.string.pref_key_image_size), "16:9")!!.split(":").map { it.toInt() }
        // For a 320 px wide image at 16:9, the height becomes 320 * 9 / 16 = 180.
        page.questionImage.doOnLayout { it.post { it.updateLayoutParams { height = it.width * h / w } } }
        for ((optionIndex, option) in question.options.withIndex()) {
            // Rows are attached to optionsContainer in option order, which lets colorOptions find
            // a row by its option index.
            val row = OptionRowBinding.inflate(layoutInflater, page.optionsContainer, true)
            row.optionText.text = option.text
            row.optionText.setOnClickListener {
                // A later tap replaces the earlier answer, and choosing an option clears skipped.
                question.answer = optionIndex
                question.skipped = false
                colorOptions(page, question)
                onOptionSelected(optionIndex, questionIndex)
            }
        }
        // Colours the options when a page is rebuilt for a question that was already answered.
        colorOptions(page, question)
    }

    /**
     * Once answered, the correct option turns green and a wrong choice red.
     */
    private fun colorOptions(page: QuestionPageBinding, question: QuestionJson) {
        for (optionIndex in question.options.indices) {
            val color = when {
                question.answer == null -> Color.TRANSPARENT
                question.options[optionIndex].correct == true -> ContextCompat.getColor(this, R.color.answerCorrect)
                // Reached only for options not marked correct, so only the chosen wrong option
                // turns red.
                question.answer == optionIndex -> ContextCompat.getColor(this, R.color.answerWrong)
                else -> Color.TRANSPARENT
            }
            page.optionsContainer.getChildAt(optionIndex).setBackgroundColor(color)
        }
    }

    private inner class QuestionPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = App.store.session().questions().size

        /**
         * Pages are keyed by their root view, which is the object instantiateItem returns.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = QuestionPageBinding.inflate(layoutInflater, container, true)
            bindPage(page, position)
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
