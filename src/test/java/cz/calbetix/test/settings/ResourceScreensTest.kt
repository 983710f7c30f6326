/*
 * Opens LawActivity and MarkdownResourceActivity through Robolectric with intent extras and checks
 * what each one shows. For the law screen it counts content rows and checks which row is on top
 * after drawer navigation or a LawReference jump. For the markdown screen it checks the HTML
 * handed to the WebView, Back walking the WebView history, and the dark theme. The law and
 * markdown helpers return fully set-up activities, and topRow idles the main looper before it
 * reads the first visible row.
 */
package cz.calbetix.test.settings

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import cz.calbetix.test.R
import cz.calbetix.test.activity.LawActivity
import cz.calbetix.test.activity.MarkdownResourceActivity
import law.LawReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.ThemeColors
import java.util.concurrent.TimeUnit

/**
 * The short screen keeps the content list taller than the window, so a jump to a later row changes
 * which row is child 0.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h240dp")
class ResourceScreensTest {
    /**
     * A null reference means no jump, so the list opens at its first row.
     */
    private fun law(reference: LawReference?) = Robolectric.buildActivity(LawActivity::class.java,
        Intent().putExtra("LAW_CODE", "law1").putExtra("LAW_REFERENCE", reference)).setup().get()

    private fun topRow(list: ListView): String {
        // Runs pending main-looper work, such as a posted scroll, before child 0 is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // single() requires the top row to hold exactly one TextView text.
        return texts(list.getChildAt(0)).single()
    }

    @Test
    fun lawContentDrawerAndReference() {
        val activity = law(null)
        val content = activity.findViewById<ListView>(R.id.contentList)
        // law1 yields 11 content rows.
        assertEquals(11, content.adapter.count)
        assertEquals("Část 1 – Obecná ustanovení", topRow(content))

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        val rows = activity.findViewById<ListView>(R.id.drawerList)
        // Robolectric draws no frames, so the drawer's slide is stepped here
        fun slide() = repeat(30) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); drawer.computeScroll() }
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        // Opening the drawer is animated, so it only counts as open after the slide is stepped.
        slide()
        assertTrue(drawer.isDrawerOpen(rows))
        // Selects position 1 (id 1) of the drawer; this closes the drawer and moves the content to
        // Part 2's heading.
        rows.performItemClick(rows.getChildAt(1), 1, 1)
        slide()
        assertFalse(drawer.isDrawerOpen(rows))
        assertEquals("Část 2 – Povinnosti řidiče", topRow(content))

        // A reference to paragraph 4 brings that paragraph's row to the top.
        assertTrue(topRow(law(LawReference("4")).findViewById(R.id.contentList)).startsWith("§ 4  Řidič se musí"))
        // a paragraph the law lacks leaves the list at its top
        assertEquals("Část 1 – Obecná ustanovení", topRow(law(LawReference("99")).findViewById(R.id.contentList)))
    }

    private fun markdown() = Robolectric.buildActivity(MarkdownResourceActivity::class.java,
        Intent().putExtra("RESOURCE_CODE", "md1")).setup().get()

    @Test
    fun markdownRendersAndBackWalksHistory() {
        val activity = markdown()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // Holds the arguments of the last loadDataWithBaseURL call, which is the HTML built from
        // the markdown.
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("<h1>Jak se připravit na test</h1>"))
        assertTrue(page.data.contains("href=\"file:///android_asset/css/markdown.css\""))
        // The light theme is the default, so the dark body class is absent.
        assertFalse(page.data.contains("class='dark'"))

        // Two entries put the history index at 1, so the first Back goes back in the WebView and
        // leaves the activity open; at index 0 the second Back finishes it.
        shadowOf(webView).pushEntryToHistory("file:///android_asset/markdown/")
        shadowOf(webView).pushEntryToHistory("https://www.example.com/")
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun markdownFollowsDarkTheme() {
        // commit() writes at once, so the flag is in place before the activity reads it during
        // creation.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("dark_theme", true).commit()
        val activity = markdown()
        val page = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("<body class='dark'>"))
        // colorPrimary resolving to darkPrimary shows that the activity applied the dark theme.
        assertEquals(ContextCompat.getColor(activity, R.color.darkPrimary), ThemeColors.resolveColor(activity, R.attr.colorPrimary))
    }
}
