/*
 * These Robolectric tests cover TestMenuActivity's tabs: the Summary coin card and group cards,
 * the Questions group icons that open a group's detail, and the History chart with time spent.
 * TimeFormat's duration text is checked as well. The top-level helpers tree, all and text walk a
 * view hierarchy and read labels, and they can be used anywhere in the package. Each test resets
 * TestFactory, and menu() builds a fresh activity through its whole start-up, so a second call
 * reads any preferences changed in between.
 */
package cz.calbetix.test.menu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import cz.calbetix.test.R
import cz.calbetix.test.activity.QuestionGroupDetailActivity
import cz.calbetix.test.activity.TestMenuActivity
import cz.calbetix.test.app.App
import cz.calbetix.test.card.GroupCard
import cz.calbetix.test.card.GroupIcon
import cz.calbetix.test.model.TestFactory
import cz.calbetix.test.util.TimeFormat
import cz.calbetix.test.view.MyChartView
import logging.QuizLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Pre-order walk: the view itself comes first, then each child's subtree in child order. A view
 * that is not a ViewGroup yields only itself.
 */
fun View.tree(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tree() } else emptyList()

/**
 * Because T is reified, filterIsInstance can check it at runtime. The result holds every T
 * anywhere below the view, in tree order.
 */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

/**
 * Throws an exception if no view with this id exists below the receiver, because .text is called
 * on the null result.
 */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @Before fun reset() = TestFactory.reset()

    private fun menu() = Robolectric.buildActivity(TestMenuActivity::class.java).setup().get()

    @Test
    fun summaryShowsCoinsAndThemeGroups() {
        val activity = menu()
        // Idles two seconds so the summary's posted loading runs before the cards are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val empty = activity.findViewById<View>(R.id.coinsCard)
        // With no stored balance, the coin card shows 0 together with the empty wording.
        assertEquals(listOf("0", "No coins left", "Practice tests need coins. Earn more to keep practising."),
            listOf(empty.text(R.id.coinsCount), empty.text(R.id.title), empty.text(R.id.description)))
        val cards = activity.window.decorView.all<GroupCard>()
        assertEquals(listOf("Pravidla provozu 4", "Dopravní značky 3"), cards.map { "${it.text(R.id.title)} ${it.text(R.id.totalCount)}" })

        // commit() writes synchronously, so the next menu() reads a balance of 50.
        activity.getSharedPreferences("coins", Context.MODE_PRIVATE).edit().putInt("balance", 50).commit()
        val coins = menu().findViewById<View>(R.id.coinsCard)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(listOf("50", "Coins"), listOf(coins.text(R.id.coinsCount), coins.text(R.id.title)))
    }

    @Test
    @Config(qualifiers = "night")
    fun nightModeKeepsTextDarkOnLightTheme() {
        val title = menu().findViewById<View>(R.id.coinsCard).findViewById<TextView>(R.id.title)
        // A luminance below 0.5 means the title stays dark even under the night qualifier.
        assertTrue(ColorUtils.calculateLuminance(title.currentTextColor) < 0.5)
    }

    @Test
    fun questionsIconOpensGroupDetail() {
        val activity = menu()
        val icons = activity.window.decorView.all<GroupIcon>()
        assertEquals(listOf("Pravidla provozu", "Dopravní značky", "Změněné otázky"), icons.map { it.text(R.id.title) })
        assertEquals("4 items", icons[0].text(R.id.totalCount))
        icons[1].performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QuestionGroupDetailActivity::class.java.name, next.component!!.className)
        // The detail screen receives the tapped group's id in the "GROUP_ID" extra.
        assertEquals("b-signs", next.getStringExtra("GROUP_ID"))
    }

    @Test
    fun historyShowsDailyResultsAndTimeSpent() {
        val questions = TestFactory.currentTest().groups[0].questions.take(2)
        // Copies are logged, one with the right option and one with a wrong option, so the group's
        // own questions stay unanswered.
        QuizLogger.logAnswers(listOf(
            questions[0].copy().apply { answer = options.indexOfFirst { it.correct == true } },
            questions[1].copy().apply { answer = options.indexOfFirst { it.correct != true } }))
        App.store.session().resume()
        // 125 s of resumed session time, which the History tab shows as 2:05.
        ShadowLooper.idleMainLooper(125, TimeUnit.SECONDS)
        App.store.session().pause()

        val activity = menu()
        // Page 2 is the History tab. Idling lets the pager build that page before the chart is
        // looked up.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val chart = activity.window.decorView.all<MyChartView>().single()
        // The chart's data field is private, so it is read by reflection. One right and one wrong
        // answer give two values of 50.
        val data = MyChartView::class.java.getDeclaredField("data").apply { isAccessible = true }.get(chart)
        assertArrayEquals(floatArrayOf(50f, 50f), data as FloatArray, 0.01f)
        assertEquals("2:05", (chart.parent as View).text(R.id.timeSpent))
        // Null data followed by a draw into a 210×90 bitmap only has to run without throwing.
        chart.setData(null)
        chart.draw(Canvas(Bitmap.createBitmap(210, 90, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun durationTruncatesAndNeverWrapsMinutes() {
        // 59 999 ms is truncated to 59 s, not rounded up to 1:00.
        assertEquals("0:59", TimeFormat.formatDuration(59_999))
        // 3 610 000 ms is 60 min 10 s. Minutes keep counting past 59 because there is no hour
        // field.
        assertEquals("60:10", TimeFormat.formatDuration(3_610_000))
    }
}
