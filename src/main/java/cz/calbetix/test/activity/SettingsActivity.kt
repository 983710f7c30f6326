package cz.calbetix.test.activity

import about.AboutDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import cz.calbetix.test.app.App
import data.QuestionViewHistory
import data.TestRepository
import databinding.ActivitySettingsBinding
import dialog.ConfirmDialog
import cz.calbetix.test.R
import util.ExternalLinks
import util.ThemeColors
import util.ToolbarHelper

class SettingsActivity : AppCompatActivity() {
    companion object {
        /* A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
        private val summaryChangeListener = Preference.OnPreferenceChangeListener { preference, value ->
            val stringValue = value.toString()
            // An unknown list value gives findIndexOfValue -1, so the summary is cleared rather
            // than indexed out of range.
            if (preference is ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                val index = preference.findIndexOfValue(stringValue)

                // Set the summary to reflect the new value.
                preference.summary = if (index >= 0) preference.entries[index] else null
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.summary = stringValue
            }
            // Returning true accepts the change, so the new value is stored as well as shown in
            // the summary.
            true
        }

        /**
         * Binds a preference's summary to its value. More specifically, when the
         * preference's value is changed, its summary (line of text below the
         * preference title) is updated to reflect the value. The summary is also
         * immediately updated upon calling this method. The exact display format is
         * dependent on the type of preference.
         */
        private fun Preference.bind() {
            // Set the listener to watch for value changes.
            onPreferenceChangeListener = summaryChangeListener

            // Trigger the listener immediately with the preference's
            // current value.
            summaryChangeListener.onPreferenceChange(this, PreferenceManager.getDefaultSharedPreferences(context).getString(key, ""))
        }

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarLayout.toolbar.title = getString(R.string.settings_title)
        ToolbarHelper.setupToolbar(binding.toolbarLayout, this)
        ToolbarHelper.setupBackButton(binding.toolbarLayout, this)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        private fun clearCacheAction() {
            TestRepository.clearRepositoryCache(App.database)
        }

        private fun clearHistoryAction() {
            QuestionViewHistory.clearHistory()
        }

        private fun clearAllAction() {
            clearCacheAction()
            clearHistoryAction()
        }

        private fun openWebsite(fragment: SettingsFragment) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, ExternalLinks.website).apply {
                // NO_HISTORY keeps the opened page out of the back stack. NEW_DOCUMENT opens it as
                // a separate entry in recents.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            })
        }

        private fun showDialog(fragment: SettingsFragment) {
            AboutDialog.show(fragment.requireActivity(), null)
        }

        private fun recreateActivity(fragment: SettingsFragment, preference: Preference, newValue: Any): Boolean {
            // Recreating reruns onCreate, including ThemeColors.applyTheme, so the change takes
            // effect at once. Returning true lets the new value be stored.
            fragment.requireActivity().recreate()
            return true
        }

        private fun SettingsFragment.setClickAction(titleId: Int, action: Runnable) {
            // The key must exist in the preferences XML, otherwise the !! throws.
            val preference = findPreference<Preference>(getString(titleId))!!
            preference.setOnPreferenceClickListener { runAction(action, it) }
        }

        /**
         * Returns true after running the action, which marks the click as handled.
         */
        private fun runAction(action: Runnable, preference: Preference) = action.run().let { true }

        private fun SettingsFragment.setConfirmClick(preferenceId: Int, messageId: Int, action: Runnable) {
            val preference = findPreference<Preference>(getString(preferenceId))!!
            preference.setOnPreferenceClickListener { showConfirmDialog(this, messageId, action, it) }
        }

        private fun showConfirmDialog(fragment: SettingsFragment, messageId: Int, action: Runnable, preference: Preference) =
            ConfirmDialog(fragment.requireActivity(), fragment.getString(R.string.confirm_title), fragment.getString(messageId) + "?", action).show()
            .let { true }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Load the preferences from an XML resource
            setPreferencesFromResource(R.xml.preferences, rootKey)
            setConfirmClick(R.string.key_clear_cache, R.string.clear_cache_text, { clearCacheAction() })
            setConfirmClick(R.string.key_clear_history, R.string.clear_history_text, { clearHistoryAction() })
            setConfirmClick(R.string.key_clear_all, R.string.clear_all_text, { clearAllAction() })
            setClickAction(R.string.key_website) { openWebsite(this) }
            setClickAction(R.string.key_about) { showDialog(this) }
            // bind() sets the summary right away from the stored string. An absent value is read
            // as "", which matches no entry, so the summary stays empty.
            findPreference<ListPreference>(getString(R.string.key_primary_list))!!.bind()
            findPreference<ListPreference>(getString(R.string.key_secondary_list))!!.bind()
            findPreference<CheckBoxPreference>(getString(R.string.key_recreate_checkbox))!!.setOnPreferenceChangeListener { preference, value -> recreateActivity(this, preference, value) }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = super.onCreateView(inflater, container, savedInstanceState)
            val context = requireActivity()
            view.setBackgroundColor(ThemeColors.resolveColor(context, R.attr.background))
            return view
        }
    }
}
