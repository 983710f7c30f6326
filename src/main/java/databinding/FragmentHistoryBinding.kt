/*
 * Binds fragment_history and exposes a MyChartView and the time-spent text view, both found once
 * through findViewById on the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.R
import cz.calbetix.test.view.MyChartView

class FragmentHistoryBinding private constructor(val root: View) {
    val chart: MyChartView = root.findViewById(R.id.chart)!!
    val timeSpent: TextView = root.findViewById(R.id.timeSpent)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentHistoryBinding(inflateLayout(inflater, R.layout.fragment_history, parent, attach))
    }
}
