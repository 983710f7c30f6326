/*
 * Wraps an included toolbar_layout root and resolves its AppCompat Toolbar at once. There is no
 * inflate, so other bindings create it through bind.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import cz.calbetix.test.R

class ToolbarLayoutBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!

    companion object {
        /** Binds the root of an included toolbar_layout. */
        fun bind(view: View): ToolbarLayoutBinding = ToolbarLayoutBinding(view)
    }
}
