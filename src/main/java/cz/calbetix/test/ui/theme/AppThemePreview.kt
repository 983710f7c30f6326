package cz.calbetix.test.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Material theme for Compose previews. */
@Composable
fun AppThemePreview(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
