/*
 * These Robolectric tests cover QuestionGroupDetailActivity. The header shows the group's figures
 * and progress, and the list sorts questions and colours a marker for each. Rows open a question
 * or the settings. The practice button is gated by coins, by a subscription, and by a confirmation
 * when every question is already right. QuestionComparator's ordering of ids is checked too. open
 * passes the group id in the "GROUP_ID" extra, header builds adapter row 0, and practice clicks
 * its button. awaitPractice polls, because practice starts after background work, and then checks
 * what the session holds.
 */
package cz.calbetix.test.questions

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import billing.BillingClient
import cz.calbetix.test.R
import cz.calbetix.test.activity.*
import cz.calbetix.test.app.App
import cz.calbetix.test.model.TestFactory
import cz.calbetix.test.model.json.QuestionJson
import logging.QuizLogger
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.QuestionComparator
import util.ScrollPositionStore

@RunWith(RobolectricTestRunner::class)
class GroupDetailTest {
    /**
     * A getter, so the application context is fetched on every use.
     */
    private val app get() = App.getAppContext()

    @Before fun setUp() = TestFactory.reset()

    @After fun tearDown() = BillingClient.setSubscriptionForTest(null)

    private fun open(id: String) = Robolectric.buildActivity(QuestionGroupDetailActivity::class.java,
        Intent(app, QuestionGroupDetailActivity::class.java).putExtra("GROUP_ID", id)).setup().get()

    private fun group(id: String) = TestFactory.currentTest().groups.first { it.id == id }

    private fun header(a: Activity) = a.findViewById<ListView>(R.id.questionList).let { it.adapter.getView(0, null, it) }

    private fun practice(a: Activity) = header(a).findViewById<View>(R.id.practiceButton).performClick()

    /**
     * Works on a copy, so the group's question keeps no answer while the logged copy carries one.
     */
    private fun answered(q: QuestionJson, a: Int) = q.copy().apply { answer = a }

    private fun color(id: Int) = ContextCompat.getColor(app, id)

    /**
     * Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the next practice click sees the
     * balance.
     */
    private fun coins(n: Int) = app.getSharedPreferences("coins", 0).edit().putInt("balance", n).commit()

    private fun awaitPractice(a: Activity, size: Int) {
        // The practice screen is started from a posted result, so the test polls the main looper
        // until an intent appears.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(FeedbackQuestionActivity::class.java.name, started(a))
        assertEquals(size, session.questions().size)
        assertFalse(session.testInstance()!!.isReview())
    }

    @Test fun showsGroupOpensQuestionsAndPractice() {
        val g = group("b-rules")
        g.questions.reverse() // b4 b3 b2 b1: the list must sort them back
        // After the reverse, index 0 is b4, answered right, and index 1 is b3, answered wrong.
        // That gives the 25% and 25% of four and the wrong and right markers on b3 and b4.
        QuizLogger.logAnswers(listOf(answered(g.questions[0], 0), answered(g.questions[1], 1)))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("max_questions", "3").commit()
        // The saved position 3 produces the "Continue from question 3" text.
        ScrollPositionStore.save("b-rules", 3)
        val a = open("b-rules")
        val list = a.findViewById<ListView>(R.id.questionList)
        val h = header(a)
        assertEquals("Pravidla provozu", text(h, R.id.titleText))
        assertEquals(listOf("4", "25%", "25%"),
            listOf(R.id.questionsValue, R.id.correctValue, R.id.wrongValue).map { text(h.findViewById(it), R.id.value) })
        assertEquals("Continue from question 3", text(h, R.id.progressText))
        assertEquals(View.VISIBLE, h.findViewById<View>(R.id.progressText).visibility)
        assertEquals(listOf("b1", "b2", "b3", "b4"), ids(list))
        assertEquals(listOf(0, 0, color(R.color.answerWrong), color(R.color.answerCorrect)), markers(list))

        // Position 2 is b2, because the header takes position 0.
        list.performItemClick(null, 2, 0)
        assertEquals(ViewQuestionActivity::class.java.name, started(a))
        assertEquals("b2", current())
        h.findViewById<View>(R.id.settingsButton).performClick()
        assertEquals(SettingsActivity::class.java.name, started(a))
        coins(3)
        practice(a)
        awaitPractice(a, 3)
    }

    @Test fun practiceBranches() {
        ScrollPositionStore.save("b-rules", 2)
        val a = open("b-signs")
        // The scroll position was saved for b-rules only, so b-signs hides its progress text.
        assertEquals(View.INVISIBLE, header(a).findViewById<View>(R.id.progressText).visibility)
        practice(a) // a fresh install has no coins: Cancel only, nothing starts
        val none = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(View.GONE, none.getButton(AlertDialog.BUTTON_POSITIVE).visibility)
        idle()
        assertNull(shadowOf(a).peekNextStartedActivity())

        // With one coin, a different dialog offers a shorter practice, and accepting it starts a
        // single question.
        coins(1)
        practice(a)
        val shorter = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(none, shorter)
        shorter.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitPractice(a, 1)

        // With a subscription, coins are not needed and the full practice of three starts without
        // a dialog.
        BillingClient.setSubscriptionForTest("premium")
        practice(a)
        awaitPractice(a, 3)

        // Every question already right: PracticeGate asks first.
        QuizLogger.logAnswers(group("b-changed").questions.map { answered(it, 0) })
        val b = open("b-changed")
        practice(b)
        assertNull(shadowOf(b).peekNextStartedActivity())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitPractice(b, 2)
    }

    @Test fun comparatorOrdersDigitRunsByValue() {
        // Digit runs compare by value, so b9 comes before b10, and b1 comes before b1a, which
        // comes before b2.
        val ids = listOf("b10", "b9", "a", "b2", "b1a", "b1")
        assertEquals(listOf("a", "b1", "b1a", "b2", "b9", "b10"),
            ids.map { QuestionJson(it, "", options = listOf()) }.sortedWith(QuestionComparator()).map { it.id })
    }
}
