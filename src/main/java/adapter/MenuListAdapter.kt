/*
 * Turns the given test types into plain text rows, one per list position, and draws in bold the
 * row whose id matches the type id stored in App.store.
 */
package adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import cz.calbetix.test.app.App
import cz.calbetix.test.model.json.TestTypeJson
import databinding.MenuItemBinding

/** One row per test type; the row's tag is the type id. */
class MenuListAdapter(private val context: Context, private val types: List<TestTypeJson>) : BaseAdapter() {

    override fun getCount(): Int = types.size

    override fun getItem(position: Int): TestTypeJson = types[position]

    /**
     * Positions double as ids, so an id stays tied to its type only while the list is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on every call, and convertView is not reused.
        val binding = MenuItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val type = types[position]
        binding.title.text = type.title
        // The chosen type is shown in bold.
        if (type.id == App.store.currentTypeId()) binding.title.setTypeface(null, Typeface.BOLD)
        // The shared row layout's icon and both dividers are hidden for menu rows.
        binding.icon.visibility = View.GONE
        binding.topDivider.visibility = View.GONE
        binding.bottomDivider.visibility = View.GONE
        binding.root.tag = type.id
        return binding.root
    }
}
