/*
 * A question group as parsed from JSON, before it is converted to Group.
 */
package cz.calbetix.test.model.json

data class GroupJson(val id: String, val name: String, val type: GroupTypeJson, val questions: List<QuestionJson>)
