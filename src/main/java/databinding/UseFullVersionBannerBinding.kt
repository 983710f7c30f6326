/*
 * Binds use_full_version_banner and exposes its single button, found once when inflate constructs
 * the binding. The constructor is private, so inflate is the entry point.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import cz.calbetix.test.R

class UseFullVersionBannerBinding private constructor(val root: View) {
    val button: Button = root.findViewById(R.id.button)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            UseFullVersionBannerBinding(inflateLayout(inflater, R.layout.use_full_version_banner, parent, attach))
    }
}
