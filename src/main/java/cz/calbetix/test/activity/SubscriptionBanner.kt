/*
 * Draws a full-width banner on the theme's primary container colour, with one padded line of
 * thanks text taken from resources.
 */
package cz.calbetix.test.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.calbetix.test.R

/** Thanks the subscriber; the drawer shows it only with a subscription. */
@Composable
fun SubscriptionBanner() {
    // The surface sets the background colour, and the text inside takes its matching content
    // colour from it.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        Text(
            text = stringResource(R.string.subscriptionThanks),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
