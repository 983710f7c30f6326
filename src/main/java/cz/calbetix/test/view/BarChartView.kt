/*
 * Draws one horizontal bar as up to four full-height rectangles anchored at the left edge, each as
 * wide as its figure's share of the limit. onDraw paints currentData, setData replaces it and
 * redraws, and setDataAnimate runs an animator that calls setData with an interpolated value on
 * each frame.
 */
package cz.calbetix.test.view

import util.ThemeColors
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import cz.calbetix.test.R

class BarChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    class BarData(
        val value: Float,
        val first: Float,
        val second: Float,
        val limit: Float,
        val color: Int,
    )

    /**
     * All zeros, so every test in drawBars fails and the view stays blank until data is set.
     */
    private var currentData: BarData = BarData(0f, 0f, 0f, 0f, 0)

    /**
     * After a 300 ms delay, eases value from the old figure to the new one over 1000 ms. First,
     * second, limit and color jump to the target on the first frame.
     */
    private fun startAnimation(from: BarData, to: BarData) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 300
            duration = 1000

            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedFraction
                setData(
                    BarData(
                        lerp(from.value, to.value, progress),
                        to.first, to.second, to.limit,
                        to.color,
                    )
                )
            }
            start()
        }
    }

    /**
     * Linear interpolation, e.g. lerp(0, 200, 0.35) = 70. drawBars also uses it to turn a fraction
     * of the limit into a pixel width.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        val delta = end - start
        return start + fraction * delta
    }

    // Bars are drawn on top of each other, each as a fraction of the limit
    private fun drawBars(context: Context, data: BarData, canvas: Canvas) {
        val width = canvas.width
        val height = canvas.height
        val paint = Paint().apply { style = Paint.Style.FILL }

        // Later rectangles cover earlier ones from the left, so each layer shows only where it is
        // longer than the layers after it. Take the edit-mode data on a 200 px view (value 4,
        // first 7, second 10, limit 10). The background is skipped because second equals limit,
        // and the remaining widths are 200, 140 and 80.
        if (data.second < data.limit) {
            paint.color = ContextCompat.getColor(context, R.color.barBackground)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        if (data.value <  data.second) {
            paint.color = ThemeColors.resolveColor(context, R.attr.barSecond)
            canvas.drawRect(0f, 0f, lerp(0f, width.toFloat(), data.second / data.limit), height.toFloat(), paint)
        }

        if (data.value <  data.first) {
            paint.color = ThemeColors.resolveColor(context, R.attr.chartBase)
            canvas.drawRect(0f, 0f, lerp(0f, width.toFloat(), data.first / data.limit), height.toFloat(), paint)
        }

        if (data.value > 0) {
            paint.color = data.color
            canvas.drawRect(0f, 0f, lerp(0f, width.toFloat(), data.value / data.limit), height.toFloat(), paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) currentData = BarData(4f, 7f, 10f, 10f, ContextCompat.getColor(context, R.color.accent))
        drawBars(context, currentData, canvas)
    }

    fun setData(data: BarData) {
        currentData = data
        invalidate()
    }

    fun setDataAnimate(data: BarData) {
        startAnimation(currentData, data)
        invalidate()
    }
}
