/*
 * Binds the label and value text views of labeled_value. Unlike EvaluationItemBinding, which uses
 * the same ids, it offers only inflate and no bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.R

class LabeledValueBinding private constructor(val root: View) {
    val label: TextView = root.findViewById(R.id.label)!!
    val value: TextView = root.findViewById(R.id.value)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            LabeledValueBinding(inflateLayout(inflater, R.layout.labeled_value, parent, attach))
    }
}
