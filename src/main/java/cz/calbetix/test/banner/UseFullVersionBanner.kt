/*
 * Shows a banner whose button launches the package com.example.autotest and then finishes the
 * current activity. At construction the banner is set to GONE when that package has no launch
 * intent, except in the layout editor. Installation is judged only by whether the package manager,
 * reached through the application context, returns a launch intent.
 */
package cz.calbetix.test.banner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cz.calbetix.test.app.App
import databinding.UseFullVersionBannerBinding

class UseFullVersionBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = UseFullVersionBannerBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        if (shouldHideBanner) visibility = hiddenVisibility
        binding.button.setOnClickListener(::openFullVersion)
    }

    /**
     * Assumes the view was inflated with an Activity context; with any other context this cast
     * throws when the button is tapped.
     */
    private val activity: Activity get() = context as Activity

    // True when the banner is hidden: outside the editor and the full version is not installed
    private val shouldHideBanner get() = !isInEditMode && !isAutotestInstalled

    private fun openFullVersion(view: View) {
        // Outside the editor the button is only visible when a launch intent exists.
        activity.startActivity(getLaunchIntent())
        // Finishing removes this activity, so backing out of the launched app does not return
        // here.
        activity.finish()
    }

    companion object {
        private const val hiddenVisibility = View.GONE

        /**
         * Queries the package manager on every read, so the result follows installs made while the
         * process runs.
         */
        val isAutotestInstalled: Boolean get() = getLaunchIntent() != null
        private fun getLaunchIntent() = App.getAppContext().packageManager.getLaunchIntentForPackage("com.example.autotest")
    }
}
