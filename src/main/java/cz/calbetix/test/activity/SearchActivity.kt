/*
 * Runs a text search over the questions of the current test and lists the matches. A search intent
 * reaches handleIntent from onCreate or onNewIntent, which hands searchQuestions to a
 * BackgroundTask and fills the list in onPostExecute. searchQuestions builds wordMatcher from the
 * query, and matchesQuery then reuses it for every question and option text, so the two must run
 * in that order. Diacritics are stripped from both the query and the question texts, so accented
 * and plain spellings match each other. Tapping a result puts the whole result list into the
 * session and opens the question viewer at that item.
 */
package cz.calbetix.test.activity

import adapter.QuestionListAdapter
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cz.calbetix.test.app.App
import cz.calbetix.test.model.GroupType
import cz.calbetix.test.model.TestFactory
import cz.calbetix.test.model.TestInstance
import cz.calbetix.test.model.json.QuestionJson
import cz.calbetix.test.model.toQuestionList
import databinding.ActivitySearchBinding
import java.text.Normalizer
import java.util.regex.Matcher
import java.util.regex.Pattern
import task.TaskResult
import util.AnalyticsHelper
import util.BackgroundTask
import util.ThemeColors
import util.ToolbarHelper

class SearchActivity : AppCompatActivity() {
    companion object {
        /**
         * NFKD splits an accented letter into its base letter plus combining marks, and the regex
         * then deletes those marks, so "é" becomes "e".
         */
        fun stripDiacritics(text: String): String {
            val normalized = Normalizer.normalize(text, Normalizer.Form.NFKD)
            return Regex("\\p{InCombiningDiacriticalMarks}+").replace(normalized, "")
        }
    }

    private lateinit var binding: ActivitySearchBinding
    private var results: List<QuestionJson>? = null
    private var wordMatcher: Matcher? = null
    /**
     * Compiled once and reset on each call in removeDiacritics, so texts are not each compiled
     * into a new pattern.
     */
    private val diacriticMatcher = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher("")

    private fun removeDiacritics(text: String): String {
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFKD)
        return diacriticMatcher.reset(normalized).replaceAll("")
    }

    private fun searchQuestions(query: String): List<QuestionJson> {
        val results = mutableListOf<QuestionJson>()
        val text = removeDiacritics(query)
        var first = 0
        // Characters with codes up to 32 (space and control characters) are trimmed from both ends
        // below. On an empty or blank query, last ends below first, the quoted part is empty, and
        // the pattern matches any text.
        var last = text.length - 1
        // Trim whitespaces from query start
        while (first <= last && text[first] - ' ' <= 0) {
            first++
        }
        // And query end
        while (first <= last && text[last] - ' ' <= 0) {
            last--
        }
        // Case-insensitive pattern matching the query anywhere in the text, across line breaks
        val pattern = Pattern.compile("(?is).*" + Pattern.quote(text.subSequence(first, last + 1).toString()) + ".*")
        wordMatcher = pattern.matcher("")
        // Only groups of type THEME are searched.
        val themes = TestFactory.currentTest().groups.filter { it.type == GroupType.THEME }
        themes.forEach {
            val questions = toQuestionList(it)
            // The id is compared with the raw query, not the trimmed one. A question counts once
            // even if several of its options match.
            questions.forEach { question ->
                if (query == question.id || matchesQuery(question.text) || question.options.any { option -> matchesQuery(option.text) }) {
                    results.add(question)
                }
            }
        }
        return results
    }

    /**
     * Relies on wordMatcher having been set by searchQuestions; before that, the !! throws.
     */
    private fun matchesQuery(text: String): Boolean {
        val normalized = removeDiacritics(text)
        return wordMatcher!!.reset(normalized).matches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarHelper.setupToolbar(binding.toolbarLayout, this)
        ToolbarHelper.setupBackButton(binding.toolbarLayout, this)
        ToolbarHelper.setupSearch(binding.toolbarLayout, this)
        handleIntent(intent)
        AnalyticsHelper.logScreen(this)
    }

    /**
     * The session is paused while this screen is in the background and resumed when it returns.
     */
    override fun onPause() {
        App.store.session().pause()
        super.onPause()
    }

    override fun onResume() {
        App.store.session().resume()
        super.onResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Other intents leave the list empty.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            binding.toolbarLayout.toolbar.title = query
            // The subtitle is cleared until onPostExecute sets the match count.
            binding.toolbarLayout.toolbar.subtitle = ""
            object : BackgroundTask<TaskResult, Unit, TaskResult>(this) {
                protected override fun doInBackground(vararg units: TaskResult): TaskResult {
                    // The result is kept in a field because onPostExecute reads it from there.
                    results = searchQuestions(query!!)
                    return TaskResult
                }

                protected override fun onPostExecute(returnCode: TaskResult) {
                    super.onPostExecute(returnCode)
                    val shown = results!!
                    // For example, three matches show "3x".
                    binding.toolbarLayout.toolbar.subtitle = "${shown.size}x"
                    binding.resultsList.adapter = QuestionListAdapter(this@SearchActivity, shown, true, query)
                    binding.resultsList.setOnItemClickListener { _, _, position, _ ->
                        App.store.session().setTestInstance(TestInstance(shown, position))
                        startActivity(Intent(this@SearchActivity, ViewQuestionActivity::class.java))
                    }
                }
            }.execute()
        }
    }
}
