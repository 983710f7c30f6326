package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Asks for confirmation; OK runs the action, Cancel only closes the dialog.
 */
class ConfirmDialog(
    private val context: Context,
    private val title: String,
    private val message: String,
    private val action: Runnable,
) {

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> action.run() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
