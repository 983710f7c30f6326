/*
 * Magnifies an image view around a point. A double tap or a long press animates scale to 3, after
 * which onDraw repaints the view's drawing cache scaled about zoomPos. onTouchEvent turns raw
 * events into calls on the current ZoomState. InitState, LongPressState and TapTapState each react
 * to different calls and switch the state, and the zoomed states move zoomPos through their own
 * GestureTracker. Zoom ends when a long press is released, or in tap-tap mode after another double
 * tap or 5 s without touch events, and the view returns to INIT.
 */
package cz.calbetix.test.view

import ui.ParentTouchLock
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that magnifies the image on long press or double tap.
 */
class ImageMagnifier : AppCompatImageView {

    /**
     * Keeps a drag anchor, made of the finger position and the zoomPos at the start of the drag.
     * Each move is computed from the anchor rather than added up.
     */
    inner class GestureTracker {

        private var startPoint: PointF? = null
        private var startZoomPos: PointF? = null

        fun reset() {
            startPoint = null
            ParentTouchLock.setLocked(parent, false)
        }

        /**
         * Unlocks the parent, animates scale back to 1, clears the anchor and returns to INIT.
         */
        fun end() {
            ParentTouchLock.setLocked(parent, false)
            animateMagnifierScale(1f)
            startPoint = null
            state = INIT
        }

        fun start(point: PointF) {
            ParentTouchLock.setLocked(parent, true)
            startPoint = point
            startZoomPos = PointF(zoomPos.x, zoomPos.y)
        }

        /**
         * Shifts zoomPos by -d/(scale-1) for a finger shift d, which keeps the image point under
         * the finger fixed. At 3x, dragging 30 px right moves zoomPos 15 px left. A call with no
         * anchor only sets one.
         */
        fun track(point: PointF) {
            if (startPoint == null) {
                start(point)
                return
            }
            val dx = point.x - startPoint!!.x
            val dy = point.y - startPoint!!.y
            updateZoomPos(
                startZoomPos!!.x - dx / (scale - 1),
                startZoomPos!!.y - dy / (scale - 1),
            )
            invalidate()
        }

    }

    abstract inner class ZoomState {

        open fun onReset() {

        }

        open fun onUp() {

        }

        open fun onDown(point: PointF) {

        }

        open fun onDoubleTap(point: PointF) {

        }

        open fun onMove(point: PointF) {

        }

        open fun onLongPress(point: PointF) {

        }

    }

    inner class InitState : ZoomState() {

        override fun onDoubleTap(point: PointF) {
            setZoomPos(point)
            animateMagnifierScale(3f)
            state = TAP_TAP
        }

        override fun onLongPress(point: PointF) {
            setZoomPos(point)
            ParentTouchLock.setLocked(parent, true)
            animateMagnifierScale(3f)
            state = LONG_PRESS
        }

    }

    /**
     * Zoom lasts only while the finger stays down: moves drag zoomPos and lifting zooms out. The
     * first move sets the anchor, because the long press itself sets none.
     */
    inner class LongPressState : ZoomState() {

        private val tracker = GestureTracker()

        override fun onUp() {
            tracker.end()
        }

        override fun onMove(point: PointF) {
            tracker.track(point)
        }

    }


    /**
     * Zoom stays after release. Each down anchors a new drag, and up only clears the anchor and
     * unlocks the parent. On a double tap, onDown runs before onDoubleTap, so the lock taken by
     * start is released again by end.
     */
    inner class TapTapState : ZoomState() {

        private val tracker = GestureTracker()

        override fun onDown(point: PointF) {
            tracker.start(point)
        }

        override fun onReset() {
            tracker.end()
        }

        override fun onMove(point: PointF) {
            tracker.track(point)
        }

        override fun onUp() {
            tracker.reset()
        }

        override fun onDoubleTap(point: PointF) {
            tracker.end()
        }

    }

    val INIT: ZoomState = InitState()
    val LONG_PRESS: ZoomState = LongPressState()
    val TAP_TAP: ZoomState = TapTapState()

    @JvmField
    var locked = false

    private var longPressRunnable: Runnable? = null
    private var hideRunnable: Runnable? = null
    private var lastTapTime: Long = 0

    private lateinit var shaderMatrix: Matrix
    private lateinit var paint: Paint
    private lateinit var zoomPos: PointF

