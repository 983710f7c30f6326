/*
 * Binds fragment_summary and exposes the CoinsCard custom view and a group list LinearLayout, both
 * looked up once at construction and never refreshed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cz.calbetix.test.R
import cz.calbetix.test.card.CoinsCard

class FragmentSummaryBinding private constructor(val root: View) {
    val coinsCard: CoinsCard = root.findViewById(R.id.coinsCard)!!
    val groupList: LinearLayout = root.findViewById(R.id.groupList)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentSummaryBinding(inflateLayout(inflater, R.layout.fragment_summary, parent, attach))
    }
}
