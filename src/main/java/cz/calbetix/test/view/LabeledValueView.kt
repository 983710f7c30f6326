/*
 * Shows a label, a value and an optional tinted icon with a matching colour strip. The layout is
 * inflated through a binding during construction and filled from the labeledValueView XML
 * attributes.
 */
package cz.calbetix.test.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cz.calbetix.test.R
import databinding.LabeledValueBinding

open class LabeledValueView(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {

    private lateinit var binding: LabeledValueBinding

    init {  inflateLayout(attrs) }

    private fun applyStyle(a: TypedArray) {

        val label: String? = a.getString(R.styleable.labeledValueView_label)
        val value: String? = a.getString(R.styleable.labeledValueView_value)

        // Missing attributes show the placeholders "[label]" and "[value]".
        binding.label.text = label ?: "[label]"
        setValue(value ?: "[value]")

        val itemIcon = a.getDrawable(R.styleable.labeledValueView_icon)
        val iconView = findViewById<ImageView>(R.id.icon)
        val colorIndicator: View = findViewById(R.id.colorIndicator)
        // The icon is tinted with MULTIPLY in iconColor, which defaults to accent, and the colour
        // strip takes the same colour. With no icon, the icon view is gone and the strip is
        // transparent.
        if (itemIcon != null) {
            iconView.setImageDrawable(itemIcon)
            @SuppressLint("ResourceAsColor")
            val color = a.getColor(R.styleable.labeledValueView_iconColor, ContextCompat.getColor(context, R.color.accent))
            itemIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            colorIndicator.setBackgroundColor(color)
        } else {
            colorIndicator.setBackgroundColor(Color.TRANSPARENT)
            iconView.visibility = View.GONE
        }
    }

    private fun inflateLayout(attrs: AttributeSet?) {
        binding = LabeledValueBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        // Without attributes nothing is applied, so the inflated layout keeps its own texts.
        if (attrs == null) return

        val attributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.labeledValueView, 0, 0)
        // The attributes are recycled even if applyStyle throws.
        try {
            applyStyle(attributes)
        } finally {
            attributes.recycle()
        }
    }

    fun setValue(value: String?) { binding.value.text = value }

    fun setValue(value: Int) { setValue("$value") }
}
