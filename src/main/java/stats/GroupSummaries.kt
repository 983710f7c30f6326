/*
 * Turns the answers log into per-group results for a test. forTest reads the latest result of
 * every logged question once, then summarizes each group of the test against that map, keeping the
 * test's group order. Instances come only from forTest, and find gives null for an unknown group
 * id.
 */
package stats

import cz.calbetix.test.app.AnswersDbHelper
import cz.calbetix.test.app.App
import cz.calbetix.test.model.CurrentTest
import cz.calbetix.test.model.Group
import cz.calbetix.test.model.GroupWithSummary
import cz.calbetix.test.view.DounatChartView
import kotlin.math.roundToInt

class GroupSummaries private constructor(val all: List<GroupWithSummary>) {

    fun find(groupId: String): GroupWithSummary? = all.firstOrNull { it.group.id == groupId }

    companion object {

        fun forTest(test: CurrentTest): GroupSummaries {
            val results = latestResults()
            return GroupSummaries(test.groups.map { GroupWithSummary(it, summarize(it, results)) })
        }

        /**
         * Whether each logged question was answered correctly the last time. Rows are read in
         * insertion order, so a later answer replaces an earlier one.
         */
        fun latestResults(): Map<String, Boolean> {
            val results = HashMap<String, Boolean>()
            val columns = arrayOf(AnswersDbHelper.QUESTION_ID, AnswersDbHelper.CORRECT)
            App.database.query(AnswersDbHelper.TABLE, columns, null, null, null, null, "_id").use { cursor ->
                while (cursor.moveToNext()) {
                    results[cursor.getString(0)] = cursor.getInt(1) != 0
                }
            }
            return results
        }

        /**
         * A question missing from the log counts as neither correct nor wrong. For example, 4
         * questions with b1 right and b2 wrong give 25 % and 25 %, and chart data 4, 1, 1, 0.
         */
        private fun summarize(group: Group, results: Map<String, Boolean>): GroupSummary {
            val total = group.questionCount
            // Comparing with true and false keeps unlogged questions (null) out of both counts.
            val correct = group.questions.count { results[it.id] == true }
            val wrong = group.questions.count { results[it.id] == false }
            // The fourth donut value is always 0 here.
            val chartData = DounatChartView.DonutData(total.toFloat(), correct.toFloat(), wrong.toFloat(), 0f)
            return GroupSummary(total, percent(correct, total), percent(wrong, total), chartData)
        }

        // An empty group gives 0 %.
        private fun percent(count: Int, total: Int): Int =
            if (total == 0) 0 else (count * 100f / total).roundToInt()
    }
}
