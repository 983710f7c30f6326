/*
 * Binds the title, total-count text and DounatChartView of group_card. The three lookups run in
 * declaration order as the private constructor runs, so the first missing id stops construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.R
import cz.calbetix.test.view.DounatChartView

class GroupCardBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)!!
    val totalCount: TextView = root.findViewById(R.id.totalCount)!!
    val chart: DounatChartView = root.findViewById(R.id.chart)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            GroupCardBinding(inflateLayout(inflater, R.layout.group_card, parent, attach))
    }
}
