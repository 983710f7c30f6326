/*
 * Exercises three Compose pieces on a Robolectric-hosted ComponentActivity: the settings screen
 * preview, the stepper and the advert view. Each test sets its content once, clicks nodes by their
 * visible text, then checks the nodes shown, the default shared preferences, the answer and scroll
 * history, the started intents or the Android view tree. The history checks use seedHistory and
 * history, which are declared beside SettingsActivityTest in this package.
 */
package cz.calbetix.test.settings

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdView
import cz.calbetix.test.ui.AdvertView
import cz.calbetix.test.ui.MaterialStepper
import cz.calbetix.test.ui.settings.SettingsScreenPreview
import cz.calbetix.test.util.StoreLinks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ComposePiecesTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * onNodeWithText must match exactly one node, so a label shown twice makes the click fail.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun settingsScreen() {
        rule.setContent { SettingsScreenPreview() }
        val prefs = PreferenceManager.getDefaultSharedPreferences(rule.activity)
        click("Questions per practice")
        click("20")
        click("Image size")
        click("Large")
        // Both stored values are compared as one pair, so one failure reports both; picking Large
        // stores "4:3" under image_size.
        assertEquals("20" to "4:3", prefs.getString("max_questions", null) to prefs.getString("image_size", null))
        rule.onNodeWithText("Large").assertExists()

        // Records the history before the row is clicked, then checks that the "…?" prompt is
        // showing and that nothing has been deleted while it is open; only OK deletes.
        fun wipe(row: String, message: String) {
            val before = history()
            click(row)
            rule.onNodeWithText("$message?").assertExists()
            assertEquals(before, history())
            click("OK")
        }
        // seedHistory adds one answer and sets g1's position to 5; the answer count keeps growing
        // across calls.
        seedHistory()
        wipe("Answer history", "Delete the answer history")
        // Wiping only answers gives 0 answers, and the position stays at 5.
        assertEquals(0L to 5, history())
        seedHistory()
        // Cancel must leave the one seeded answer and position 5 untouched before the real wipe.
        click("Viewing history")
        click("Cancel")
        wipe("Viewing history", "Delete the viewing history")
        // The answer survives and the scroll position is cleared: 1 to 0.
        assertEquals(1L to 0, history())
        seedHistory()
        wipe("All history", "Delete all history")
        // The seed at 70 brings the answers to 2 and the position to 5; the full wipe clears both
        // to 0.
        assertEquals(0L to 0, history())

        click("Dark theme")
        // onNode requires a single toggleable node, so the dark theme switch must be the only one.
        rule.onNode(isToggleable()).assertIsOn()
        assertEquals(true, prefs.getBoolean("dark_theme", false))

        click("Rate the app")
        // nextStartedActivity removes the intent it returns, so each click is checked against its
        // own intent.
        val rate = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to StoreLinks.INSTANCE.storeListingUri, rate.action to rate.data)
        click("Contact us")
        val mail = shadowOf(rule.activity).nextStartedActivity
        // The mail intent carries only the scheme in its data; the recipient travels in
        // EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.data.toString())
        assertEquals("info@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun stepperMovesBetweenSteps() {
        rule.setContent { MaterialStepper() }
        // Back on the first step must leave step 1 showing.
        click("Back")
        rule.onNodeWithText("1").assertExists()
        click("Next")
        rule.onNodeWithText("2").assertExists()
        click("Next")
        // On the last step Next is replaced, so Finish is the only way forward.
        rule.onNodeWithText("Next").assertDoesNotExist()
        click("Finish")
        rule.onAllNodesWithText("3").assertCountEquals(2)
        // After Finish more than one node reads Back, so click() would fail; the second match in
        // tree order is used.
        rule.onAllNodesWithText("Back")[1].performClick()
        rule.onNodeWithText("2").assertExists()
        rule.onNodeWithText("Finish").assertDoesNotExist()
    }

    /**
     * Searches the view tree depth first, children in index order, and returns the first AdView,
     * or null if there is none.
     */
    private fun find(v: View): AdView? = v as? AdView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun advertShowsLoadedBannerOrPreviewPlaceholder() {
        // Kept in snapshot state so flipping it later recomposes the provider without a second
        // setContent.
        var inspection by mutableStateOf(false)
        rule.setContent { CompositionLocalProvider(LocalInspectionMode provides inspection) { AdvertView() } }
        // Outside inspection mode the composable hosts a real AdView, and a child with a nonzero
        // height shows that it loaded.
        val ad = find(rule.activity.window.decorView)!!
        assertTrue(ad.childCount > 0 && ad.height > 0)

        // The next onNode query waits for the recomposition, so the placeholder text replaces the
        // hosted AdView.
        inspection = true
        rule.onNodeWithText("Google Advert Here").assertExists()
        assertNull(find(rule.activity.window.decorView))
    }
}
