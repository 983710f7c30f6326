package adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import cz.calbetix.test.R
import cz.calbetix.test.activity.SearchActivity
import cz.calbetix.test.model.json.QuestionJson
import databinding.QuestionRowBinding
import stats.GroupSummaries

/**
 * One row per question: id and text. The row's tag is the question id. With showState, a marker
 * shows whether the answers log's latest answer to the question was right or wrong. A query, if
 * given, is highlighted in the text, ignoring case and diacritics as the search does.
 */
class QuestionListAdapter(
    private val context: Context,
    private val questions: List<QuestionJson>,
    private val showState: Boolean,
    private val query: String? = null,
) : BaseAdapter() {

    private val results = if (showState) GroupSummaries.latestResults() else emptyMap()

    override fun getCount(): Int = questions.size

    override fun getItem(position: Int): QuestionJson = questions[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = if (convertView == null) {
            QuestionRowBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            QuestionRowBinding.bind(convertView)
        }
        val question = questions[position]
        row.root.tag = question.id
        row.idText.text = question.id
        row.questionText.text = highlight(question.text)
        row.stateView.visibility = if (showState) View.VISIBLE else View.GONE
        row.stateView.setBackgroundColor(stateColor(question))
        return row.root
    }

    private fun stateColor(question: QuestionJson): Int = when (results[question.id]) {
        true -> ContextCompat.getColor(context, R.color.answerCorrect)
        false -> ContextCompat.getColor(context, R.color.answerWrong)
        null -> Color.TRANSPARENT
    }

    private fun highlight(text: String): CharSequence {
        val needle = fold(query?.trim() ?: "")
        if (needle.isEmpty()) return text
        val spannable = SpannableString(text)
        val haystack = fold(text)
        var start = haystack.indexOf(needle)
        while (start >= 0) {
            spannable.setSpan(
                BackgroundColorSpan(ContextCompat.getColor(context, R.color.searchHighlight)),
                start, start + needle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            start = haystack.indexOf(needle, start + needle.length)
        }
        return spannable
    }

    /**
     * Lower case without diacritics, one char for one char, so indexes match the original text.
     */
    private fun fold(text: String): String {
        val folded = StringBuilder(text.length)
        for (c in text) {
            val base = SearchActivity.stripDiacritics(c.toString())
            folded.append((if (base.length == 1) base[0] else c).lowercaseChar())
        }
        return folded.toString()
    }
}
