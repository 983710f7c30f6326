/*
 * Fills a full-width slot with a banner advert. In Compose previews it draws a red labelled
 * placeholder. At runtime it embeds a Google Mobile Ads AdView through AndroidView, which
 * createAdView sets up with a banner size and a unit id from string resources, then registers with
 * AnalyticsHelper.
 */
package cz.calbetix.test.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import cz.calbetix.test.R
import util.AnalyticsHelper

@Preview(showBackground = true)
@Composable
fun AdvertPreview() {
    AdvertView()
}

@Composable
fun AdvertView(
    modifier: Modifier = Modifier,
) {
    // LocalInspectionMode is true when the IDE renders a preview, so the running app takes the
    // else branch.
    if (LocalInspectionMode.current) {
        // Show a placeholder instead of a blank space
        Text(
            text = "Google Advert Here",
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Red)
                .padding(horizontal = 2.dp, vertical = 12.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
        )
    } else {
        // The factory runs once, when the view is first created, and not on recompositions, so one
        // AdView lasts while this composable stays in the tree.
        AndroidView(
            modifier = modifier.fillMaxWidth(), factory = { context ->
                createAdView(context)
            })
    }
}

private fun createAdView(context: Context): AdView = AdView(context).apply {
    adSize = AdSize.BANNER

    adUnitId = context.getString(R.string.banner_ad_unit_id)
    AnalyticsHelper.registerAdView(this)
}
