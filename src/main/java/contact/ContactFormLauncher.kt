package contact

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the user's e-mail app with a message to the app's contact address. */
object ContactFormLauncher {
    private const val ADDRESS = "info@example.com"

    fun open(activity: Activity, subject: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(ADDRESS))
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        activity.startActivity(intent)
    }
}
