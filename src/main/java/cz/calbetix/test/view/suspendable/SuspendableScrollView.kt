/*
 * A ScrollView whose scrolling can be switched off through setSuspended. While suspended, both
 * touch hooks return false, so it neither takes events from its children nor consumes them itself.
 */
package cz.calbetix.test.view.suspendable

import common.Suspendable
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class SuspendableScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs), Suspendable {

	var mySuspended: Boolean = false

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		if (mySuspended) return false
		return super.onInterceptTouchEvent(ev)
	}

	override fun onTouchEvent(ev: MotionEvent): Boolean {
		if (mySuspended) return false
		return super.onTouchEvent(ev)
	}

	override fun setSuspended(suspended: Boolean) {
		this.mySuspended = suspended
	}
	
}
