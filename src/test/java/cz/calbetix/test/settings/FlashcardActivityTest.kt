/*
 * Launches FlashcardActivity through Robolectric with the "signs" law code and walks its group
 * tree. An empty compose rule attaches to the activity's content, so the activity is built by the
 * controller and not by the rule. Opening a group replaces the top-level rows, and each Back goes
 * up one level until the activity finishes at the top.
 */
package cz.calbetix.test.settings

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cz.calbetix.test.activity.FlashcardActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlashcardActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun groupTreeLevelsAndBack() {
        val controller = Robolectric.buildActivity(FlashcardActivity::class.java,
            Intent().putExtra("LAW_CODE", "signs")).setup()
        rule.onNodeWithText("Zatáčka vpravo").assertExists()
        // The top level also shows a row reading "3".
        rule.onNodeWithText("3").assertExists()

        rule.onNodeWithText("Značky upravující přednost").performClick()
        rule.onNodeWithText("Dej přednost v jízdě!").assertExists()
        rule.onNodeWithText("Zatáčka vpravo").assertDoesNotExist()

        // The first Back returns to the top level, so the activity must not be finishing yet.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Zatáčka vpravo").assertExists()
        assertFalse(controller.get().isFinishing)
        rule.onNodeWithContentDescription("Back").performClick()
        assertTrue(controller.get().isFinishing)
        // The activity is torn down and the looper idled so no queued work carries into the next
        // test.
        controller.pause().stop().destroy()
        idle()
    }
}
