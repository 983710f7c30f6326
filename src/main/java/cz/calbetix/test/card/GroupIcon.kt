/*
 * Shows a group as an icon with a title and an item count. It is configured mainly from XML: the
 * title, the icon drawable, its tint and the icon background. Without attributes the icon is
 * hidden. An XML title is kept over the group's name, the title auto-sizes between 8 and 16 sp,
 * and setGroupWithSummary writes the total with its plural word.
 */
package cz.calbetix.test.card

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import databinding.GroupIconBinding
import cz.calbetix.test.model.GroupWithSummary
import cz.calbetix.test.R
import util.TextStyler

class GroupIcon(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var title: String? = null
    private lateinit var binding: GroupIconBinding

    init {
        initView(attrs)
    }

    protected fun applyAttributes(array: TypedArray) {
        title = array.getString(R.styleable.GroupIcon_title)
        if (title != null) {
            binding.title.text = title
        }
        if (isInEditMode) {
            setTotalTitleOnly(42)
        }
        // Set only on the attributed path, so a view created without attrs keeps its default text
        // sizing.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.title, 8, 16, 1, TypedValue.COMPLEX_UNIT_SP)
        val icon = array.getDrawable(R.styleable.GroupIcon_icon)
        if (icon != null) {
            binding.icon.setImageDrawable(icon)
            // A tint applies only when an icon is given. 0 counts as no tint, so a fully
            // transparent tint cannot be set.
            val color = array.getColor(R.styleable.GroupIcon_iconTint, 0)
            if (color != 0) {
                ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(color))
            }
        }
        // A missing iconBackground yields null, which clears any background set in the layout.
        ViewCompat.setBackground(binding.icon, array.getDrawable(R.styleable.GroupIcon_iconBackground))
    }

    private fun hideIcon() {
        binding.icon.visibility = GONE
    }

    private fun initView(attrs: AttributeSet?) {
        binding = GroupIconBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // Without attributes there is no icon to show, so the icon is removed from layout rather
        // than left empty.
        if (attrs == null) {
            hideIcon()
            return
        }
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.GroupIcon, 0, 0)
        try {
            applyAttributes(array)
        } finally {
            // Recycled even if applying the attributes throws, because TypedArray instances are
            // pooled.
            array.recycle()
        }
    }

    fun setGroupWithSummary(groupWithSummary: GroupWithSummary) {
        // The group name is used only when no title came from XML.
        if (title == null) binding.title.text = groupWithSummary.group.name
        setTotalTitleOnly(groupWithSummary.summary.total)
    }

    private fun setTotalTitleOnly(total: Int) {
        // Example: total 3 becomes "3 " followed by the form of R.plurals.items for 3, and then
        // TextStyler restyles the view.
        binding.totalCount.text = "$total ${resources.getQuantityString(R.plurals.items, total)}"
        TextStyler.style(binding.totalCount)
    }
}
