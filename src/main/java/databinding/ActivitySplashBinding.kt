/*
 * Binds activity_splash and exposes its single image view, found once at construction. The
 * constructor is private, so inflate is the only way to build the binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cz.calbetix.test.R

class ActivitySplashBinding private constructor(val root: View) {
    val splashImage: ImageView = root.findViewById(R.id.splashImage)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ActivitySplashBinding(inflateLayout(inflater, R.layout.activity_splash, parent, attach))
    }
}
