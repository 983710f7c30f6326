/*
 * These Robolectric tests cover SearchActivity, which receives ACTION_SEARCH intents with a query.
 * results polls until the toolbar subtitle holds a count, because the search posts its results
 * from background work, then returns that subtitle with the listed ids. Later queries are
 * delivered to the same screen through newIntent. Results follow the current question text, ids
 * and options, and a row's marker shows a logged correct answer. A tapped row opens the question
 * viewer at that question.
 */
package cz.calbetix.test.questions

import android.app.SearchManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import cz.calbetix.test.R
import cz.calbetix.test.activity.*
import cz.calbetix.test.model.TestFactory
import logging.QuizLogger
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
        // The subtitle stays empty until the search posts its results, so a non-empty subtitle
        // signals completion.
        waitFor { !toolbar.subtitle.isNullOrEmpty() }
        val list = a.findViewById<ListView>(R.id.resultsList)
        return toolbar.subtitle.toString() to ids(list)
    }

    @Test fun findsAccentedTextAndOpensRow() {
        QuizLogger.logAnswers(listOf(TestFactory.currentTest().groups[0].questions[0].copy().apply { answer = 0 }))
        // An upper-case query without diacritics still finds three questions.
        val a = Robolectric.buildActivity(SearchActivity::class.java, search("PREDNOST")).setup().get()
        assertEquals("3x" to listOf("b1", "b6", "b7"), results(a))
        // Only b1 has a logged answer, and it is right, so only b1 carries a coloured marker.
        assertEquals(listOf(ContextCompat.getColor(a, R.color.answerCorrect), 0, 0), markers(a.findViewById(R.id.resultsList)))
        // This list has no header, so position 1 is b6, which becomes the session's current
        // question.
        a.findViewById<ListView>(R.id.resultsList).performItemClick(null, 1, 0)
        assertEquals(ViewQuestionActivity::class.java.name, started(a))
        assertEquals("b6", current())
    }

    @Test fun matchesIdAndOptionsOfThemeGroupsOnly() {
        val c = Robolectric.buildActivity(SearchActivity::class.java, search("b4")).setup()
        // a new search reaches the open screen's onNewIntent instead of stacking another
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, c.get().packageManager.getActivityInfo(c.get().componentName, 0).launchMode)
        assertEquals("1x" to listOf("b4"), results(c.get()))
        // The surrounding spaces do not stop the query matching b1.
        c.newIntent(search(" zleva "))
        assertEquals("1x" to listOf("b1"), results(c.get()))
        c.newIntent(search("Žádný")) // only an option of a CHANGED_QUESTIONS group
        assertEquals("0x" to emptyList<String>(), results(c.get()))
        val questions = TestFactory.currentTest().groups[0].questions
        // The text is replaced in place and now contains a line break. A match after the break
        // shows that the search reads the groups' current contents.
        questions[1] = questions[1].copy(text = "Jaká je nejvyšší\ndovolená rychlost v obci?")
        c.newIntent(search("rychlost"))
        assertEquals("1x" to listOf("b2"), results(c.get()))
    }
}
