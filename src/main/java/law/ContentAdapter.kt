/*
 * Renders LawContent.ContentItem rows in the platform's one-line list layout. It tells part titles
 * (null number) from paragraphs and sets the text and typeface of each.
 */
package law

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** Rows of the law's content: part titles in bold, paragraphs as "§ number  text". */
class ContentAdapter(context: Context, items: List<LawContent.ContentItem>) :
    ArrayAdapter<LawContent.ContentItem>(context, android.R.layout.simple_list_item_1, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The built-in layout is a single TextView, so the cast holds. The text that super set is
        // replaced below.
        val view = super.getView(position, convertView, parent) as TextView
        val item = getItem(position)!!
        if (item.number == null) {
            view.text = item.text
            // Both branches set the typeface, because a recycled view may still carry the other
            // row kind's style.
            view.setTypeface(null, Typeface.BOLD)
        } else {
            view.text = "§ ${item.number}  ${item.text}"
            view.setTypeface(null, Typeface.NORMAL)
        }
        return view
    }
}
