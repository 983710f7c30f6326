/*
 * Binds group_header: an AdView, title and progress texts, three LabeledValueView counters, a
 * percent row, a DounatChartView, two buttons and a divider, each resolved once from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import cz.calbetix.test.R
import cz.calbetix.test.view.DounatChartView
import cz.calbetix.test.view.LabeledValueView

class GroupHeaderBinding private constructor(val root: View) {
    val adView: AdView = root.findViewById(R.id.adView)!!
    val titleText: TextView = root.findViewById(R.id.titleText)!!
    val progressText: TextView = root.findViewById(R.id.progressText)!!
    val questionsValue: LabeledValueView = root.findViewById(R.id.questionsValue)!!
    val correctValue: LabeledValueView = root.findViewById(R.id.correctValue)!!
    val wrongValue: LabeledValueView = root.findViewById(R.id.wrongValue)!!
    val percentRow: LinearLayout = root.findViewById(R.id.percentRow)!!
    val chartView: DounatChartView = root.findViewById(R.id.chartView)!!
    val practiceButton: Button = root.findViewById(R.id.practiceButton)!!
    val settingsButton: Button = root.findViewById(R.id.settingsButton)!!
    /**
     * The divider is typed as plain View, so a view of any class can carry this id.
     */
    val divider: View = root.findViewById(R.id.divider)!!

    companion object {
        /**
         * All eleven lookups must succeed, so this layout and this class have to be changed
         * together.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            GroupHeaderBinding(inflateLayout(inflater, R.layout.group_header, parent, attach))
    }
}
