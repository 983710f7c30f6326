/*
 * Binds the title, icon and two dividers of menu_item. The dividers are typed as plain View, so a
 * view of any class in the layout can carry those ids.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cz.calbetix.test.R

class MenuItemBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)!!
    val icon: ImageView = root.findViewById(R.id.icon)!!
    val topDivider: View = root.findViewById(R.id.topDivider)!!
    val bottomDivider: View = root.findViewById(R.id.bottomDivider)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            MenuItemBinding(inflateLayout(inflater, R.layout.menu_item, parent, attach))
    }
}
