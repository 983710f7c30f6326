/*
 * Shows the coin balance from CoinsRepository as a number and as a donut chart. It switches the
 * title, text and card color between an empty state and a non-empty state. refresh is the entry
 * point: it animates the number and chart from the last balance to the new one, or sets them
 * directly when the balance is unchanged. currentValue keeps the last balance so the next refresh
 * knows where to start.
 */
package cz.calbetix.test.card

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import store.CoinsRepository
import cz.calbetix.test.view.DounatChartView
import databinding.CoinsCardBinding
import cz.calbetix.test.R
import util.ThemeColors

class CoinsCard(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var binding: CoinsCardBinding
    /**
     * Starts at 0, so the first refresh with a non-zero balance counts up from zero.
     */
    private var currentValue: Int = 0

    init {
        initBinding()
    }

    private fun animateValue(from: Int, to: Int) {
        // Example: from 0 to 40 the animation waits 300 ms, then runs for 1000 ms and slows as it
        // nears 40. Each frame updates the text and the chart together.
        ValueAnimator.ofInt(from, to).apply {
            startDelay = 300
            duration = 1000
            interpolator = DecelerateInterpolator()
            addUpdateListener(::onAnimationUpdate)
            start()
        }
    }

    private fun initBinding() {
        binding = CoinsCardBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    private fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Int
        binding.coinsCount.text = animatedValue.toString()
        setChartValue(animatedValue)
    }

    private fun setChartValue(value: Int) {
        // The first value 50 is passed as is; only the second slot follows the balance.
        binding.chart.setData(
            DounatChartView.DonutData(50.0f, value.toFloat(), 0.0f, 0.0f)
        )
    }

    fun refresh() {
        val coins = CoinsRepository.balance()
        if (currentValue == coins) {
            binding.coinsCount.text = coins.toString()
            setChartValue(coins)
        } else {
            animateValue(currentValue, coins)
        }
        // Set before the animation ends, so a refresh during an animation starts from the target
        // value, not from the number on screen.
        currentValue = coins
        // Labels and color switch at once, while the number may still be animating.
        if (coins == 0) {
            binding.title.setText(R.string.noCoinsTitle)
            binding.description.setText(R.string.noCoinsText)
            binding.card.setCardBackgroundColor(ThemeColors.resolveColor(context, R.attr.noCoinsBackground))
        } else {
            binding.title.setText(R.string.coinsTitle)
            binding.description.setText(R.string.coinsText)
            binding.card.setCardBackgroundColor(ThemeColors.resolveColor(context, R.attr.coinsBackground))
        }
    }
}
