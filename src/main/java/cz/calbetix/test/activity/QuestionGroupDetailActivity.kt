/*
 * Shows the detail screen for one question group: a header with the group's statistics, a chart
 * and a practice button, above a list of the group's sorted questions. The group id arrives as an
 * intent extra. Each onResume rebuilds the header and list from a fresh summary of the current
 * test, then restores the list state and the scroll position saved for that group. Scrolling
 * records the first visible item, and onPause stores it per group. A practice request passes
 * through a gate, then a coin check, and then runs an ad-hoc test whose instance is put into the
 * session before the question activity opens.
 */
package cz.calbetix.test.activity

import util.AdManager
import util.AnalyticsHelper
import util.BackgroundTask
import util.ListStateHolder
import util.QuestionComparator
import util.ScrollPositionStore
import util.ThemeColors
import util.ToolbarHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.AbsListView
import androidx.appcompat.app.AppCompatActivity
import cz.calbetix.test.app.App
import cz.calbetix.test.model.AdHocTest
import cz.calbetix.test.model.Group
import cz.calbetix.test.model.GroupType
import cz.calbetix.test.model.TestFactory
import cz.calbetix.test.model.TestInstance
import cz.calbetix.test.model.toQuestionList
import cz.calbetix.test.R
import adapter.QuestionListAdapter
import stats.GroupSummaries
import stats.GroupSummary
import store.CoinsRepository
import databinding.GroupHeaderBinding
import databinding.QuestionGroupDetailBinding
import dialog.PracticeGate
import java.util.Arrays
import java.util.EnumSet
import kotlin.math.min

class QuestionGroupDetailActivity : AppCompatActivity() {

    companion object {

        // Group types for which no success percentages are shown
        private val EXCLUDED_TYPES = EnumSet.of(
            GroupType.UNKNOWN, GroupType.TROUBLE_MAKERS
        )

        /**
         * The id is stored under "GROUP_ID", which onPause and onResume read with a non-null
         * assertion, so this activity must be launched with that extra.
         */
        fun start(activity: Activity, group: Group) {
            val intent = Intent(activity, QuestionGroupDetailActivity::class.java)
            intent.putExtra("GROUP_ID", group.id)
            activity.startActivity(intent)
        }

    }

    private lateinit var binding: QuestionGroupDetailBinding
    private lateinit var header: GroupHeaderBinding

    /**
     * Keeps the list view's state across pause/resume and across saved instance state.
     */
    private val listState = ListStateHolder()

    // First visible list position, stored per group
    private var scrollPosition = 0

