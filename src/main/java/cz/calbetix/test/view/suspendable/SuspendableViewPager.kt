/*
 * A ViewPager whose paging can be switched off through setSuspended. While suspended, both touch
 * hooks return false and leave events to other views. Otherwise it pages as usual, and an
 * IllegalArgumentException from either hook counts the event as consumed.
 */
package cz.calbetix.test.view.suspendable

import common.Suspendable
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SuspendableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs), Suspendable {

	var mySuspended: Boolean = false

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		if (mySuspended) return false
		// errors thrown by the pager's touch handling are treated as handled
		return try {
			super.onInterceptTouchEvent(ev)
		} catch (ignore: IllegalArgumentException) {
			true
		}
	}

	override fun onTouchEvent(ev: MotionEvent): Boolean {
		if (mySuspended) return false

		return try {
			super.onTouchEvent(ev)
		} catch (ignore: IllegalArgumentException) {
			true
		}
	}

	override fun setSuspended(suspended: Boolean) {
		this.mySuspended = suspended
	}

}
