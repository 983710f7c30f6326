/*
 * Displays a group's name, item total and chart inside a card. XML attributes may fix the title,
 * which then wins over the group's name. They may also set a maximum text size, which turns on
 * uniform auto-sizing of the title. The layout editor shows a sample total of 42.
 */
package cz.calbetix.test.card

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import databinding.GroupCardBinding
import cz.calbetix.test.model.GroupWithSummary
import cz.calbetix.test.R
import util.TextStyler

class GroupCard : FrameLayout {

    /**
     * Non-null only when set from XML, and then it keeps the group name from replacing the title.
     */
    private var title: String? = null
    private lateinit var binding: GroupCardBinding

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun applyAttributes(array: TypedArray) {
        title = array.getString(R.styleable.GroupCard_title)
        // 0 means the attribute is absent, so the default size is kept and auto-sizing stays off.
        val textSize = array.getInt(R.styleable.GroupCard_textSize, 0)
        if (title != null) binding.title.text = title
        // Editor preview only, and reached only when attributes are present.
        if (isInEditMode) setTotalTitleOnly(42)
        if (textSize != 0) {
            binding.title.textSize = textSize.toFloat()
            // With textSize 20 the title shrinks from 20 sp down to 8 sp in 1 sp steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.title, 8, textSize, 1, TypedValue.COMPLEX_UNIT_SP)
        }
    }

    private fun initView(attrs: AttributeSet?) {
        binding = GroupCardBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // When built in code there is nothing to read, so the title stays as laid out until
        // setGroupWithSummary runs.
        if (attrs == null) return
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.GroupCard, 0, 0)
        try {
            applyAttributes(array)
        } finally {
            // Recycled even if applying the attributes throws, because TypedArray instances are
            // pooled.
            array.recycle()
        }
    }

    fun setGroupWithSummary(groupWithSummary: GroupWithSummary) {
        if (title == null) binding.title.text = groupWithSummary.group.name
        val summary = groupWithSummary.summary
        // Shows the bare number here, while the editor preview adds the plural word.
        binding.totalCount.text = summary.total.toString()
        binding.chart.setData(summary.chartData)
    }

    private fun setTotalTitleOnly(total: Int) {
        // Example: total 1 picks the "one" form of R.plurals.items and 42 picks the "other" form
        // in English.
        binding.totalCount.text = "$total ${resources.getQuantityString(R.plurals.items, total)}"
        TextStyler.style(binding.totalCount)
    }
}
