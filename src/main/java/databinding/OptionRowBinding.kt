/*
 * Binds option_row and exposes its single text view. Each inflate call produces a new row view and
 * a new binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.R

class OptionRowBinding private constructor(val root: View) {
    val optionText: TextView = root.findViewById(R.id.optionText)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            OptionRowBinding(inflateLayout(inflater, R.layout.option_row, parent, attach))
    }
}
