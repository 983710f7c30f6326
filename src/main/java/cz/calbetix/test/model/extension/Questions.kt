package cz.calbetix.test.model.extension

import cz.calbetix.test.model.json.QuestionJson

fun QuestionJson.isAnswered(): Boolean = answer != null

fun QuestionJson.isSkipped(): Boolean = skipped

/**
 * An unanswered question is not correct; an option without a correct flag is wrong.
 */
fun QuestionJson.isCorrect(): Boolean {
    val index = answer ?: return false
    return options[index].correct == true
}
