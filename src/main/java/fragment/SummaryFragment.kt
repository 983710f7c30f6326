/*
 * Shows one GroupCard per theme group of the current test, with its latest results. The cards are
 * built once in onCreateView, while the coins card is refreshed on every resume.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cz.calbetix.test.card.GroupCard
import cz.calbetix.test.model.GroupType
import cz.calbetix.test.model.TestFactory
import databinding.FragmentSummaryBinding
import stats.GroupSummaries

/** Coins, one card per theme group with its results, and the full-version banner. */
class SummaryFragment : Fragment() {

    private lateinit var binding: FragmentSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSummaryBinding.inflate(inflater, container, false)
        val summaries = GroupSummaries.forTest(TestFactory.currentTest())
        // Only groups of type THEME get a card; other group types are left off this screen.
        for (groupWithSummary in summaries.all.filter { it.group.type == GroupType.THEME }) {
            val card = GroupCard(requireContext())
            card.setGroupWithSummary(groupWithSummary)
            binding.groupList.addView(card)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, not only at creation, so a balance changed elsewhere shows on
        // return. The binding is set by then because onCreateView runs before onResume.
        binding.coinsCard.refresh()
    }

    companion object {
        fun newInstance(): SummaryFragment = SummaryFragment()
    }
}
