/*
 * Reads a law code from the launching intent, looks up the matching flashcard resource and renders
 * it in a Compose screen whose back callback reuses the activity's own back handling.
 */
package cz.calbetix.test.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import cz.calbetix.test.model.json.ResourceJson
import cz.calbetix.test.ui.FlashcardScreen
import source.TestTypeSource
import util.ThemeColors
import util.ToolbarHelper

/** Flashcard activity. It displays flashcards for the resource given by its law code. */
class FlashcardActivity : ComponentActivity() {
	private lateinit var definition: ResourceJson

	public override fun onCreate(savedInstanceState: Bundle?) {
		ThemeColors.applyTheme(this)
		super.onCreate(savedInstanceState)

		// A missing LAW_CODE extra throws here, before any content is set.
		val lawCode = intent.getStringExtra("LAW_CODE")!!
		val testTypeSource = TestTypeSource()
		definition = testTypeSource.findFlashcardResource(lawCode)

		setContent {
			FlashcardScreen(
				definition,
				{ onBackPressed() },
			)
		}

		ToolbarHelper.setupToolbar(null, this, null)
	}
}
