/*
 * Binds the included toolbar of markdown_layout and its WebView, both resolved once. The binding
 * only hands out the views and does no loading or configuration itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cz.calbetix.test.R

class MarkdownLayoutBinding private constructor(val root: View) {
    val toolbarLayout: ToolbarLayoutBinding = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout)!!)
    val webView: WebView = root.findViewById(R.id.webView)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            MarkdownLayoutBinding(inflateLayout(inflater, R.layout.markdown_layout, parent, attach))
    }
}
