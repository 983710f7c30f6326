/*
 * Builds the main menu: a drawer of test types with an image header and a footer of settings,
 * privacy and an optional subscription banner, plus a tab pager with summary, questions and
 * history pages. Choosing a test type stores it, sends a broadcast, refreshes data, then rebuilds
 * the tabs, the toolbar title and the drawer list. TabPagerAdapter returns POSITION_NONE for every
 * item, so the notifyDataSetChanged call on each resume makes the pager recreate its pages. The
 * dark-theme flag recorded at creation is checked on resume, and the activity is recreated if it
 * has changed.
 */
package cz.calbetix.test.activity

import util.AnalyticsHelper
import util.BroadcastHelper
import util.DataRefresher
import util.ThemeColors
import util.ToolbarHelper

import androidx.fragment.app.FragmentPagerAdapter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import cz.calbetix.test.app.App

import cz.calbetix.test.R

import adapter.MenuListAdapter

import databinding.ActivityMenuBinding
import databinding.MenuItemBinding
import databinding.ToolbarLayoutBinding

import fragment.HistoryFragment
import fragment.QuestionsFragment
import fragment.SummaryFragment

import source.TestTypeSource

class TestMenuActivity : BaseActivity() {

    private lateinit var binding: ActivityMenuBinding
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Read before applyTheme so that onResume can detect a theme change made elsewhere.
     */
    private var themeAtCreate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        themeAtCreate = ThemeColors.isDarkTheme(this)
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The header and footer are added as non-selectable, so item clicks only reach test-type
        // rows.
        binding.drawerList.addHeaderView(createHeaderImage(), null, false)
        // Each call site creates a new TestTypeSource and loads it again.
        binding.drawerList.adapter = MenuListAdapter(this, TestTypeSource().load())
        binding.drawerList.addFooterView(createFooterView(), null, false)
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.navigationMenu)
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { v -> onNavigationClick(this, v) }
        updateToolbarTitle(binding.toolbarLayout)
        ToolbarHelper.setupTabs(binding.toolbarLayout, this, binding.tabLayout)
        ToolbarHelper.styleToolbar(binding.toolbarLayout, this)
        ToolbarHelper.applyColors(binding.toolbarLayout, this)
        binding.drawerList.setOnItemClickListener { parent, view, pos, id ->
            onTestTypeSelected(
                this,
                parent,
                view,
                pos,
                id
            )
        }
        AnalyticsHelper.logScreen(this)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is set in onCreate, so the !! holds. Because of POSITION_NONE, this call
        // rebuilds every tab page.
        binding.viewPager.adapter!!.notifyDataSetChanged()
        if (ThemeColors.isDarkTheme(this) != themeAtCreate) {
            // A changed theme recreates the activity so the new theme applies, and onCreate then
            // records it again.
            recreate()
        }
    }

    private fun createHeaderImage(): ImageView {
        return ImageView(this).apply {
            setImageResource(R.drawable.menuHeader)
            scaleType = ImageView.ScaleType.CENTER_CROP
            val width = resources.getDimensionPixelSize(R.dimen.menuHeaderWidth)
            // The header keeps a 16:9 shape: a 320 px width gives 180 px. Setting min and max to
            // the same values fixes the size.
            val height = width * 9 / 16
            minimumWidth = width
            maxWidth = width
            minimumHeight = height
            maxHeight = height
            adjustViewBounds = true
        }
    }

    private fun createFooterView(): View {
        val layout = LinearLayout(this).apply {
            layoutParams =
                AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
        layout.addView(createSettingsRow())
        layout.addView(createPrivacyRow())
        // The promo banner is added only when the account has a non-null subscription.
        if (App.store.account().subscription() != null) {
            layout.addView(createPromoView())
        }
        return layout
    }

    private fun createSettingsRow(): View {
        val binding = MenuItemBinding.inflate(layoutInflater)
        binding.title.setText(R.string.settings)
        binding.icon.setImageResource(R.drawable.settingsIcon)
        binding.icon.setColorFilter(ContextCompat.getColor(this, R.color.menuIconTint))
        // The settings row sits directly above the privacy row, so each hides the divider on the
        // side they share.
        binding.bottomDivider.visibility = View.GONE
        binding.root.setOnClickListener { v -> onSettingsClick(this, v) }
        return binding.root
    }

    private fun createPrivacyRow(): View {
        val binding = MenuItemBinding.inflate(layoutInflater)
        binding.title.setText(R.string.privacyPolicy)
        binding.icon.setImageResource(R.drawable.privacyIcon)
        binding.icon.setColorFilter(ContextCompat.getColor(this, R.color.menuIconTint))
        binding.topDivider.visibility = View.GONE
        binding.root.setOnClickListener { v -> onPrivacyClick(this, v) }
        return binding.root
    }

    private fun createPromoView(): View {
        return ComposeView(this).apply {
            setContent { SubscriptionBanner() }
        }
    }

    /**
     * The first type whose non-null id equals the current type id sets the title and returns, so
     * any subtitle set earlier stays. If no type matches, the default title and subtitle are used.
     */
    private fun updateToolbarTitle(toolbar: ToolbarLayoutBinding) {
        val types = TestTypeSource().load()
        for (type in types) {
            val typeId = type.id
            val typeTitle = type.title
            if (typeId != null && typeId == App.store.currentTypeId()) {
                toolbar.toolbar.setTitle(typeTitle)
                return
            }
        }
        toolbar.toolbar.setTitle(getString(R.string.defaultTitle))
        toolbar.toolbar.setSubtitle(R.string.defaultSubtitle)
    }

    private fun onSettingsClick(activity: TestMenuActivity, view: View) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    private fun onPrivacyClick(activity: TestMenuActivity, view: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://testapp.example/privacy/")))
    }

    private fun onNavigationClick(activity: TestMenuActivity, view: View) {
        activity.binding.drawerLayout.openDrawer(activity.binding.drawerList)
    }

    private fun onTestTypeSelected(
        activity: TestMenuActivity,
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        // Rows without a tag are ignored. For other rows the tag is the type id.
        if (view.tag == null) return
        // The type is stored first, so the broadcast, refresh, tabs, title and drawer adapter that
        // follow all see the new type.
        App.store.selectType(view.tag as String)
        activity.binding.drawerLayout.closeDrawer(activity.binding.drawerList)
        BroadcastHelper.send(activity, "cz.example.test.TEST_TYPE_CHANGED")
        DataRefresher.refresh()
        ToolbarHelper.setupTabs(activity.binding.toolbarLayout, activity, activity.binding.tabLayout)
        activity.updateToolbarTitle(activity.binding.toolbarLayout)
        activity.binding.drawerList.adapter = MenuListAdapter(activity, TestTypeSource().load())
    }

    /**
     * The !! throws if the given manager is null.
     */
    inner class TabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        override fun getCount(): Int {
            // Only two tabs are shown when TestTypeSource loads nothing, which drops the history
            // page at position 2. Positions beyond 2 throw in getPageTitle and getItem.
            return if (TestTypeSource().load().isEmpty()) 2 else 3
        }

        /**
         * The position-to-title mapping must match the one in getItem.
         */
        override fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> this@TestMenuActivity.getString(R.string.tabSummary)
                1 -> this@TestMenuActivity.getString(R.string.tabQuestions)
                2 -> this@TestMenuActivity.getString(R.string.tabHistory)
                else -> throw IllegalArgumentException("Unsupported position: $position")
            }
        }

        /**
         * newInstance runs on each call, so every tab gets a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> SummaryFragment.newInstance()
                1 -> QuestionsFragment.newInstance()
                2 -> HistoryFragment.newInstance()
                else -> throw IllegalArgumentException("Unsupported position: $position")
            }
        }

        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
