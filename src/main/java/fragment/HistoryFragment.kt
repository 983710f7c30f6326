/*
 * Builds the history screen when its view is created. The chart gets the daily results read from
 * the answers log, scaled to a top of 100 with the pass mark as its success line. The text shows
 * the practice time stored in the session, formatted as a duration.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cz.calbetix.test.app.App
import cz.calbetix.test.util.TimeFormat
import data.TestRepository
import databinding.FragmentHistoryBinding
import evaluation.EvaluationStats

/** Daily results of the answers log against the pass mark, and the time spent practising. */
class HistoryFragment : Fragment() {

    private lateinit var binding: FragmentHistoryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        binding.chart.setData(TestRepository.dailyResults(App.database))
        // The daily results are percentages (for example 66.67 for 2 of 3 correct), so 100 is the
        // chart's top.
        binding.chart.setMaxValue(100)
        binding.chart.setMinimumForSuccess(EvaluationStats.PASS_MARK)
        binding.timeSpent.text = TimeFormat.formatDuration(App.store.session().timeSpent())
        return binding.root
    }

    companion object {
        fun newInstance(): HistoryFragment = HistoryFragment()
    }
}
