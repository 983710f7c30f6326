/*
 * Review screen for the session's questions, with a back button and a toolbar finish button that
 * leads to the evaluation screen.
 */
package cz.calbetix.test.activity

import android.os.Bundle
import cz.calbetix.test.R
import util.ToolbarHelper

/**
 * Browses the session's questions; the finish button opens the evaluation.
 */
class ViewQuestionActivity : BaseQuestionActivity() {

    override fun getToolbarTitle(): String = getString(R.string.viewQuestionsTitle)

    override fun isHomeEnabled(): Boolean = true

    override fun getNextActivityClass(): Class<*> = TestEvaluationActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added after super.onCreate because binding exists only once the base class has inflated
        // it.
        ToolbarHelper.setupFinishButton(binding.toolbarLayout) { onQuizCompleted() }
    }
}
