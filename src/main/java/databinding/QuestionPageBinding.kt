/*
 * Binds the question text of question_page, its ImageMagnifier view and the options container
 * LinearLayout, all resolved once from the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cz.calbetix.test.R
import cz.calbetix.test.view.ImageMagnifier

class QuestionPageBinding private constructor(val root: View) {
    val questionText: TextView = root.findViewById(R.id.questionText)!!
    val questionImage: ImageMagnifier = root.findViewById(R.id.questionImage)!!
    val optionsContainer: LinearLayout = root.findViewById(R.id.optionsContainer)!!

    companion object {
        /**
         * Passing a parent without attach only borrows its layout params, and attach true with a
         * null parent throws in inflateLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            QuestionPageBinding(inflateLayout(inflater, R.layout.question_page, parent, attach))
    }
}
