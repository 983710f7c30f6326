/*
 * Base for tests that supply questions and start a non-review instance at position 0.
 */
package cz.calbetix.test.model

import cz.calbetix.test.model.json.QuestionJson

abstract class AbstractTest {

    protected abstract fun questions(): List<QuestionJson>

    fun createInstance(): TestInstance = TestInstance(questions(), 0, false)
}
