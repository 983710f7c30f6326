/*
 * Binds the choose_test_type_card layout and exposes its LinearLayout, resolved once when inflate
 * constructs the binding through the shared inflateLayout helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cz.calbetix.test.R

class ChooseTestTypeCardBinding private constructor(val root: View) {
    val linearLayout: LinearLayout = root.findViewById(R.id.linearLayout)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ChooseTestTypeCardBinding(inflateLayout(inflater, R.layout.choose_test_type_card, parent, attach))
    }
}
