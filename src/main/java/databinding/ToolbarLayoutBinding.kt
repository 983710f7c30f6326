package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import cz.calbetix.test.R

class ToolbarLayoutBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ToolbarLayoutBinding(inflateLayout(inflater, R.layout.toolbar_layout, parent, attach))

        /** Binds the root of an included toolbar_layout. */
        fun bind(view: View): ToolbarLayoutBinding = ToolbarLayoutBinding(view)
    }
}
