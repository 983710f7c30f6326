package evaluation

import android.content.Context
import androidx.core.content.ContextCompat
import cz.calbetix.test.R
import cz.calbetix.test.app.App

object StatsProvider {

    /**
     * Stats of the session's current test.
     */
    fun current(): EvaluationStats = EvaluationStats(App.store.session().questions())

    /**
     * The result colour: review mode has its own, otherwise passed or failed.
     */
    fun colorFor(context: Context, passed: Boolean, review: Boolean): Int {
        val color = when {
            review -> R.color.statsReview
            passed -> R.color.statsPassed
            else -> R.color.statsFailed
        }
        return ContextCompat.getColor(context, color)
    }
}
