// Stand-in for the ad SDK's banner view (com.google.android.gms.ads.AdView): no ads are fetched;
// load() only shows a plain placeholder label.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView : FrameLayout {

    var adSize: AdSize? = null

    var adUnitId: String? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun load() {
        removeAllViews()
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
        })
    }
}
