/*
 * Shows a Material 3 confirmation dialog with a caller-supplied title and message. The platform OK
 * button runs onConfirm and then onDismiss, while Cancel and outside dismissal run only onDismiss.
 */
package cz.calbetix.test.ui.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Asks before a history is wiped; confirming runs onConfirm and then closes the dialog. */
@Composable
fun WipeHistoryDialog(
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The dialog stays on screen while it is composed, so onDismiss has to make the caller stop
    // showing it on every path.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismiss()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
    )
}
