/*
 * Binds the DrawerLayout, drawer list, content list and included toolbar of law_layout, resolving
 * all four when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.drawerlayout.widget.DrawerLayout
import cz.calbetix.test.R

class LawLayoutBinding private constructor(val root: View) {
    val drawerLayout: DrawerLayout = root.findViewById(R.id.drawerLayout)!!
    val drawerList: ListView = root.findViewById(R.id.drawerList)!!
    val contentList: ListView = root.findViewById(R.id.contentList)!!
    /**
     * The toolbar wrapper is built from the included root view, so its toolbar id is searched only
     * within that include.
     */
    val toolbarLayout: ToolbarLayoutBinding = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            LawLayoutBinding(inflateLayout(inflater, R.layout.law_layout, parent, attach))
    }
}
