/*
 * Binds the toolbar and results list of activity_search, resolving both views once from the root
 * when inflate builds the binding. If either id is missing, this throws NullPointerException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import cz.calbetix.test.R

class ActivitySearchBinding private constructor(val root: View) {
    val toolbarLayout: ToolbarLayoutBinding = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)!!)
    val resultsList: ListView = root.findViewById(R.id.resultsList)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ActivitySearchBinding(inflateLayout(inflater, R.layout.activity_search, parent, attach))
    }
}
