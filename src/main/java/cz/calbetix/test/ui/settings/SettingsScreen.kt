/*
 * Builds the settings screen as three captioned groups: question count, history wiping and general
 * options. SettingsCategory wraps each group with a caption and a closing divider. The two
 * dropdown preferences read and write the default SharedPreferences directly, storing a value
 * string and showing the label at the same index of a parallel resource array. Each wipe row asks
 * for confirmation in a dialog, clears the chosen store and then calls viewModel.reload(). The
 * other rows toggle an option held by the view model or start outside activities.
 */
package cz.calbetix.test.ui.settings

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.preference.PreferenceManager
import contact.ContactFormLauncher
import cz.calbetix.test.R
import cz.calbetix.test.app.App
import cz.calbetix.test.ui.MyTopAppBar
import cz.calbetix.test.ui.theme.AppThemePreview
import cz.calbetix.test.ui.util.ListCaption
import cz.calbetix.test.ui.viewmodel.appViewModel
import cz.calbetix.test.util.StoreLinks
import data.QuestionViewHistory
import data.TestRepository

/**
 * Gives the category caption its horizontal and top inset, so captions line up with each other.
 */
private val SettingsContentPadding: Dp = 16.dp

@Composable
fun SettingsScreen(onBackClick: () -> Unit) {
    val activity = LocalActivity.current
    val context = LocalContext.current
    // The wipe handlers and the boolean option row below share this single view model.
    val viewModel = appViewModel()
    Scaffold(
        topBar = {
            MyTopAppBar(
                stringResource(R.string.settings),
                containerColor = MaterialTheme.colorScheme.surface,
                onBackClick = onBackClick
            )
        },
        bottomBar = {},
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(MaterialTheme.colorScheme.surface)
            ) {
                SettingsCategory(stringResource(R.string.category_test)) {
                    QuestionCountPreference()
                }
                SettingsCategory(stringResource(R.string.wipe_title)) {
                    // Every wipe handler clears first and calls reload() last, so the view model
                    // reloads only after the data has been removed.
                    WipeHistoryPreference(R.string.wipe_primary_history, R.string.wipe_primary_history_question) {
                        TestRepository.clearRepositoryCache(App.database)
                        viewModel.reload()
                    }
                    WipeHistoryPreference(R.string.wipe_secondary_history, R.string.wipe_secondary_history_question) {
                        QuestionViewHistory.clearHistory()
                        viewModel.reload()
                    }
                    // Combines both clears above in the same order before a single reload.
                    WipeHistoryPreference(R.string.wipe_all_history, R.string.wipe_all_history_question) {
                        TestRepository.clearRepositoryCache(App.database)
                        QuestionViewHistory.clearHistory()
                        viewModel.reload()
                    }
                }
                SettingsCategory(stringResource(R.string.category_general)) {
                    // The switch shows whatever isOptionEnabled() returns while composing, and
                    // changes go only through setOptionEnabled.
                    BooleanPreference(R.string.option_title, viewModel.isOptionEnabled()) {
                        viewModel.setOptionEnabled(it)
                    }
                    ImageSizePreference()
                    ActionPreference(Icons.Filled.Star, R.string.rate_app) {
                        val intent = Intent(Intent.ACTION_VIEW, StoreLinks.INSTANCE.storeListingUri)
                        // NO_HISTORY keeps the opened store activity out of the back stack once
                        // the user leaves it, and NEW_DOCUMENT lets it open as a separate document
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        context.startActivity(intent)
                    }
                    ActionPreference(Icons.Default.Email, R.string.contact) {
                        // LocalActivity.current can be null, for example when hosted outside an
                        // activity; in that case the tap does nothing.
                        activity?.let { ContactFormLauncher.open(it, null) }
                    }
                }
            }
        }
    )
}

@Composable
private fun ActionPreference(
    icon: ImageVector,
    title: Int,
    onClick: () -> Unit
) {
    // The icon has no content description because the headline text already labels the row.
    ListItem(
        headlineContent = { Text(stringResource(title)) },
        trailingContent = { Icon(imageVector = icon, contentDescription = null) },
        modifier = Modifier.clickable { onClick() }
    )
}

@Composable
private fun BooleanPreference(title: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Tapping anywhere on the row calls the same callback as the switch with the negated value, so
    // both paths report the new state identically.
    ListItem(
        headlineContent = { Text(stringResource(title)) },
        trailingContent = {
            Switch(checked = checked, onCheckedChange = onCheckedChange)
        },
        modifier = Modifier.clickable { onCheckedChange(!checked) }
    )
}