    private var scale = 1f
    private var state: ZoomState = INIT

    private val handler = Handler()
    private var cacheBitmap: Bitmap? = null
    private var shader: BitmapShader? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initialize()
    }

    /**
     * Starts from the current scale, so an animation that reverses partway continues without a
     * jump. It runs for 350 ms at linear speed.
     */
    private fun animateMagnifierScale(factor: Float) {
        ValueAnimator.ofFloat(scale, factor).apply {
            duration = 350
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                scale = animation.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun clamp(value: Float, min: Float, max: Float): Float {
        return if (value < min) min else (if (value > max) max else value)
    }

    /**
     * Finds the margin around an image that is scaled to fit and centred. For a 1000x1000 view and
     * a 2000x1000 drawable, the image is wide, so x is 0, the scaled height is 500 and the y
     * margin is 250. A drawable with an intrinsic size is required.
     */
    private fun computeImageOffset(maxX: Int, maxY: Int): PointF {
        val drawableX = drawable.intrinsicWidth.toFloat()
        val drawableY = drawable.intrinsicHeight.toFloat()
        val isWideRatio = drawableX * maxY > drawableY * maxX
        val offset = PointF()
        if (isWideRatio) {
            offset.x = 0.0f
            val viewRatio = maxX.toFloat() / drawableX
            val scaledDrawableY = drawableY * viewRatio
            val remainingY = maxY.toFloat() - scaledDrawableY
            val padding = remainingY / 2
            offset.y = padding
        } else {
            offset.y = 0.0f
            val viewRatio = maxY.toFloat() / drawableY
            val scaledDrawableX = drawableX * viewRatio
            val remainingX = maxX.toFloat() - scaledDrawableX
            val padding = remainingX / 2
            offset.x = padding
        }

        return offset
    }

    private fun initialize() {
        zoomPos = PointF(0f, 0f)
        shaderMatrix = Matrix()
        paint = Paint()
    }

    /**
     * At scale 1 the view draws normally and builds the drawing cache. When zoomed, the cached
     * bitmap is painted over the whole canvas through a shader scaled about zoomPos, and CLAMP
     * repeats the edge pixels beyond the bitmap.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (scale == 1f) {
            buildDrawingCache()
            return
        }
        shaderMatrix.reset()
        shaderMatrix.postScale(scale, scale, zoomPos.x, zoomPos.y)
        cacheBitmap = drawingCache
        shader = BitmapShader(cacheBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader!!.setLocalMatrix(shaderMatrix)
        paint.setShader(shader)
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked) return super.onTouchEvent(event)

        val action = event.action
        val point = PointF(event.x, event.y)

        // Every event cancels the pending long press and reset. A long press therefore fires only
        // after 100 ms with no further events, and the reset only after 5 s with none.
        longPressRunnable?.let { handler.removeCallbacks(it) }
        hideRunnable?.let { handler.removeCallbacks(it) }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                state.onDown(point)
                val currentTime = System.currentTimeMillis()
                // Downs less than 250 ms apart count as a double tap. The time is stored on every
                // down.
                if (currentTime - lastTapTime < 250) state.onDoubleTap(point)
                lastTapTime = currentTime
                // The runnable reads state when it runs, so once a double tap has switched the
                // view to TAP_TAP it does nothing.
                longPressRunnable = Runnable { state.onLongPress(point) }
                handler.postDelayed(longPressRunnable!!, 100)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                state.onUp()
                hideRunnable = Runnable { state.onReset() }
                handler.postDelayed(hideRunnable!!, 5000)
            }

            MotionEvent.ACTION_MOVE -> state.onMove(point)
        }
        return true
    }

    /**
     * Clamps the point to the displayed image area. In the 1000x1000 example, y stays within
     * 250..750.
     */
    fun updateZoomPos(x: Float, y: Float) {
        val viewWidth = width
        val viewHeight = height
        val offset = computeImageOffset(viewWidth, viewHeight)
        val maxX = viewWidth.toFloat() - offset.x
        val maxY = viewHeight.toFloat() - offset.y

        zoomPos = PointF(
            clamp(x, offset.x, maxX),
            clamp(y, offset.y, maxY),
        )
    }

    fun setZoomPos(pos: PointF) {
        updateZoomPos(pos.x, pos.y)
    }

}
