/*
 * A named question group; its count is the array size, and toQuestionList copies the array into a
 * new list.
 */
package cz.calbetix.test.model

import cz.calbetix.test.model.json.QuestionJson

class Group(val id: String, val name: String, val type: GroupType, val questions: Array<QuestionJson>) {
    val questionCount: Int
        get() = questions.size
}

fun toQuestionList(group: Group): List<QuestionJson> = group.questions.toList()
