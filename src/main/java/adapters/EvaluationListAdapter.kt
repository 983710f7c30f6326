/*
 * Adapts a list of evaluation stat items to label-and-value rows, reusing a recycled row view when
 * the list supplies one.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import databinding.EvaluationItemBinding
import evaluation.EvaluationStats

/**
 * Rows of the evaluation header: a label and its value.
 */
class EvaluationListAdapter(
    private val context: Context,
    private val items: List<EvaluationStats.Item>,
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): EvaluationStats.Item = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Binding to convertView rebinds an existing row instead of inflating a new one, so only
        // the two text views are rewritten.
        val row = if (convertView == null) {
            EvaluationItemBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            EvaluationItemBinding.bind(convertView)
        }
        val item = items[position]
        row.label.setText(item.label)
        row.value.text = item.value
        return row.root
    }
}
