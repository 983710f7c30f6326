/*
 * Binds the label and value text views of evaluation_item, either from a fresh inflation or from
 * an existing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.R

class EvaluationItemBinding private constructor(val root: View) {
    val label: TextView = root.findViewById(R.id.label)!!
    val value: TextView = root.findViewById(R.id.value)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            EvaluationItemBinding(inflateLayout(inflater, R.layout.evaluation_item, parent, attach))

        /**
         * Wraps a view that is already inflated, without inflating again. The view or its
         * descendants must carry both ids.
         */
        fun bind(view: View): EvaluationItemBinding = EvaluationItemBinding(view)
    }
}
