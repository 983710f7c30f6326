package cz.calbetix.test.model

import cz.calbetix.test.model.json.QuestionJson

/**
 * The first count questions of a group.
 */
class AdHocTest(private val group: Group, private val count: Int) : AbstractTest() {

    override fun questions(): List<QuestionJson> = toQuestionList(group).take(count)
}
