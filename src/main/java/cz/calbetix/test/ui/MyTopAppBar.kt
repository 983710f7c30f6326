/*
 * Renders a Material 3 top app bar whose title row can lead with a shortcut label in the primary
 * colour, and whose navigation slot is a back arrow that calls onBackClick. The container colour
 * defaults to the theme surface and is the only colour passed to topAppBarColors, so every other
 * bar colour comes from TopAppBarDefaults.
 */
package cz.calbetix.test.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.calbetix.test.R

/** Top bar with a back button; the shortcut, when given, is shown before the title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyTopAppBar(
    title: String,
    shortcut: String? = null,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null shortcut and an empty one are both skipped, so an empty string leaves no
                // 8 dp gap before the title.
                if (!shortcut.isNullOrEmpty()) {
                    Text(
                        text = shortcut,
                        modifier = Modifier.padding(end = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                Text(text = title)
            }
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The auto-mirrored arrow flips to point the other way in right-to-left layouts,
                // and its content description comes from a string resource so screen readers
                // announce it.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.navigate_back))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
    )
}