    /**
     * The theme is applied before super.onCreate. The header is added as a non-selectable header
     * view before bindGroupDetails sets the adapter, so it takes list position 0 and every
     * question shifts down by one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = QuestionGroupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        header = GroupHeaderBinding.inflate(layoutInflater, binding.questionList, false)
        binding.questionList.addHeaderView(header.root, null, false)
        setupViews()
        AnalyticsHelper.logScreen(this)
    }

    /**
     * Saving the scroll position under the group id lets a later visit to the same group offer to
     * continue from there.
     */
    override fun onPause() {
        App.store.session().pause()
        listState.saveListState(binding.questionList)
        ScrollPositionStore.save(intent.getStringExtra("GROUP_ID")!!, scrollPosition)
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        listState.restoreInstanceState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The summary is rebuilt on every resume, so statistics reflect answers given in activities
     * launched from here. find(groupId)!! throws if the current test has no group with that id.
     */
    override fun onResume() {
        App.store.session().resume()
        val test = TestFactory.currentTest()
        val groupSummaries = GroupSummaries.forTest(test)
        val groupId = intent.getStringExtra("GROUP_ID")!!
        val selectedGroup = groupSummaries.find(groupId)!!
        bindGroupDetails(selectedGroup.group, selectedGroup.summary)
        listState.restoreListState(binding.questionList)
        scrollPosition = ScrollPositionStore.load(groupId)
        header.progressText.text = getString(R.string.continueFrom, scrollPosition)
        // The adapter count includes the header. For 20 questions the count is 21, so a saved
        // position of 5 shows the hint, while 0, 1 or 21 hide it.
        val visibility = if (scrollPosition > 1 && scrollPosition < binding.questionList.adapter.count) View.VISIBLE else View.INVISIBLE
        header.progressText.visibility = visibility
        header.progressText.setOnClickListener { binding.questionList.setSelectionFromTop(scrollPosition, 0) }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        listState.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * A maximum of 0 means no limit. With a maximum of 10, a count of 25 becomes 10; with 0 it
     * stays 25.
     */
    private fun limitToMaxQuestions(questionCount: Int): Int {
        val maxQuestions = getMaxQuestions()
        return if (maxQuestions != 0) min(questionCount, maxQuestions) else questionCount
    }

    /**
     * The preference is stored as a string with default "0", and parseInt throws if the stored
     * value is not a whole number.
     */
    private fun getMaxQuestions(): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val value = prefs.getString(getString(R.string.maxQuestionsKey), "0")
        return Integer.parseInt(value!!)
    }

    private fun setupViews() {
        ToolbarHelper.setupToolbar(binding.toolbarLayout, this)
        ToolbarHelper.applyInsets(binding.toolbarLayout, this)

        if (AdManager.isPremium()) {
            header.adView.visibility = View.GONE
        } else {
            header.adView.visibility = View.VISIBLE
        }

        binding.questionList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }

            // Positions of 0 are ignored, so scrolling back to the header keeps the stored
            // position. Any other change hides the continue hint, because the hint's position is
            // no longer current.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (firstVisibleItem != scrollPosition && firstVisibleItem > 0) {
                    scrollPosition = firstVisibleItem
                    header.progressText.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * When the gate is needed, it shows its own UI and receives startPracticeTest as the callback
     * to run afterwards.
     */
    private fun requestPractice(group: Group, summary: GroupSummary) {
        val gate = PracticeGate(this, group, summary)
        if (gate.isNeeded()) {
            gate.show(::startPracticeTest)
        } else {
            startPracticeTest(group)
        }
    }

    /**
     * Premium users skip the coin check. With a balance of 7 and 10 questions, the purchase dialog
     * offers a test of 7 questions. With a balance of 0, the dialog gets no callback, so no test
     * is started from it.
     */
    private fun startPracticeTest(group: Group) {
        val coinBalance = CoinsRepository.balance()
        val questionCount = limitToMaxQuestions(group.questionCount)
        val canAfford = questionCount <= coinBalance

        if (AdManager.isPremium() || canAfford) {
            runTestInBackground(group, questionCount)
        } else {
            if (coinBalance > 0) {
                AdManager.showPurchaseDialog(this, coinBalance) { runTestInBackground(group, coinBalance) }
            } else {
                AdManager.showPurchaseDialog(this, 0, null)
            }
        }
    }

    /**
     * Percentages and the percent row appear only when the group has questions and its type is not
     * excluded; otherwise "-" is shown and the row is hidden. The practice button's label follows
     * the max-questions preference.
     */
    private fun bindGroupDetails(group: Group, summary: GroupSummary) {
        header.adView.load()
        binding.toolbarLayout.toolbar.title = group.name
        header.titleText.text = group.name

        val hasQuestions = group.questionCount != 0
        val hidePercentages = EXCLUDED_TYPES.contains(group.type)

        header.questionsValue.setValue(summary.total)
        header.correctValue.setValue(if (hasQuestions && !hidePercentages) "${summary.correctPercent}%" else "-")
        header.wrongValue.setValue(if (hasQuestions && !hidePercentages) "${summary.wrongPercent}%" else "-")
        header.percentRow.visibility = if (hasQuestions && !hidePercentages) View.VISIBLE else View.GONE

        header.chartView.setDataAnimate(summary.chartData)

        header.practiceButton.visibility = if (hasQuestions) View.VISIBLE else View.GONE
        header.practiceButton.setOnClickListener { requestPractice(group, summary) }

        if (getMaxQuestions() == 0) {
            header.practiceButton.setText(R.string.practiceAll)
        } else {
            header.practiceButton.text = getString(R.string.practiceCount, getMaxQuestions())
        }

        header.settingsButton.setOnClickListener { SettingsActivity.start(this) }
        header.divider.visibility = if (hasQuestions) View.VISIBLE else View.GONE

        // Sorts the group's question array in place, so the adapter and the TestInstance built
        // below share one order.
        Arrays.sort(group.questions, QuestionComparator())
        val questionList = toQuestionList(group)
        binding.questionList.setAdapter(QuestionListAdapter(this, questionList, true))
        // The same list backs both the adapter and the TestInstance, so index position - 1 picks
        // the tapped question.
        binding.questionList.setOnItemClickListener { _, _, position, _ ->
            // Position 0 is the header view
            App.store.session().setTestInstance(TestInstance(questionList, position - 1))
            startActivity(Intent(this, ViewQuestionActivity::class.java))
        }
    }

    /**
     * The count is capped at the group's size. A balance of 7 in a 5-question group yields 5
     * questions.
     */
    fun startAdHocTest(group: Group, questionCount: Int) {
        val test = AdHocTest(group, min(questionCount, group.questionCount))
        App.store.session().setTestInstance(test.createInstance())
        startActivity(Intent(this, FeedbackQuestionActivity::class.java))
    }

    /**
     * startAdHocTest, including its startActivity call, runs inside the task's doInBackground.
     */
    fun runTestInBackground(group: Group, questionCount: Int) {
        object : BackgroundTask<Unit, Unit, Unit>(this) {
            override fun doInBackground(vararg params: Unit) {
                startAdHocTest(group, questionCount)
            }
        }.execute()
    }
}
