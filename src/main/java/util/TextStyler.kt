/*
 * Bolds the leading run of digits in a TextView's text by wrapping the text in a SpannableString
 * and setting it back.
 */
package util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

object TextStyler {

    /** Bolds the leading number of a text such as "42 items". */
    fun style(textView: TextView) {
        val text = SpannableString(textView.text)
        val digits = text.takeWhile { it.isDigit() }.length
        // Text that does not start with a digit is set back unstyled.
        if (digits > 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), 0, digits, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
    }
}
