/*
 * Writes screen names to the debug log under the Analytics tag and starts loading a given ad view.
 */
package util

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdView

object AnalyticsHelper {

    private const val TAG = "Analytics"

    fun logScreen(activity: Activity) {
        Log.d(TAG, "screen ${activity.javaClass.simpleName}")
    }

    fun registerAdView(adView: AdView) {
        adView.load()
    }
}
