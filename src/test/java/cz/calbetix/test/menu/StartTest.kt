/*
 * These Robolectric tests cover the two entry screens. The splash screen forwards to
 * TestMenuActivity and finishes once a type is stored. The welcome screen shows one card per test
 * type, tagged with the type id; tapping a card stores that type, starts the menu and finishes the
 * welcome screen.
 */
package cz.calbetix.test.menu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.R
import cz.calbetix.test.activity.SplashScreenActivity
import cz.calbetix.test.activity.TestMenuActivity
import cz.calbetix.test.activity.WelcomeActivity
import cz.calbetix.test.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensMenuWhenTypeChosen() {
        App.store.selectType("C")
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Idles three seconds of main-looper time so that any delayed forwarding posted by the
        // splash screen runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(splash.isFinishing)
        // nextStartedActivity is the intent the shadow recorded when the activity called
        // startActivity.
        assertEquals(TestMenuActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun welcomeCardStoresTypeAndOpensMenu() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val cards = welcome.findViewById<ViewGroup>(R.id.linearLayout)
        // The cards sit in the linearLayout in type order, and each card's tag is its type id.
        assertEquals(listOf("B", "C"), (0 until cards.childCount).map { cards.getChildAt(it).tag })
        val card = cards.findViewWithTag<View>("C")
        assertEquals("Nákladní automobil (C)", card.findViewById<TextView>(R.id.title).text.toString())
        // One click stores "C" as the current type, starts the menu and finishes the welcome
        // screen.
        card.performClick()
        assertEquals("C", App.store.currentTypeId())
        assertEquals(TestMenuActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
    }
}
