package ui

import android.view.ViewParent
import common.Suspendable

object ParentTouchLock {

    /**
     * Walks up from parent to the root and suspends (or releases) every Suspendable on the way.
     */
    fun setLocked(parent: ViewParent?, locked: Boolean) {
        var current = parent
        while (current != null) {
            if (current is Suspendable) current.setSuspended(locked)
            current = current.parent
        }
    }
}
