/*
 * These Robolectric tests cover TestMenuActivity's drawer and tabs. Choosing a type in the drawer
 * stores it, sends one broadcast, retitles the toolbar, bolds the chosen row and refreshes the
 * summary. The footer rows open settings and a privacy link, and a subscriber banner appears only
 * with a subscription. A changed dark-theme preference makes the activity recreate itself on
 * resume. Each test resets TestFactory before it runs and clears the billing override after it.
 * footer(activity) builds the drawer list's last adapter row, which holds these footer rows.
 */
package cz.calbetix.test.menu

import android.content.Intent
import android.os.Looper
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.preference.PreferenceManager
import billing.BillingClient
import com.google.android.material.tabs.TabLayout
import cz.calbetix.test.R
import cz.calbetix.test.activity.SettingsActivity
import cz.calbetix.test.activity.TestMenuActivity
import cz.calbetix.test.app.App
import cz.calbetix.test.model.TestFactory
import fragment.SummaryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.ThemeColors

@RunWith(RobolectricTestRunner::class)
class TestMenuActivityTest {
    @Before fun reset() = TestFactory.reset()

    /**
     * Clears the subscription override so a subscription set by one test does not carry into the
     * next.
     */
    @After fun unpaid() = BillingClient.setSubscriptionForTest(null)

    /**
     * Returns the controller rather than the activity, so changedDarkThemeRecreatesOnResume can
     * drive pause and resume.
     */
    private fun menu() = Robolectric.buildActivity(TestMenuActivity::class.java).setup()

    private fun footer(activity: TestMenuActivity): ViewGroup {
        val list = activity.findViewById<ListView>(R.id.drawerList)
        // Builds the last row fresh, with a null convertView, instead of searching the list's
        // attached children.
        return list.adapter.getView(list.adapter.count - 1, null, list) as ViewGroup
    }

    @Test
    fun choosingDrawerTypeStoresBroadcastsAndRetitles() {
        App.store.selectType("B")
        val activity = menu().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Summary", "Questions", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val list = activity.findViewById<ListView>(R.id.drawerList)
        val row = list.findViewWithTag<View>("C")
        // The row's position comes from the list itself. The idle that follows runs the work
        // posted by the click.
        list.performItemClick(row, list.getPositionForView(row), 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("C", App.store.currentTypeId())
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.map { it.action }
        // Exactly one broadcast goes out, and it carries the type-change action.
        assertEquals(listOf("cz.example.test.TEST_TYPE_CHANGED"), sent)
        assertEquals("Nákladní automobil (C)", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val bold = list.findViewWithTag<View>("C").findViewById<TextView>(R.id.title).typeface
        // The drawer marks the current type by setting its title in bold.
        assertEquals(Typeface.BOLD, bold.style)
        val summary = activity.supportFragmentManager.fragments.filterIsInstance<SummaryFragment>().single()
        // The summary fragment now shows type C's total, so it has been refreshed after the
        // switch.
        assertEquals("3", summary.requireView().findViewById<TextView>(R.id.totalCount).text)
    }

    @Test
    fun settingsAndPrivacyRows() {
        val activity = menu().get()
        val rows = footer(activity)
        rows.getChildAt(0).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        rows.getChildAt(1).performClick()
        // The second footer row opens an external link through ACTION_VIEW instead of an app
        // screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun subscriberBannerOnlyWithSubscription() {
        // Without a subscription the footer has two rows. With one, a third row holding a
        // ComposeView is added.
        assertEquals(2, footer(menu().get()).childCount)
        BillingClient.setSubscriptionForTest("yearly")
        val rows = footer(menu().get())
        assertEquals(3, rows.childCount)
        assertEquals(ComposeView::class.java, rows.getChildAt(2).javaClass)
    }

    @Test
    fun changedDarkThemeRecreatesOnResume() {
        val controller = menu()
        val first = controller.get()
        // The preference is written while the activity is paused, so the next resume sees the
        // change and recreates it.
        controller.pause()
        val key = first.getString(R.string.key_recreate_checkbox)
        PreferenceManager.getDefaultSharedPreferences(first).edit().putBoolean(key, true).commit()
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        // controller.get() now returns the recreated instance, which is a different object using
        // the dark background.
        val second = controller.get()
        assertNotSame(first, second)
        assertEquals(first.getColor(R.color.darkBackground), ThemeColors.resolveColor(second, R.attr.background))
    }
}
