package cz.calbetix.test.activity

import android.app.Activity
import android.os.Bundle
import cz.calbetix.test.model.json.ResourceJson
import law.ContentAdapter
import law.LawContent
import law.LawReference
import law.NavAdapter
import databinding.LawLayoutBinding
import databinding.ToolbarLayoutBinding
import cz.calbetix.test.R
import source.TestTypeSource
import util.AnalyticsHelper
import util.ThemeColors
import util.ToolbarHelper

/** This Activity displays a list of laws, allowing the user to jump to a particular law. */
class LawActivity : Activity() {
	private lateinit var binding: LawLayoutBinding
	private lateinit var definition: ResourceJson

	public override fun onCreate(savedInstanceState: Bundle?) {
		ThemeColors.applyTheme(this)
		super.onCreate(savedInstanceState)

		binding = LawLayoutBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Unlike the other activities, a missing extra is not rejected here; a null result from
		// findLawResource throws on the next line.
		val lawCode = intent.getStringExtra("LAW_CODE")
		val testTypeSource = TestTypeSource()
		definition = testTypeSource.findLawResource(lawCode)!!

		val listView = binding.drawerList
		listView.adapter = NavAdapter(this, LawContent.loadNavigationItems(assets, definition))
		val contentListView = binding.contentList
		contentListView.adapter = ContentAdapter(this, LawContent.loadContentItems(assets, definition))
		listView.setOnItemClickListener { _, view, _, _ ->
			contentListView.setSelection((view.tag as Int))
			binding.drawerLayout.closeDrawer(binding.drawerList)
		}

		/* Handle a law reference sent from another activity, if there is one. We should move
		 * to the law that the reference links to.*/
		val lawReference: LawReference? = intent.getParcelableExtra("LAW_REFERENCE")
		// This runs after the content adapter is set, so setSelection has items to move to. An
		// unmatched reference leaves the list unmoved.
		if (lawReference != null) {
			val targetPosition = LawContent.findPosition(assets, definition, lawReference)
			if (targetPosition != null) {
				contentListView.setSelection(targetPosition)
			}
		}

		/* Set the left toolbar drawable to the navigation menu. We will handle clicks on
		   the menu button to open the navigation drawer. */
		binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_menu)
		// The navigation icon opens the drawer here instead of acting as an up button.
		binding.toolbarLayout.toolbar.setNavigationOnClickListener {
			binding.drawerLayout.openDrawer(binding.drawerList)
		}

		bindToolbar(binding.toolbarLayout)
		ToolbarHelper.setupToolbar(binding.toolbarLayout, this)
		AnalyticsHelper.logScreen(this)
	}

	private fun bindToolbar(toolbarLayoutBinding: ToolbarLayoutBinding) {
		toolbarLayoutBinding.toolbar.apply {
			title = definition.name
			subtitle = definition.description
		}
	}
}
