/*
 * Binds activity_settings and exposes only its included toolbar, which is resolved and wrapped in
 * a ToolbarLayoutBinding as soon as the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.calbetix.test.R

class ActivitySettingsBinding private constructor(val root: View) {
    val toolbarLayout: ToolbarLayoutBinding = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ActivitySettingsBinding(inflateLayout(inflater, R.layout.activity_settings, parent, attach))
    }
}
