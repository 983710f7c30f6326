/*
 * Binds evaluation_header: result texts, a BarChartView, a container for item rows, two buttons
 * and two layouts, all looked up eagerly at construction. A missing id or a view of the wrong type
 * fails while the binding is built, not when the field is first read.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cz.calbetix.test.R
import cz.calbetix.test.view.BarChartView

class EvaluationHeaderBinding private constructor(val root: View) {
    val percentText: TextView = root.findViewById(R.id.percentText)!!
    val barChart: BarChartView = root.findViewById(R.id.barChart)!!
    val countText: TextView = root.findViewById(R.id.countText)!!
    val countLabel: TextView = root.findViewById(R.id.countLabel)!!
    val itemsHeader: TextView = root.findViewById(R.id.itemsHeader)!!
    val itemsContainer: LinearLayout = root.findViewById(R.id.itemsContainer)!!
    val showFilteredButton: Button = root.findViewById(R.id.showFilteredButton)!!
    val showAllButton: Button = root.findViewById(R.id.showAllButton)!!
    val allQuestionsLayout: LinearLayout = root.findViewById(R.id.allQuestionsLayout)!!
    val filteredQuestionsLayout: LinearLayout = root.findViewById(R.id.filteredQuestionsLayout)!!

    companion object {
        /**
         * With the default arguments, the header stays unattached. Pass a parent with attach true
         * to have inflateLayout add it; otherwise the parent only supplies layout params.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            EvaluationHeaderBinding(inflateLayout(inflater, R.layout.evaluation_header, parent, attach))
    }
}
