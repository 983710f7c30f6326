/*
 * Holds the views of the activity_evaluation layout, found once when the binding is built. A
 * missing id fails at once with NullPointerException rather than on later access.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import cz.calbetix.test.R

class ActivityEvaluationBinding private constructor(val root: View) {
    val toolbarLayout: ToolbarLayoutBinding = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)!!)
    val questionList: ListView = root.findViewById(R.id.questionList)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ActivityEvaluationBinding(inflateLayout(inflater, R.layout.activity_evaluation, parent, attach))
    }
}
