/*
 * Shows a dialog titled with the app name whose message embeds the installed version name;
 * dismissing it in any way runs the optional callback.
 */
package about

import android.app.Activity
import android.app.AlertDialog
import cz.calbetix.test.R

/** The "About" dialog: the app name and its version. */
object AboutDialog {
    fun show(activity: Activity, onDismiss: (() -> Unit)?) {
        // Read from the package manager on each call rather than cached.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(activity.getString(R.string.about_message, version))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }
}
