/*
 * These Robolectric tests cover three things: how AppStore stores the chosen test type, how the
 * session adds up time only while resumed, and how TestInstance and AdHocTest copy a group's
 * questions. Each test starts from TestFactory.reset(), because the tests write answers into the
 * factory's shared groups. freshStore builds a second AppStore over the same application context,
 * so an assertion made through it shows that a value was stored rather than only held in
 * App.store. advance moves the main looper's clock, which is the time that session.timeSpent()
 * measures.
 */
package cz.calbetix.test.data

import androidx.test.core.app.ApplicationProvider
import cz.calbetix.test.app.App
import cz.calbetix.test.app.AppStore
import cz.calbetix.test.model.AdHocTest
import cz.calbetix.test.model.TestFactory
import cz.calbetix.test.model.TestInstance
import cz.calbetix.test.model.toQuestionList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The chosen test type, the session's time and test instances. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Before
    fun setUp() = TestFactory.reset()

    /**
     * A separate AppStore instance, so values read through it must come from storage, not from
     * App.store's memory.
     */
    private fun freshStore() = AppStore(ApplicationProvider.getApplicationContext())

    private fun advance(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    @Test
    fun selectedTypeIsPersistedAndServesTheTest() {
        // No type has been chosen yet, and currentTest() falls back to type "B".
        assertNull(App.store.currentTypeId())
        assertEquals("B", TestFactory.currentTest().type.id)
        App.store.selectType("C")
        assertEquals("C", freshStore().currentTypeId())
        assertEquals(listOf("c-rules", "c-signs", "c-changed"), TestFactory.currentTest().groups.map { it.id })
        // An id with no matching type is stored, but currentTest() still serves "B".
        App.store.selectType("unknown")
        assertEquals("B", TestFactory.currentTest().type.id)
    }

    @Test
    fun sessionCountsTimeWhileResumed() {
        val session = App.store.session()
        session.resume()
        advance(5)
        session.pause()
        advance(3) // paused: not counted
        session.pause()
        session.resume()
        advance(1)
        session.resume() // already running: keeps its start
        advance(1)
        // Worked total: 5 s resumed, then 3 s paused and not counted, then 1 s and 1 s more across
        // a second resume that keeps the original start, giving 7 s, or 7000 ms.
        assertEquals(7000L, session.timeSpent())
        session.pause()
        // After pause() the total can be read from storage, so the 7000 ms survives into a new
        // store.
        assertEquals(7000L, freshStore().session().timeSpent())
    }

    @Test
    fun instancesCopyQuestionsWithAnswersReset() {
        val group = TestFactory.currentTest().groups[0]
        group.questions[0].answer = 2
        group.questions[1].skipped = true
        val review = TestInstance(toQuestionList(group), 0)
        assertTrue(review.isReview())
        assertNull(review.questions[0].answer)
        assertFalse(review.questions[1].skipped)
        review.questions[2].answer = 0
        assertNull(group.questions[2].answer)

        // AdHocTest takes the group's first two questions, b1 and b2, into a non-review instance
        // with answers cleared.
        val test = AdHocTest(group, 2).createInstance()
        assertFalse(test.isReview())
        assertEquals(listOf("b1", "b2"), test.questions.map { it.id })
        assertNull(test.questions[0].answer)
    }
}
