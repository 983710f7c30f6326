package util

import android.net.Uri

/** Addresses outside the app. */
object ExternalLinks {
    val website: Uri = Uri.parse("https://www.example.com/")
}
