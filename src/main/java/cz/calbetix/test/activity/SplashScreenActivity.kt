/*
 * Shows a splash image that fades in and then out, and when the fade ends it moves to the next
 * screen. If no test type is stored, the next screen is the welcome screen; otherwise it is the
 * test menu.
 */
package cz.calbetix.test.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import cz.calbetix.test.app.App
import databinding.ActivitySplashBinding
import util.ThemeColors

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : Activity(), Animation.AnimationListener {
    private lateinit var binding: ActivitySplashBinding

    /**
     * A test is in progress once a test type is chosen.
     */
    private fun getNextActivityClass() =
        if (App.store.currentTypeId() == null) WelcomeActivity::class.java else TestMenuActivity::class.java

    /**
     * Each fade lasts 500 ms, with 250 ms added to its offset. The fade-in therefore runs from 250
     * to 750 ms, and the fade-out from 2250 to 2750 ms.
     */
    private fun createFadeAnimation(from: Float, to: Float, startOffset: Int) = AlphaAnimation(from, to).apply {
        duration = 500
        setStartOffset(startOffset + 250L)
    }

    /**
     * Finishing removes the splash from the back stack, so Back on the next screen does not return
     * here.
     */
    private fun navigateToNext() {
        finish()
        startActivity(Intent(this, getNextActivityClass()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener is set on the whole set, so onAnimationEnd fires once, after the fade-out.
        binding.splashImage.startAnimation(AnimationSet(false).apply {
            addAnimation(createFadeAnimation(0f,1f,0))
            addAnimation(createFadeAnimation(1f,0f,2000))
            setAnimationListener(this@SplashScreenActivity)
        })
    }

    override fun onAnimationStart(animation: Animation) { }

    override fun onAnimationEnd(animation: Animation) {
        // Hidden so the image does not jump back to full opacity, since the alpha animation does
        // not keep its end state.
        binding.splashImage.visibility = View.GONE
        navigateToNext()
    }

    override fun onAnimationRepeat(animation: Animation) { }
}
