/*
 * Colours and fills the app's toolbar layout from theme attributes. It also adds a back button, a
 * search field that opens SearchActivity, a finish item, tab colours and status-bar insets.
 * setupToolbar is the usual entry: it always colours the status bar, then styles the toolbar, and
 * the tabs only when a binding is given. Colours are resolved from the activity's theme on each
 * call, so the theme must be set before these methods run.
 */
package util

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import cz.calbetix.test.R
import cz.calbetix.test.activity.SearchActivity
import databinding.ToolbarLayoutBinding

object ToolbarHelper {

    fun setupToolbar(binding: ToolbarLayoutBinding?, activity: Activity, tabs: TabLayout? = null) {
        activity.window.statusBarColor = ThemeColors.resolveColor(activity, R.attr.colorPrimaryVariant)
        // Activities without a toolbar layout still get the status-bar colour.
        if (binding == null) return
        styleToolbar(binding, activity)
        if (tabs != null) setupTabs(binding, activity, tabs)
    }

    fun setupBackButton(binding: ToolbarLayoutBinding, activity: Activity) {
        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description)
        // Back goes through the activity's own back handling, the same as the system back key.
        binding.toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }

    fun setupNavigation(binding: ToolbarLayoutBinding, activity: Activity) {
        setupBackButton(binding, activity)
    }

    fun setupSearch(binding: ToolbarLayoutBinding, activity: Activity) {
        val searchView = SearchView(binding.toolbar.context)
        searchView.queryHint = activity.getString(R.string.search_hint)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                val intent = Intent(activity, SearchActivity::class.java)
                intent.action = Intent.ACTION_SEARCH
                intent.putExtra(SearchManager.QUERY, query)
                activity.startActivity(intent)
                searchView.clearFocus()
                // Returning true marks the submit as handled, so SearchView does not also run its
                // own submit.
                return true
            }

            // Returning false leaves typing to SearchView; nothing happens until a query is
            // submitted.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
        // The item always shows, with the SearchView as its action view, so the field sits in the
        // toolbar and not in the overflow.
        binding.toolbar.menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.search_hint)
            .setActionView(searchView)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    fun setupTabs(binding: ToolbarLayoutBinding, activity: Activity, tabs: TabLayout) {
        // The tabs take the toolbar's colours: a primary background and on-primary text.
        val onPrimary = ThemeColors.resolveColor(activity, R.attr.colorOnPrimary)
        tabs.setBackgroundColor(ThemeColors.resolveColor(activity, R.attr.colorPrimary))
        // Unselected tabs show the same colour at 70 % alpha.
        tabs.setTabTextColors(ColorUtils.setAlphaComponent(onPrimary, 0xB3), onPrimary)
        tabs.setSelectedTabIndicatorColor(ThemeColors.resolveColor(activity, R.attr.colorSecondary))
        // The tabs continue the toolbar, so the toolbar casts no shadow on them.
        binding.root.elevation = 0f
        // Rebuilds the pages behind the tabs, so they show the chosen test type.
        activity.findViewById<ViewPager>(R.id.viewPager)?.adapter?.notifyDataSetChanged()
    }

    fun setupFinishButton(binding: ToolbarLayoutBinding, action: () -> Unit) {
        binding.toolbar.menu.add(Menu.NONE, R.id.action_finish, Menu.NONE, R.string.menuFinish)
            .setOnMenuItemClickListener {
                action()
                // Returning true tells the menu that the click was consumed.
                true
            }
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    fun styleToolbar(binding: ToolbarLayoutBinding, activity: Activity) {
        val onPrimary = ThemeColors.resolveColor(activity, R.attr.colorOnPrimary)
        // This colours the layout root, not the Toolbar itself, and sets both title lines to
        // on-primary.
        binding.root.setBackgroundColor(ThemeColors.resolveColor(activity, R.attr.colorPrimary))
        binding.toolbar.setTitleTextColor(onPrimary)
        binding.toolbar.setSubtitleTextColor(onPrimary)
    }

    /**
     * Only icons already present are tinted, so call this after the navigation icon and menu are
     * set; a null icon is skipped.
     */
    fun applyColors(binding: ToolbarLayoutBinding, activity: Activity) {
        val onPrimary = ThemeColors.resolveColor(activity, R.attr.colorOnPrimary)
        // mutate() keeps the tint off the drawable state that other screens share.
        binding.toolbar.navigationIcon?.mutate()?.setTint(onPrimary)
        binding.toolbar.overflowIcon?.mutate()?.setTint(onPrimary)
    }

    fun styleLayout(binding: ToolbarLayoutBinding, activity: Activity) {
        // A flat toolbar in the primary colour, so it runs on into the header below it.
        binding.root.setBackgroundColor(ThemeColors.resolveColor(activity, R.attr.colorPrimary))
        binding.root.elevation = 0f
    }

    fun applyInsets(binding: ToolbarLayoutBinding, activity: Activity) {
        // Pads the toolbar by the status bar height when the window draws behind the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            // The insets are returned unconsumed, so child views still receive them; the left,
            // right and bottom padding are kept.
            insets
        }
    }
}
