package law

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** Rows of the law's navigation drawer; each row's tag is the content position it jumps to. */
class NavAdapter(context: Context, items: List<LawContent.NavigationItem>) :
    ArrayAdapter<LawContent.NavigationItem>(context, android.R.layout.simple_list_item_1, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val item = getItem(position)!!
        view.text = item.title
        view.tag = item.position
        return view
    }
}
