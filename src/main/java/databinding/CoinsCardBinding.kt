/*
 * Binds coins_card: the card container, its title, description and count text views, and a
 * DounatChartView, all resolved once from the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import cz.calbetix.test.R
import cz.calbetix.test.view.DounatChartView

class CoinsCardBinding private constructor(val root: View) {
    val card: CardView = root.findViewById(R.id.card)!!
    val title: TextView = root.findViewById(R.id.title)!!
    val description: TextView = root.findViewById(R.id.description)!!
    val coinsCount: TextView = root.findViewById(R.id.coinsCount)!!
    val chart: DounatChartView = root.findViewById(R.id.chart)!!

    /**
     * The constructor is private, so inflate is the only factory, and this class offers no bind
     * for a view that is already inflated.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            CoinsCardBinding(inflateLayout(inflater, R.layout.coins_card, parent, attach))
    }
}
