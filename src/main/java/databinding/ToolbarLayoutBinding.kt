package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import cz.calbetix.test.R

class ToolbarLayoutBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ToolbarLayoutBinding {
            val root = inflater.inflate(R.layout.toolbar_layout, parent, false)
            if (attach) parent!!.addView(root)
            return ToolbarLayoutBinding(root)
        }

        /** Binds the root of an included toolbar_layout. */
        fun bind(view: View): ToolbarLayoutBinding = ToolbarLayoutBinding(view)
    }
}
