/*
 * These Robolectric tests cover TestEvaluationActivity's header, toolbar title and its switch
 * between a filtered and a full question list. evaluate builds an instance over the first group's
 * b1 to b4, puts it into the session and opens the screen. It then stores the list, the header row
 * and the title in lateinit fields, so every assertion, and shown(), must come after an evaluate
 * call. The percentage counts skipped questions in a normal test but leaves them out of a review.
 */
package cz.calbetix.test.questions

import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import cz.calbetix.test.R
import cz.calbetix.test.activity.*
import cz.calbetix.test.model.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class EvaluationTest {
    @Before fun setUp() = TestFactory.reset()

    // Set only by evaluate. Reading these fields earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var list: ListView
    private lateinit var header: View
    private lateinit var title: CharSequence

    /** Answers to b1..b4 (option 0 is right): 0 right, 1 wrong, SKIP, or NONE (not reached). */
    private fun evaluate(review: Boolean, vararg answers: Int): TestEvaluationActivity {
        val t = TestInstance(TestFactory.currentTest().groups[0].questions.toList(), 0, review)
        // SKIP marks the question skipped. NONE is negative, so it fails a >= 0 and leaves the
        // question unanswered. A value of 0 or above is stored as the chosen option.
        answers.forEachIndexed { i, a -> if (a == SKIP) t.questions[i].skipped = true else if (a >= 0) t.questions[i].answer = a }
        session.setTestInstance(t)
        val a = Robolectric.buildActivity(TestEvaluationActivity::class.java).setup().get()
        list = a.findViewById(R.id.questionList)
        // Adapter row 0 is the result header, not a question.
        header = list.adapter.getView(0, null, list)
        title = a.findViewById<Toolbar>(R.id.toolbar).title
        return a
    }

    private fun shown(id: Int) = header.findViewById<View>(id).visibility == View.VISIBLE

    @Test fun showsResultAndSwitchesLists() {
        // Worked case: right, wrong, right, skipped. Two right out of four gives 50% with one
        // wrong answer. The filtered list leaves out the skipped b4 until "show all" is pressed.
        val a = evaluate(false, 0, 1, 0, SKIP)
        assertEquals("50%", text(header, R.id.percentText))
        assertEquals("1", text(header, R.id.countText))
        assertEquals("wrong answer", text(header, R.id.countLabel))
        assertEquals("Failed", title)
        assertEquals(listOf("b1", "b2", "b3"), ids(list))
        header.findViewById<View>(R.id.showAllButton).performClick()
        assertEquals(listOf("b1", "b2", "b3", "b4"), ids(list))
        assertTrue(shown(R.id.allQuestionsLayout) && !shown(R.id.filteredQuestionsLayout))
        // Adapter position 3 is b3 because the header takes position 0. In the session's
        // zero-based list, b3 is at position 2.
        list.performItemClick(list.adapter.getView(3, null, list), 3, 0)
        assertEquals(ViewQuestionActivity::class.java.name, started(a))
        assertEquals(2, session.position())
    }

    @Test fun reviewTitleBandsAndListSwitches() {
        // Two right out of three answered, with the skip left out, gives 67%.
        evaluate(true, 0, 0, 1, SKIP) // 67 %
        assertEquals("Failed", title)
        assertEquals("(1 skipped) correct answers", text(header, R.id.countLabel))
        assertEquals(listOf(true, false), listOf(shown(R.id.allQuestionsLayout), shown(R.id.showFilteredButton)))
        // Three right out of four gives 75%, which is the "Average" band.
        evaluate(true, 0, 0, 0, 1) // 75 %
        assertEquals("Average", title)
        // Two answered and both right gives 100%. The filtered list then holds the unreached b3
        // and b4.
        evaluate(true, 0, 0, NONE, NONE) // 100 %, but a failed test of 4
        assertEquals("Passed", title)
        assertEquals(listOf("b3", "b4"), ids(list))
        assertFalse(shown(R.id.showAllButton))
    }

    // Both markers are negative, so they never collide with an option index.
    private companion object { const val SKIP = -1; const val NONE = -2 }
}
