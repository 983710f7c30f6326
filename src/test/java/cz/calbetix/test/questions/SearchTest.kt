package cz.calbetix.test.questions

import android.app.SearchManager
import android.content.Intent
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import cz.calbetix.test.R
import cz.calbetix.test.activity.*
import cz.calbetix.test.model.TestFactory
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before fun setUp() = TestFactory.reset()

    private fun search(q: String) = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
        .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, q)

    /** Waits for the results; returns the subtitle and the ids listed. */
    private fun results(a: SearchActivity): Pair<String, List<String>> {
        val toolbar = a.findViewById<Toolbar>(R.id.toolbar)
        waitFor { !toolbar.subtitle.isNullOrEmpty() }
        val list = a.findViewById<ListView>(R.id.resultsList)
        return toolbar.subtitle.toString() to ids(list)
    }

    @Test fun findsAccentedTextAndOpensRow() {
        val a = Robolectric.buildActivity(SearchActivity::class.java, search("PREDNOST")).setup().get()
        assertEquals("3x" to listOf("b1", "b6", "b7"), results(a))
        a.findViewById<ListView>(R.id.resultsList).performItemClick(null, 1, 0)
        assertEquals(ViewQuestionActivity::class.java.name, started(a))
        assertEquals("b6", current())
    }

    @Test fun matchesIdAndOptionsOfThemeGroupsOnly() {
        val c = Robolectric.buildActivity(SearchActivity::class.java, search("b4")).setup()
        assertEquals("1x" to listOf("b4"), results(c.get()))
        c.newIntent(search(" zleva "))
        assertEquals("1x" to listOf("b1"), results(c.get()))
        c.newIntent(search("Žádný")) // only an option of a CHANGED_QUESTIONS group
        assertEquals("0x" to emptyList<String>(), results(c.get()))
    }
}
