/*
 * Binds the toolbar of activity_question and its SuspendableViewPager. The fields resolve eagerly,
 * so the layout must contain both ids or construction throws.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.calbetix.test.R
import cz.calbetix.test.view.suspendable.SuspendableViewPager

class ActivityQuestionBinding private constructor(val root: View) {
    val toolbarLayout: ToolbarLayoutBinding = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)!!)
    val pager: SuspendableViewPager = root.findViewById(R.id.pager)!!

    companion object {
        /**
         * With attach false, the returned root has no parent, and the caller has to add it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            ActivityQuestionBinding(inflateLayout(inflater, R.layout.activity_question, parent, attach))
    }
}
