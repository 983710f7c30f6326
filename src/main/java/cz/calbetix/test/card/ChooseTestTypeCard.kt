/*
 * Builds one card per test type loaded from TestTypeSource and stacks them in the linear layout.
 * MenuListAdapter is used only to produce each row view. A tap stores the chosen type id in
 * App.store and then notifies onTestTypeChosenListener, which must be set before any card is
 * tapped.
 */
package cz.calbetix.test.card

import adapter.MenuListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cz.calbetix.test.app.App
import databinding.ChooseTestTypeCardBinding
import source.TestTypeSource

class ChooseTestTypeCard(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var binding: ChooseTestTypeCardBinding
    var onTestTypeChosenListener: OnTestTypeChosenListener? = null

    init {
        setupCards()
    }

    private fun setupCards() {
        binding = ChooseTestTypeCardBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        val types = TestTypeSource().load()
        val adapter = MenuListAdapter(context, types)
        for (i in types.indices) {
            // Each view is created fresh because convertView is null, and the target layout is
            // passed as the parent.
            val card = adapter.getView(i, null, binding.linearLayout)
            // Captured per iteration, so each click handler selects its own type id.
            val name: String = types[i].id
            card.setOnClickListener { onCardClicked(name, it) }
            binding.linearLayout.addView(card)
        }
    }

    private fun onCardClicked(name: String, view: View) {
        App.store.selectType(name)
        // Throws if no listener was assigned, and by then the store has already been updated.
        onTestTypeChosenListener!!.onTestTypeChosen()
    }

    fun interface OnTestTypeChosenListener {
        fun onTestTypeChosen()
    }
}
