/*
 * Starts the splash screen under Robolectric and moves the main looper on 3 seconds so its delayed
 * step runs. It checks that the splash finishes and starts WelcomeActivity, then launches that
 * activity with the same intent and prints each visible, non-blank text. The test passes when at
 * least one text is found.
 */
package cz.calbetix.test

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.activity.SplashScreenActivity
import cz.calbetix.test.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the app as its launcher does, lets the splash finish and prints the screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun splashOpensWelcomeOnFreshInstall() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // This moves Robolectric's clock forward without sleeping; the splash's next step must
        // fall within these 3 seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().get()
        val texts = texts(screen.window.decorView)
        println("Screen: ${screen.javaClass.simpleName}")
        texts.forEach { println("  $it") }
        assertTrue(texts.isNotEmpty())
    }

    /**
     * A view that is not visible is skipped along with its whole subtree; children are read
     * depth-first in their index order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
