package util

import android.content.Context
import android.content.Intent

object BroadcastHelper {

    /** Sends the action to this app's own receivers only. */
    fun send(context: Context, action: String) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
