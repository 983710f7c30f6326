/*
 * Lists each question group of the current test as a GroupIcon showing that group's latest results
 * from GroupSummaries. A click on an icon starts QuestionGroupDetailActivity for that group. Icons
 * are added in the order GroupSummaries gives, which follows the test's group order.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cz.calbetix.test.activity.QuestionGroupDetailActivity
import cz.calbetix.test.card.GroupIcon
import cz.calbetix.test.model.TestFactory
import databinding.FragmentQuestionsBinding
import stats.GroupSummaries

/** One row per question group; a click opens the group's questions. */
class QuestionsFragment : Fragment() {

    private lateinit var binding: FragmentQuestionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQuestionsBinding.inflate(inflater, container, false)
        val summaries = GroupSummaries.forTest(TestFactory.currentTest())
        for (groupWithSummary in summaries.all) {
            // A new icon is made for each group, so the list is rebuilt from the log every time
            // the view is created.
            val icon = GroupIcon(requireContext(), null)
            icon.setGroupWithSummary(groupWithSummary)
            // The lambda captures this iteration's groupWithSummary, so each icon opens its own
            // group.
            icon.setOnClickListener { QuestionGroupDetailActivity.start(requireActivity(), groupWithSummary.group) }
            binding.groupList.addView(icon)
        }
        return binding.root
    }

    companion object {
        fun newInstance(): QuestionsFragment = QuestionsFragment()
    }
}
