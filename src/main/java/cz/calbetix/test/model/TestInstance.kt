package cz.calbetix.test.model

import cz.calbetix.test.model.json.QuestionJson

/**
 * One run through questions. Review instances browse questions; practice tests are not reviews.
 */
class TestInstance(questions: List<QuestionJson>, var position: Int, private val review: Boolean = true) {
    // Copies, so answers given here never reach the loaded groups or another instance.
    val questions: List<QuestionJson> = questions.map { it.copy() }

    fun isReview(): Boolean = review
}
