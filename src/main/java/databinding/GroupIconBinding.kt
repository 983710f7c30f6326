/*
 * Binds the title, icon image and total-count text of group_icon. Construction fails with
 * NullPointerException if any of the three ids is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cz.calbetix.test.R

class GroupIconBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)!!
    val icon: ImageView = root.findViewById(R.id.icon)!!
    val totalCount: TextView = root.findViewById(R.id.totalCount)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            GroupIconBinding(inflateLayout(inflater, R.layout.group_icon, parent, attach))
    }
}
