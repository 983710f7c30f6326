package cz.calbetix.test.activity

import android.content.Intent
import android.os.Bundle
import cz.calbetix.test.app.App
import dialog.ConfirmDialog
import logging.QuizLogger
import question.FeedbackQuestionModel
import cz.calbetix.test.R
import util.ToolbarHelper

/**
 * Feedback activity. It behaves like the test question activities, but moves on to the next
 * question only after a correct answer.
 */
class FeedbackQuestionActivity : BaseQuestionActivity() {
	/**
	 * Title comes from the feedback string resource.
	 */
	override fun getToolbarTitle(): String =
		getString(R.string.feedback_title)

	override fun isHomeEnabled(): Boolean {
		return true
	}

	override fun getNextActivityClass(): Class<*> {
		return FeedbackQuestionModel::class.java
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		ToolbarHelper.setupFinishButton(binding.toolbarLayout) { onQuizCompleted() }
	}

	override fun onBackPressed() {
		val dialog =
			ConfirmDialog(this, getString(R.string.exit_dialog_title), getString(R.string.exit_dialog_message), { super.onBackPressed() })
		dialog.show()
	}

	/**
	 * A wrong answer keeps the current question on screen; every answer is logged either way.
	 */
	override fun onOptionSelected(optionIndex: Int, questionIndex: Int) {
		val question = App.store.session().questions()[questionIndex]
		val option = question.options[optionIndex]

		// Comparing with true treats a null correct flag as wrong.
		if (option.correct == true) {
			// The question was answered correctly. Move on.
			if (questionIndex + 1 == App.store.session().questions().size) {
				// The end of the quiz. Time to go to the evaluation.
				finishAndOpenEvaluation()
			} else {
				// There are more questions. Advance and move on.
				App.store.session().selectQuestion(questionIndex + 1)
				showQuestion(questionIndex + 1)
			}
		}

		QuizLogger.logAnswers(listOf(question))
	}

	/**
	 * Finishing first removes this activity, so Back from the evaluation does not return here.
	 */
	private fun finishAndOpenEvaluation() {
		finish()
		startActivity(Intent(this, TestEvaluationActivity::class.java))
	}

	override fun onQuizCompleted() =
		finishAndOpenEvaluation()
}
