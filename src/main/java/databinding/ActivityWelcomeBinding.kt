/*
 * Binds activity_welcome and exposes its ChooseTestTypeCard custom view. The id must refer to a
 * ChooseTestTypeCard, or the typed assignment fails with ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.calbetix.test.R
import cz.calbetix.test.card.ChooseTestTypeCard

class ActivityWelcomeBinding private constructor(val root: View) {
    val chooseTestTypeCard: ChooseTestTypeCard = root.findViewById(R.id.chooseTestTypeCard)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ActivityWelcomeBinding(inflateLayout(inflater, R.layout.activity_welcome, parent, attach))
    }
}
