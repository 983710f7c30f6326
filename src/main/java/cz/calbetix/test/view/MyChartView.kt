/*
 * Draws a line chart of a float array, scaled against maxValue, with a filled area under the line,
 * grid lines at every 20 %, and a dashed target line. The chart goes onto the view's own canvas or
 * onto any canvas a caller passes in. drawChart first works out the chart area from the canvas
 * size and then draws the grid, the data and the target in that order. The linePath object is
 * shared by the data and target steps. applyCurve turns a 0..1 ratio into a fraction of the chart
 * height measured from the top, with the curve picked by the Level that updateLevel derives from
 * the data peak. Paints are rebuilt whenever the render mode changes, because dpToPx gives
 * different sizes in each mode.
 */
package cz.calbetix.test.view

import util.ThemeColors
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import cz.calbetix.test.app.App
import cz.calbetix.test.R
import kotlin.math.pow

/**
 * Simple chart that draws data and an optional target line, either in the view or onto a bitmap.
 * Y axis values are curved depending on how high the data reach (does not work well with negative values)
 */
class MyChartView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

	enum class Level {
		SMALL, MIDDLE, HIGH
	}

	enum class RenderMode {
		VIEW, BITMAP
	}

	private val axisPaint = Paint()
	private val gridPaint = Paint()
	private val labelPaint = Paint()
	private val targetPaint = Paint()
	private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val linePath = Path()
	private val fillPath = Path()

	/**
	 * Sample values shown until setData is called, drawn against maxValue 4 with a target of 3.
	 */
	private var data: FloatArray? = floatArrayOf(1f, 3f, 1f)
	private var maxValue: Int = 4
	private var minimumForSuccess: Int? = 3
	/**
	 * Stays null until setData or setMaxValue runs updateLevel, so applyCurve maps values linearly
	 * until then.
	 */
	private var level: Level? = null
	private var labelWidth: Float = 0f
	private var margin: Int = 0

	/**
	 * Set at the start of each drawChart, and the draw helpers dereference it with !!, so they may
	 * only run from within drawChart.
	 */
	private var drawCanvas: Canvas? = null

	// origin and size of the chart area
	var mx = 0
	var my = 0
	var cw = 0
	var ch = 0

	private var mode: RenderMode = RenderMode.VIEW

	init {
		initPaints()
	}

	private fun initPaints() {
		// In edit mode the paints keep their defaults, and neither ThemeColors nor the App context
		// is touched.
		if (isInEditMode) {
			setBackgroundColor(resources.getColor(R.color.editModeBackground))
			return
		}
		axisPaint.color = ThemeColors.resolveColor(context, android.R.attr.textColorSecondary)
		gridPaint.color = ContextCompat.getColor(App.getAppContext(), R.color.gridLine)
		labelPaint.color = ThemeColors.resolveColor(context, android.R.attr.textColorHint)
		labelPaint.textSize = dpToPx(10f)
		labelPaint.isAntiAlias = true
		labelPaint.textAlign = Paint.Align.RIGHT
		// The widest label sets both the right edge used for right-aligned label text and the left
		// edge of the chart area.
		labelWidth = labelPaint.measureText("100 %")
		margin = dpToPx(5f).toInt()

		targetPaint.color = ContextCompat.getColor(App.getAppContext(), R.color.targetLine)
		targetPaint.style = Paint.Style.STROKE
		targetPaint.strokeWidth = dpToPx(1f)
		targetPaint.pathEffect =
			DashPathEffect(floatArrayOf(dpToPx(8f), dpToPx(2f)), 0f)

		linePaint.color = ContextCompat.getColor(App.getAppContext(), R.color.chartLine)
		linePaint.strokeWidth = dpToPx(2f)
		linePaint.style = Paint.Style.STROKE
		fillPaint.color = ContextCompat.getColor(App.getAppContext(), R.color.chartLine)
		fillPaint.style = Paint.Style.FILL
		fillPaint.alpha = 32
	}

	fun drawChart(canvas: Canvas, requestedMode: RenderMode) {
		// Sizes from dpToPx depend on the mode, so a switch rebuilds every paint, for example a 2
		// dp line becomes 2.8 px in BITMAP mode.
		if (mode != requestedMode) {
			mode = requestedMode
			initPaints()
		}
		drawCanvas = canvas
		mx = (labelWidth + dpToPx(8f)).toInt()
		my = margin
		// The 1 px subtracted keeps the right and bottom lines inside the canvas. For example, in
		// BITMAP mode with labelWidth 30 on a 420x180 canvas: mx = 41, my = 7, cw = 378, ch = 165.
		cw = canvas.width - 1 - mx
		ch = canvas.height - 1 - my - margin

		drawGridLine(0f, axisPaint, "0 %")
		for (i in 1..5) {
			val value = i.toFloat() / 5
			drawGridLine(value, gridPaint, "${(value * 100).toInt()} %")
		}
		drawData(data, linePaint, fillPaint)

		// Target 3 with maxValue 4 gives ratio 0.75, which is curved like the data so that the
		// line matches the plotted values.
		minimumForSuccess?.let { target ->
			val heightRatio = applyCurve(target.toFloat() / maxValue)
			linePath.reset()
			linePath.moveTo(mx.toFloat(), my + ch * heightRatio)
			linePath.lineTo(mx + cw.toFloat(), my + ch * heightRatio)
			canvas.drawPath(linePath, targetPaint)
		}
	}

	private fun drawGridLine(
		value: Float,
		paint: Paint,
		label: String
	) {
		// applyCurve already returns the distance from the top, so value 0 lands at my + ch
		// (bottom) and value 1 at my (top).
		val startY = my + applyCurve(value) * ch
		drawCanvas!!.drawLine(
			mx.toFloat(),
			startY,
			mx + cw.toFloat(),
			startY,
			paint
		)
		// Right alignment makes labels end at x = labelWidth. The baseline leaves out my and is
		// moved down by LABEL_OFFSET dp.
		drawCanvas!!.drawText(
			label,
			labelWidth,
			applyCurve(value) * ch + dpToPx(LABEL_OFFSET.toFloat()),
			labelPaint
		)
	}

	private fun drawData(values: FloatArray?, paint: Paint, fillPaint: Paint) {
		if (values == null) return
		fillPath.reset()
		linePath.reset()
		// The fill outline runs from the bottom-left corner through every point and then down to
		// the bottom-right corner, which closes the shaded area under the line.
		fillPath.moveTo(mx.toFloat(), (my + ch).toFloat())
		for (i in values.indices) {
			// Points are spread evenly across the width. setData turns a single value into two, so
			// a lone reading becomes a flat line across the full width.
			val xRatio = i.toFloat() / (values.size - 1)
			val heightRatio = applyCurve(values[i] / (maxValue))
			val y = my + ch * heightRatio
			fillPath.lineTo(mx + cw * xRatio, y)
			if (i == 0) {
				linePath.moveTo(mx + cw * xRatio, y)
			} else {
				linePath.lineTo(mx + cw * xRatio, y)
			}
		}
		fillPath.lineTo(
			(mx + cw).toFloat(),
			(my + ch).toFloat()
		)
		drawCanvas!!.drawPath(fillPath, fillPaint)
		drawCanvas!!.drawPath(linePath, paint)
	}

	/**
	 * Example for value 0.5: HIGH returns 1 - 0.379 = 0.621, MIDDLE returns 0.5, and SMALL returns
	 * 0.379. Low data is therefore lifted higher on screen, and high data is pushed down.
	 */
	private fun applyCurve(value: Float): Float {
		return 1 - when (level) {
			Level.HIGH -> value.toDouble().pow(1.4).toFloat()
			Level.MIDDLE -> value
			Level.SMALL -> 1 - (1 - value).toDouble().pow(1.4).toFloat()
			else -> value
		}
	}

	private fun updateLevel() {
		if (data != null && maxValue > 0) {
			// The peak starts at 0f, so all-negative data counts as SMALL. A peak of 1 with
			// maxValue 4 gives 0.25, which is SMALL, and a peak of 3 gives 0.75, which is HIGH. If
			// data is null or maxValue is 0 or less, the previous level is kept.
			val max = data!!.fold(0f) { acc, value -> if (value > acc) value else acc }
			level = when {
				max / maxValue < 0.33f -> Level.SMALL
				max / maxValue > 0.66f -> Level.HIGH
				else -> Level.MIDDLE
			}
		}
	}

	fun dpToPx(dp: Float): Float {
		val density = (if (mode == RenderMode.VIEW) {
			// VIEW uses the device density (densityDpi / 160). BITMAP uses a fixed 1.4, so bitmap
			// output has the same pixel sizes on every device.
			App.getAppContext().resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
		} else {
			1.4f
		})
		return dp * density
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		if (isInEditMode) {
			return
		}
		drawChart(canvas, RenderMode.VIEW)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// keep the view in a 21:9 aspect ratio
		var desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
		val desiredHeight: Int
		desiredWidth = Math.max(desiredWidth, MeasureSpec.getSize(widthMeasureSpec))
		// The division happens before the multiplication: a width of 1000 gives 47 * 9 = 423. The
		// height spec is ignored.
		desiredHeight = desiredWidth / 21 * 9
		setMeasuredDimension(desiredWidth, desiredHeight)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

	}

	fun setData(newData: FloatArray?) {
		// A single value is duplicated so the line has two points.
		if (newData?.size == 1) {
			val value = newData[0]
			data = floatArrayOf(value, value)
		} else {
			data = newData
		}
		// Level is recomputed before invalidate, so the next onDraw uses the curve that fits the
		// new data.
		updateLevel()
		invalidate()
	}

	fun setMaxValue(maxValue: Int) {
		this.maxValue = maxValue
		updateLevel()
		invalidate()
	}

	/**
	 * The target plays no part in choosing the level, so only a redraw is needed.
	 */
	fun setMinimumForSuccess(minimumForSuccess: Int?) {
		this.minimumForSuccess = minimumForSuccess
		invalidate()
	}

	companion object {
		/**
		 * Measured in dp and converted with dpToPx when labels are placed.
		 */
		const val LABEL_OFFSET = 8
	}
}
