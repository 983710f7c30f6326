/*
 * These Robolectric tests cover the question screens. ViewQuestionActivity opens at the session's
 * position, records a tapped option and finishes into the evaluation screen.
 * FeedbackQuestionActivity moves on only after a right answer, logs every tap to the answers table
 * and asks for confirmation on back. The image box follows the chosen aspect ratio, and a long
 * press on the magnifier suspends the enclosing scroll view and pager. tap finds the pager page by
 * its question text, because the pager's child order need not follow item order, then clicks an
 * option and idles.
 */
package cz.calbetix.test.questions

import android.app.Activity
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.appcompat.widget.Toolbar
import cz.calbetix.test.R
import cz.calbetix.test.activity.*
import cz.calbetix.test.app.App
import cz.calbetix.test.model.*
import cz.calbetix.test.model.json.QuestionJson
import cz.calbetix.test.view.ImageMagnifier
import cz.calbetix.test.view.suspendable.SuspendableScrollView
import cz.calbetix.test.view.suspendable.SuspendableViewPager
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class QuestionScreensTest {
    @Before fun setUp() = TestFactory.reset()

    /**
     * Every group's questions flattened into one list, read anew on each access.
     */
    private val questions get() = TestFactory.currentTest().groups.flatMap { it.questions.toList() }

    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().get()

    private fun pager(a: Activity) = a.findViewById<SuspendableViewPager>(R.id.pager)

    private fun tap(a: Activity, q: QuestionJson, option: Int) {
        val pages = pager(a).let { p -> (0 until p.childCount).map { p.getChildAt(it) } }
        // single() fails if no page, or more than one page, shows this question text.
        pages.single { text(it, R.id.questionText) == q.text }.findViewById<ViewGroup>(R.id.optionsContainer).getChildAt(option).performClick()
        idle()
    }

    @Test fun viewQuestionShowsSessionAndRecordsAnswer() {
        // A session at position 2, so the pager must open on item 2.
        session.setTestInstance(TestInstance(questions.take(4), 2))
        val a = open(ViewQuestionActivity::class.java)
        assertEquals(2, pager(a).currentItem)
        tap(a, questions[2], 1)
        assertEquals(1, session.questions()[2].answer)
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_finish, 0)
        assertTrue(a.isFinishing)
        assertEquals(TestEvaluationActivity::class.java.name, started(a))
    }

    @Test fun feedbackMovesOnOnlyAfterRightAnswer() {
        session.setTestInstance(AdHocTest(TestFactory.currentTest().groups[0], 2).createInstance())
        val a = open(FeedbackQuestionActivity::class.java)
        val qs = session.questions()
        // A wrong option keeps the pager on the first question, and the right one moves it to the
        // next.
        tap(a, qs[0], 1)
        assertEquals(0, pager(a).currentItem)
        tap(a, qs[0], 0)
        assertEquals(1, pager(a).currentItem)
        assertNull(shadowOf(a).peekNextStartedActivity())
        tap(a, qs[1], 0)
        assertTrue(a.isFinishing)
        assertEquals(TestEvaluationActivity::class.java.name, started(a))
        // Every tap is logged, including the wrong one: wrong, right, right gives "0,1,1".
        assertEquals("0,1,1", DatabaseUtils.stringForQuery(App.database, "select group_concat(correct) from answers", null))

        // A second screen over the same session. Back opens a confirmation dialog instead of
        // finishing.
        val b = open(FeedbackQuestionActivity::class.java)
        b.onBackPressed()
        assertFalse(b.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(b.isFinishing)
    }

    @Test fun imageBoxFollowsChosenRatio() {
        // With "21:9", the height must equal width × 9 / 21 in integer division.
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putString("image_size", "21:9").commit()
        session.setTestInstance(TestInstance(listOf(questions.first { it.image != null }), 0))
        val image = open(ViewQuestionActivity::class.java).findViewById<ImageMagnifier>(R.id.questionImage)
        // Idles 100 ms so the image view is laid out and has a width.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(image.width > 0)
        assertEquals(image.width * 9 / 21, image.height)
    }

    /**
     * Native graphics mode makes drawing the image into a real bitmap possible.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun magnifyingSuspendsScrollViewAndPager() {
        session.setTestInstance(TestInstance(listOf(questions.first { it.image != null }), 0))
        val a = open(ViewQuestionActivity::class.java)
        val image = a.findViewById<ImageMagnifier>(R.id.questionImage)
        // Waits until the image has loaded and has a height, since both arrive through posted
        // work.
        waitFor { image.drawable != null && image.height > 0 }
        image.draw(Canvas(Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)))
        val scroll = image.parent.parent as SuspendableScrollView
        val pager = pager(a)
        // A down event held for 200 ms acts as a long press, which suspends both the scroll view
        // and the pager.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) // long press
        assertTrue(scroll.mySuspended && pager.mySuspended)
        // While suspended, the pager does not take a 45 px horizontal move.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50f, 5f, 0)))
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // The up event releases both containers.
        assertFalse(scroll.mySuspended || pager.mySuspended)
    }
}
