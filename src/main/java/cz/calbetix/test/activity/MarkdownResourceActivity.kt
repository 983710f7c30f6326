/*
 * Shows a markdown asset as a styled HTML page in a WebView. The file is named by the resource
 * found for the RESOURCE_CODE extra, rendered with commonmark and wrapped in a page that links a
 * bundled stylesheet. Link clicks stay inside the WebView, downloads go to an external viewer, and
 * back walks the WebView history before closing the activity.
 */
package cz.calbetix.test.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cz.calbetix.test.model.json.ResourceJson
import databinding.MarkdownLayoutBinding
import databinding.ToolbarLayoutBinding
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer
import source.TestTypeSource
import util.AnalyticsHelper
import util.ThemeColors
import util.ToolbarHelper

class MarkdownResourceActivity : Activity() {

	private lateinit var binding: MarkdownLayoutBinding
	private lateinit var resource: ResourceJson

	public override fun onCreate(bundle: Bundle?) {
		ThemeColors.applyTheme(this)
		super.onCreate(bundle)

		binding = MarkdownLayoutBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val code = intent.getStringExtra("RESOURCE_CODE")!!
		val resourceSource = TestTypeSource()
		resource = resourceSource.findMarkdownResource(code)

		bindToolbar(binding.toolbarLayout)
		ToolbarHelper.setupToolbar(binding.toolbarLayout, this)
		ToolbarHelper.setupNavigation(binding.toolbarLayout, this)
		AnalyticsHelper.logScreen(this)

		val markdown = loadAsset("markdown/${resource.file}")
		val document = Parser.builder().build().parse(markdown)
		// The plain body tag is written here so the dark-theme step below can find it by string
		// replacement.
		var html = "<body>" + HtmlRenderer.builder().build().render(document) + "</body>"

		html = """
<!DOCTYPE html>
<html>
<head>
    <meta name="viewport" content="width=device-width, initial-scale=1.0">
    <meta charset="utf-8">
    <link rel="stylesheet" type="text/css" href="file:///android_asset/css/markdown.css">
</head>
""" + html

		if (ThemeColors.isDarkTheme(this)) {
			html = html.replace("<body>", "<body class='dark'>")
		}

		// The base URL makes relative links and images in the markdown resolve against the bundled
		// markdown asset folder.
		binding.webView.loadDataWithBaseURL(
			"file:///android_asset/markdown/",
			html, "text/html", "UTF-8", null
		)

		binding.webView.settings.standardFontFamily = "Roboto-Black"
		binding.webView.webViewClient = LinkClient()
		// Any download the page starts is opened with an ACTION_VIEW intent for its URL.
		binding.webView.setDownloadListener { url, _, _, _, _ ->
			val intent = Intent(Intent.ACTION_VIEW)
			intent.data = Uri.parse(url)
			startActivity(intent)
		}
	}

	override fun onBackPressed() {
		// Links followed inside the page are undone one at a time before back closes the activity.
		if (binding.webView.canGoBack()) {
			binding.webView.goBack()
		} else {
			super.onBackPressed()
		}
	}

	private fun bindToolbar(toolbarLayoutBinding: ToolbarLayoutBinding) {
		toolbarLayoutBinding.toolbar.apply {
			title = resource.description
			subtitle = resource.name
		}
	}

	private fun loadAsset(fileName: String): String {
		// use closes the asset stream even when reading throws.
		return assets.open(fileName).use { it.bufferedReader().readText() }
	}

	private class LinkClient : WebViewClient() {
		@SuppressLint("NewApi")
		override fun shouldOverrideUrlLoading(
			view: WebView,
			request: WebResourceRequest
		): Boolean {
			// Loading the URL here and returning true keeps every link inside this WebView.
			view.loadUrl(request.url.toString())
			return true
		}
	}
}
