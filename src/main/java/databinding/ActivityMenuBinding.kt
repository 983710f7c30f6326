/*
 * Holds the drawer, pager, tabs, drawer list and toolbar of activity_menu, each looked up once
 * from the root during construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import cz.calbetix.test.R

class ActivityMenuBinding private constructor(val root: View) {
    val drawerLayout: DrawerLayout = root.findViewById(R.id.drawerLayout)!!
    val viewPager: ViewPager = root.findViewById(R.id.viewPager)!!
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)!!
    val drawerList: ListView = root.findViewById(R.id.drawerList)!!
    /**
     * The included toolbar root is found first and then handed to ToolbarLayoutBinding, which in
     * turn needs a toolbar id inside it.
     */
    val toolbarLayout: ToolbarLayoutBinding = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ActivityMenuBinding(inflateLayout(inflater, R.layout.activity_menu, parent, attach))
    }
}
