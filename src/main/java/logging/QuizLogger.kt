package logging

import android.content.ContentValues
import cz.calbetix.test.app.AnswersDbHelper
import cz.calbetix.test.app.App
import cz.calbetix.test.model.extension.isAnswered
import cz.calbetix.test.model.extension.isCorrect
import cz.calbetix.test.model.json.QuestionJson

object QuizLogger {

    /**
     * Writes each answered question to the answers log with its result and the current time.
     * Questions without an answer are not logged.
     */
    fun logAnswers(questions: List<QuestionJson>) {
        val time = System.currentTimeMillis()
        for (question in questions.filter { it.isAnswered() }) {
            val values = ContentValues()
            values.put(AnswersDbHelper.QUESTION_ID, question.id)
            values.put(AnswersDbHelper.CORRECT, if (question.isCorrect()) 1 else 0)
            values.put(AnswersDbHelper.TIME, time)
            App.database.insert(AnswersDbHelper.TABLE, null, values)
        }
    }
}
