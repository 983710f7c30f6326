package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cz.calbetix.test.R

class ActivitySplashBinding private constructor(val root: View) {
    val splashImage: ImageView = root.findViewById(R.id.splashImage)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ActivitySplashBinding {
            val root = inflater.inflate(R.layout.activity_splash, parent, false)
            if (attach) parent!!.addView(root)
            return ActivitySplashBinding(root)
        }
    }
}
