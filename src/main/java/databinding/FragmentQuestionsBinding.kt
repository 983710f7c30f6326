/*
 * Binds fragment_questions and exposes its group list, a plain LinearLayout rather than a
 * ListView, resolved once when the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cz.calbetix.test.R

class FragmentQuestionsBinding private constructor(val root: View) {
    val groupList: LinearLayout = root.findViewById(R.id.groupList)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentQuestionsBinding(inflateLayout(inflater, R.layout.fragment_questions, parent, attach))
    }
}