@Composable
private fun SettingsCategory(title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        ListCaption(
            text = title,
            modifier = Modifier
                .padding(horizontal = SettingsContentPadding)
                .padding(top = SettingsContentPadding)
        )
        content()
        // A divider closes each group; the zero vertical padding adds no space around it.
        HorizontalDivider(modifier = Modifier.padding(vertical = 0.dp))
    }
}

@Composable
private fun WipeHistoryPreference(
    title: Int,
    message: Int,
    onConfirm: () -> Unit
) {
    // Each call site remembers its own flag, so each of the three wipe rows opens only its own
    // dialog.
    var isOpen by remember { mutableStateOf(false) }
    if (isOpen) {
        // Only the fourth argument sets isOpen back to false. The message resource gets a question
        // mark appended here, so the string resource itself should not end with one.
        WipeHistoryDialog(
            stringResource(R.string.wipe_title),
            stringResource(message) + "?",
            onConfirm,
            {
                isOpen = false
            }
        )
    }
    ListItem(
        headlineContent = { Text(stringResource(title)) },
        trailingContent = { Icon(Icons.Default.Delete, contentDescription = null) },
        modifier = Modifier.clickable { isOpen = true }
    )
}

@Composable
private fun QuestionCountPreference() {
    val preferences = PreferenceManager.getDefaultSharedPreferences(LocalContext.current)
    val key = stringResource(R.string.pref_key_question_count)
    val title = stringResource(R.string.question_count)
    val entries = stringArrayResource(R.array.question_count_entries)
    // Values and entries are parallel arrays, and values[index] below assumes values is at least
    // as long as entries. For example, a stored value found at index 2 shows entries[2]. The
    // literal fallback label after getOrNull is used only when entries is empty.
    val values = stringArrayResource(R.array.question_count_values)
    // Label of the stored value; an unknown value shows the first entry
    val summary = entries.getOrNull(
        values.indexOf(preferences.getString(key, "0") ?: "0").coerceAtLeast(0)
    ) ?: "50"
    var isOpen by remember { mutableStateOf(false) }
    // The row holds both the list item and the menu so the dropdown is positioned against this
    // row; clicking anywhere on it opens the menu.
    Row(modifier = Modifier.fillMaxWidth().clickable { isOpen = true }) {
        ListItem(
            headlineContent = { Text(title) },
            trailingContent = { Text(summary) }
        )
        DropdownMenu(expanded = isOpen, onDismissRequest = { isOpen = false }) {
            // apply() updates the in-memory preferences at once, so the summary read on the next
            // composition shows the new choice even before the disk write finishes.
            entries.forEachIndexed { index, entry ->
                DropdownMenuItem(
                    text = { Text(entry) },
                    onClick = {
                        val editor = preferences.edit()
                        editor.putString(key, values[index])
                        editor.apply()
                        isOpen = false
                    }
                )
            }
        }
    }
}

@Composable
private fun ImageSizePreference() {
    // Same scheme as QuestionCountPreference, with its own key and arrays and "16:9" as the
    // default stored value.
    val preferences = PreferenceManager.getDefaultSharedPreferences(LocalContext.current)
    val key = stringResource(R.string.pref_key_image_size)
    val title = stringResource(R.string.image_size)
    val entries = stringArrayResource(R.array.image_size_entries)
    // A stored value missing from values falls back to index 0. The fixed label after getOrNull is
    // shown only if the entries array is empty.
    val values = stringArrayResource(R.array.image_size_values)
    // Label of the stored value; an unknown value shows the first entry
    val summary = entries.getOrNull(
        values.indexOf(preferences.getString(key, "16:9") ?: "16:9").coerceAtLeast(0)
    ) ?: "Střední"
    var isOpen by remember { mutableStateOf(false) }
    // Clicking the row only opens the menu; the value changes solely when an item is chosen.
    Row(modifier = Modifier.fillMaxWidth().clickable { isOpen = true }) {
        ListItem(
            headlineContent = { Text(title) },
            trailingContent = { Text(summary) }
        )
        DropdownMenu(expanded = isOpen, onDismissRequest = { isOpen = false }) {
            entries.forEachIndexed { index, entry ->
                DropdownMenuItem(
                    text = { Text(entry) },
                    onClick = {
                        val editor = preferences.edit()
                        editor.putString(key, values[index])
                        editor.apply()
                        isOpen = false
                    }
                )
            }
        }
    }
}

/**
 * Renders the full screen inside the preview theme with a no-op back handler.
 */
@Preview(showBackground = true)
@Composable
fun SettingsScreenPreview() {
    AppThemePreview {
        SettingsScreen(onBackClick = {})
    }
}
