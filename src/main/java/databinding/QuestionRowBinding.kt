/*
 * Binds the state view, id text and question text of question_row, either through inflate for new
 * rows or through bind for a view already inflated from this layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.calbetix.test.R

class QuestionRowBinding private constructor(val root: View) {
    val stateView: View = root.findViewById(R.id.stateView)!!
    val idText: TextView = root.findViewById(R.id.idText)!!
    val questionText: TextView = root.findViewById(R.id.questionText)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            QuestionRowBinding(inflateLayout(inflater, R.layout.question_row, parent, attach))

        /**
         * Skips inflation and only runs the three lookups on the given view.
         */
        fun bind(view: View): QuestionRowBinding = QuestionRowBinding(view)
    }
}
