/*
 * Draws a ring whose three coloured arcs show each part's share of a total. They lie over a full
 * base ring, which shows through wherever the parts add up to less than the total. drawDonut sits
 * in the companion object, so it can paint any Canvas. The view keeps currentData, and
 * setDataAnimate moves from it to new data by calling setData on each animation frame.
 */
package cz.calbetix.test.view

import util.ThemeColors
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import cz.calbetix.test.R

class DounatChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    class DonutData(
        val total: Float,
        val first: Float,
        val second: Float,
        val third: Float
    )

    companion object {

        fun drawDonut(context: Context?, item: DonutData, canvas: Canvas) {
            val width = canvas.width

            // Sizes come from width alone. The stroke is centred on the radius, so its outer edge
            // meets the canvas edge. For width 500 the stroke is 100, the center 250 and the
            // radius 200, so the rect spans 50..450 and the stroke spans 0..500.
            val donutWidth = width / 5
            val center = width / 2
            val radius = center  - (donutWidth / 2)
            val donutPaint = Paint()
            val donutRect = RectF().apply {
                set((center - radius).toFloat(), (center - radius).toFloat(),
                    (center + radius).toFloat(), (center + radius).toFloat())
            }

            donutPaint.apply {
                strokeWidth = donutWidth.toFloat()
                isAntiAlias = true
                strokeCap = Paint.Cap.BUTT
                style = Paint.Style.STROKE
            }

            // Draw donut by sections
            var angle = -90f
            // Arcs run clockwise from 12 o'clock. Each arc sweeps 0.5° extra so it overlaps the
            // next, but angle advances only by the exact share. Edit-mode data 10/4/1/2 gives
            // sweeps of 144°, 36° and 72°, leaving 108° of base ring. With total and all parts at
            // 0, each share is NaN, which fails every > 0 test, so only the base ring is drawn.
            val total = item.total
            val firstPart = item.first / total
            val secondPart = item.second / total
            val thirdPart = item.third / total

            // base line
            donutPaint.color = ThemeColors.resolveColor(context!!, R.attr.chartBase)
            canvas.drawArc(donutRect, 0f, 360f, false, donutPaint)

            if (firstPart > 0) {
                donutPaint.color = ThemeColors.resolveColor(context, R.attr.donutFirst)
                canvas.drawArc(donutRect, angle, firstPart * 360 + 0.5f, false, donutPaint)
                angle += firstPart * 360
            }

            if (secondPart > 0) {
                donutPaint.color = ThemeColors.resolveColor(context, R.attr.donutSecond)
                canvas.drawArc(donutRect, angle, secondPart * 360 + 0.5f, false, donutPaint)
                angle += secondPart * 360
            }

            if (thirdPart > 0) {
                donutPaint.color = ThemeColors.resolveColor(context, R.attr.donutThird)
                canvas.drawArc(donutRect, angle, thirdPart * 360 + 0.5f, false, donutPaint)
            }
        }
    }

    private var currentData: DonutData = DonutData(0f, 0f, 0f, 0f)

    private fun startAnimation(from: DonutData, to: DonutData) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 300
            duration = 1000

            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedFraction
                setData(
                    DonutData(
                        if (from.total == 0f) to.total else lerp(from.total, to.total, progress),
                        lerp(from.first, to.first, progress),
                        lerp(from.second, to.second, progress),
                        lerp(from.third, to.third, progress),
                    )
                )
            }
            start()
        }
    }

    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        val delta = end - start
        return start + fraction * delta
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isInEditMode) currentData = DonutData(10f, 4f, 1f, 2f)

        drawDonut(context, currentData, canvas)
    }

    fun setData(data: DonutData) {
        currentData = data
        invalidate()
    }

    fun setDataAnimate(data: DonutData) {
        startAnimation(currentData, data)
        invalidate()
    }
}
