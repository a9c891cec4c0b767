/*
 * Draws outlined text by pairing this view with an unattached AppCompatTextView, shadowView, built
 * from the same attributes and given a stroke-style paint. shadowView mirrors this view's text,
 * layout params, measurement and layout. onDraw paints it first, so the filled text sits on top of
 * its outline. Assigning a CutoutTextBean sets the outline width and color and the fill color,
 * cuts the text to 24 characters and picks a size from its length.
 */
package cn.quasano.emotions.cutout.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.fennomex.camera.lite.text.CutoutTextBean

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var strokePaint: Paint? = null
    private val shadowView = AppCompatTextView(context, attrs, defStyle)

    var textBean: CutoutTextBean? = null
        set(value) {
            // A null assignment is ignored and the previous bean is kept.
            if (value == null) {
                return
            }
            field = value
            val s = value.strokeWidth
            // Scales the bean's width down by ten. For example, 50 gives 5f and 100 gives 10f.
            val width = s / 100.0f * 10
            strokePaint?.strokeWidth = width  // 描边宽度
            shadowView.setTextColor(value.strokeColor)  // 描边颜色
            setTextColor(value.textColor)  // 文字颜色
            // 控制输入文字、文字大小
            if (value.text.length > 24) {
                // Truncation writes back into the bean, so the caller's object changes too.
                value.text = value.text.substring(0, 24)
            }
            val textLength = value.text.length
            // For example, 7 characters gives 30sp, 15 gives 24sp and 24 gives 20sp.
            when (textLength) {
                in 0..4 -> setTextSize(TypedValue.COMPLEX_UNIT_SP, 36.0f)
                in 5..9 -> setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f)
                in 10..19 -> setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f)
                else -> setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
            }
            // Copied after setTextSize, so the outline glyphs match the fill size.
            strokePaint?.textSize = paint.textSize
            // Text is replaced and relaid out only when it differs. invalidate always runs, so
            // color changes redraw.
            if (text.toString() != value.text) {
                text = value.text
                requestLayout()
            }
            invalidate()
        }

    init {
        initStroke()
    }

    private fun initStroke() {
        strokePaint = shadowView.paint
        strokePaint?.let {
            it.strokeWidth = 3f
            it.style = Paint.Style.STROKE
        }
        shadowView.setTextColor(Color.WHITE)
        // Gravity is copied once here; later gravity changes are not passed to shadowView.
        shadowView.gravity = gravity
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        shadowView.layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Syncs the outline text before both views are measured with the same specs.
        if (shadowView.text == null || shadowView.text != text) {
            shadowView.text = text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        shadowView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        shadowView.layout(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is drawn before the fill.
        shadowView.draw(canvas)
        super.onDraw(canvas)
    }
}
