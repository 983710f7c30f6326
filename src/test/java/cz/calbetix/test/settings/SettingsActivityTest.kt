/*
 * Holds helpers shared by this package's tests and a test of SettingsActivity. The helpers seed
 * and read the answer and scroll history, drain the main looper and collect TextView texts. The
 * test clicks preference rows by title, answers AlertDialogs through the standard button ids, and
 * checks the stored history, preferences, started intents and the activity recreated by the dark
 * theme.
 */
package cz.calbetix.test.settings

import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import cz.calbetix.test.R
import cz.calbetix.test.activity.SettingsActivity
import cz.calbetix.test.app.AnswersDbHelper
import cz.calbetix.test.app.App
import cz.calbetix.test.model.json.OptionJson
import cz.calbetix.test.model.json.QuestionJson
import logging.QuizLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import util.ExternalLinks
import util.ScrollPositionStore

/**
 * Logs one answered question (answer index 0) and saves position 5 for g1; answers pile up across
 * calls while the position is reset to 5.
 */
fun seedHistory() {
    QuizLogger.logAnswers(listOf(QuestionJson("q1", "Q", options = listOf(OptionJson("a", true))).apply { answer = 0 }))
    ScrollPositionStore.save("g1", 5)
}

/** Answers logged and the kept scroll position of group g1. */
fun history() = DatabaseUtils.queryNumEntries(App.database, AnswersDbHelper.TABLE) to ScrollPositionStore.load("g1")

/**
 * Runs all queued main-looper tasks so that effects posted by clicks, such as dialogs and
 * preference writes, happen before the assertions.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Collects texts depth first; TextView subclasses such as buttons count, and other views
 * contribute nothing.
 */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The tall screen keeps every preference row attached, because click only searches the list's
 * current children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SettingsActivityTest {
    @Test
    fun settingsActions() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, Intent()).setup()
        val activity = controller.get()
        // Looked up on each call, so it always reads the fragment's current list.
        fun list() = (activity.supportFragmentManager.findFragmentById(R.id.settingsFragment) as PreferenceFragmentCompat).listView
        fun click(title: String) {
            val list = list()
            (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
            idle()
        }
        // Expects the dialog message to be the row title followed by "?"; button1 is the positive
        // button and button2 the negative one.
        fun confirm(title: String, button: Int) {
            click(title)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("$title?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.findViewById<View>(button)!!.performClick()
            idle()
        }
        assertTrue(texts(list()).containsAll(listOf("All", "Medium")))

        seedHistory()
        // The negative button keeps the one seeded answer and the position 5.
        confirm("Delete the saved answers", android.R.id.button2)
        assertEquals(1L to 5, history())
        confirm("Delete the saved answers", android.R.id.button1)
        assertEquals(0L to 5, history())
        // Clears only the scroll position; the answers were already 0.
        confirm("Delete the viewing history", android.R.id.button1)
        assertEquals(0L to 0, history())
        seedHistory()
        confirm("Delete all saved data", android.R.id.button1)
        assertEquals(0L to 0, history())

        click("Website")
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to ExternalLinks.website, web.action to web.data)
        click("About")
        // The About row shows its version text in an AlertDialog message.
        assertEquals("Version 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        click("Image size")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        idle()
        // List position 2 of the dialog stores "4:3", and the row summary then reads Large.
        assertEquals("4:3", PreferenceManager.getDefaultSharedPreferences(activity).getString("image_size", null))
        assertTrue("Large" in texts(list()))

        click("Dark theme")
        // Toggling the theme recreates the activity, so the controller now returns a new instance.
        val recreated = controller.get()
        assertNotSame(activity, recreated)
        // The recreated fragment's view background must be the dark background color.
        val background = (recreated.supportFragmentManager.findFragmentById(R.id.settingsFragment)!!.requireView().background as ColorDrawable).color
        assertEquals(ContextCompat.getColor(recreated, R.color.darkBackground), background)
    }
}
