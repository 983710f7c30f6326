// Stand-in for the ad SDK's banner size (com.google.android.gms.ads.AdSize): it only names the
// standard 320x50 banner; no ads are fetched.
package com.google.android.gms.ads

class AdSize private constructor(val width: Int, val height: Int) {

    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}
