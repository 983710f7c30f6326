package question

/**
 * Names the feedback quiz as its "next" class; FeedbackQuestionActivity opens the evaluation itself.
 */
class FeedbackQuestionModel
