/*
 * Decides from a group's summary whether practice needs confirmation. If it does, it shows a
 * ConfirmDialog whose OK hands the group to the caller.
 */
package dialog

import android.app.Activity
import cz.calbetix.test.R
import cz.calbetix.test.model.Group
import stats.GroupSummary

/**
 * Asks before practising a group whose questions are all answered correctly already.
 */
class PracticeGate(
    private val activity: Activity,
    private val group: Group,
    private val summary: GroupSummary,
) {

    /**
     * show does not check this itself, so callers have to call isNeeded first.
     */
    fun isNeeded(): Boolean = summary.correctPercent >= 100

    fun show(onPractice: (Group) -> Unit) {
        ConfirmDialog(
            activity,
            activity.getString(R.string.practiceGateTitle),
            activity.getString(R.string.practiceGateMessage, group.name),
            Runnable { onPractice(group) },
        ).show()
    }
}
