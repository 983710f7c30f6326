package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a layout with the parent's layout params, adding it to the parent only when asked. */
internal fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attach) parent!!.addView(it) }
