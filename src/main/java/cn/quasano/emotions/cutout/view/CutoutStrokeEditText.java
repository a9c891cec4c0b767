/*
 * Draws an outlined copy of this field's text underneath the field itself. A second text view with
 * a stroke-style paint is kept in step with this field's text, hint, layout params, measure and
 * layout. onDraw draws that view first, so the field's filled glyphs land on top of the outline.
 * Input passes through SafeTextFilter; once the posted auto-sizing watcher is added, text is cut
 * to 24 characters and sized in four bands by length. applyTextBean pushes a bean's stroke width,
 * stroke color, text color, size and text into both views.
 */
package cn.quasano.emotions.cutout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.fennomex.camera.lite.text.CutoutTextBean;

/**
 * CutoutStrokeEditText
 *
 * 功能说明：
 * 继承自 AppCompatEditText，增强抠图文本的描边效果 内部持有一个 AppCompatTextView（strokeTextView），用于绘制描边文本 通过重写
 * onDraw，在绘制编辑输入框内容前，优先绘制描边文本，实现描边效果 支持设置描边宽度、颜色、文本属性
 */
public final class CutoutStrokeEditText extends AppCompatEditText {

    // 用于绘制描边效果的 TextView
    private AppCompatTextView strokeTextView;

    // strokeTextView 的画笔，用于设置描边大小
    private Paint strokePaint;

    /**
     * Called from the auto-sizing watcher each time the text is cut back to 24 characters; null
     * means nobody is told.
     */
    private OnLengthExceededListener listener;

    private CutoutTextBean ceTextBean;

    public interface OnLengthExceededListener {
        void onLengthExceeded();
    }

    /**
     * 设置超出长度监听回调
     *
     * 当用户输入超出最大字符限制时，触发该回调
     *
     * @param listener 回调接口由外部实现
     */
    public final void setListener(OnLengthExceededListener listener) {
        this.listener = listener;
    }

    public CutoutStrokeEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
    }

    /**
     * The stroke view is built from the same attributes and style as this field, so font, padding
     * and size start out matching. It is not added to any parent here, so this class drives its
     * measure, layout and draw by hand.
     */
    public CutoutStrokeEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // 创建描边绘制作用的 TextView（AppCompatTextView）
        strokeTextView = new AppCompatTextView(context, attributeSet, defStyleAttr);

        setupStrokeView();
    }

    private void setupStrokeView() {
        // 配置描边 TextView 的画笔和样式
        AppCompatTextView textView = strokeTextView;
        if (textView != null) {
            // strokePaint is the stroke view's own paint, so later changes to its width and text
            // size show up when that view draws. The width stays 3 px until applyTextBean replaces
            // it.
            strokePaint = textView.getPaint();
            if (strokePaint != null) {
                strokePaint.setStrokeWidth(3f);
            }
            if (strokePaint != null) {
                strokePaint.setStyle(Paint.Style.STROKE);
            }
            // White is only the default outline color; applyTextBean overwrites it with the bean's
            // stroke color.
            textView.setTextColor(Color.WHITE);
            textView.setGravity(getGravity());
        }

        // After every edit, a layout pass is forced so onMeasure copies the new text into the
        // stroke view before the next draw.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文字变化时强制重新布局和绘制
                requestLayout();
                invalidate();
            }
        });
        // 添加安全过滤器，防止非法输入
        setFilters(new SafeTextFilter[]{new SafeTextFilter()});

        setMaxLines(2);

        // 监听输入文本变化，实现字体自动缩小、超长截断等功能
        post(this::applyAutoSizing);
    }

    private void applyAutoSizing() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // For example, pasting 30 characters keeps characters 0 to 23. setText runs
                    // the watchers again with the shortened text. The cursor is moved to the end
                    // before the listener is notified.
                    if (s.length() > 24) {
                        setText(s.subSequence(0, 24));
                        setSelection(24);
                        if (listener != null) {
                            listener.onLengthExceeded();
                        }
                    }

                    // Size bands: 0 to 4 characters give 36sp, 5 to 9 give 30sp, 10 to 19 give
                    // 24sp, and 20 or more give 20sp. For example, 12 characters give 24sp.
                    int textLength = s.toString().length();
                    if (textLength < 5) {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
                    } else if (textLength >= 5 && textLength <= 9) {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
                    } else if (textLength >= 10 && textLength <= 19) {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
                    } else {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    }
                    if (strokePaint != null) {
                        // setTextSize changes only this field's paint. The resulting pixel size is
                        // copied to the stroke paint so outline and fill glyphs line up.
                        strokePaint.setTextSize(getPaint().getTextSize());
                    }
                }
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The stroke view gets the same params object, not a copy, so both views see the same
        // sizing rules.
        super.setLayoutParams(params);
        if (strokeTextView != null) {
            strokeTextView.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 只在文本或提示变化时同步描边 TextView
        CharSequence strokeText = strokeTextView == null ? null : strokeTextView.getText();
        if (strokeText == null || !strokeText.equals(getText())) {
            if (strokeTextView != null) {
                strokeTextView.setText(getText());
            }
            postInvalidate();
        }

        CharSequence strokeHint = strokeTextView == null ? null : strokeTextView.getHint();
        if (strokeHint == null || !strokeHint.equals(getHint())) {
            if (strokeTextView != null) {
                strokeTextView.setHint(getHint());
            }
            postInvalidate();
        }

        // The stroke view is measured with the same specs right after this field, so both get the
        // same size constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (strokeTextView != null) {
            strokeTextView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (strokeTextView != null) {
            // Both views use the same bounds, so the stroke view's width and gravity break and
            // place lines where this field does.
            strokeTextView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先绘制描边 TextView
        if (strokeTextView != null) {
            // The outline is drawn first, and the field's filled glyphs are then drawn over its
            // inner half.
            strokeTextView.draw(canvas);
        }
        if (strokeTextView != null) {
            strokeTextView.invalidate();
        }
        // 再绘制输入内容（主输入 EditText）
        super.onDraw(canvas);
    }

    /**
     * 安全输入过滤器
     *
     * 作用：
     * - 禁止输入代理字符和其他符号（如表情）
     * - 过滤换行符
     */
    public static final class SafeTextFilter implements InputFilter {
        /**
         * Characters are checked in order. If the first one checked is a surrogate or other
         * symbol, the insertion is rejected by returning an empty string. Otherwise, if the whole
         * source holds a newline, the source is returned as plain text with newlines removed; for
         * example, "a\nb" becomes "ab". A null return keeps the input as typed.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (start < end) {
                for (int index = start; index < end; index++) {
                    int code = Character.getType(source.charAt(index));
                    if (code == Character.SURROGATE || code == Character.OTHER_SYMBOL) {
                        return "";
                    }
                    if (source.toString().contains("\n")) {
                        return source.toString().replace("\n", "");
                    }
                }
            }
            return null;
        }
    }

    /**
     * 应用一个 CutoutTextBean：描边宽度、描边颜色、文字颜色、字号与文字内容
     * 自动同步至绘制描边的 strokeTextView
     */
    public final void applyTextBean(CutoutTextBean ceTextBean) {
        if (ceTextBean != null) {
            this.ceTextBean = ceTextBean;
            // The bean's width is scaled by a tenth. For example, a bean value of 50 gives 50 /
            // 100 * 10 = 5 px.
            float strokeWidth = ceTextBean.getStrokeWidth() / 100f * 10;
            if (strokePaint != null) {
                strokePaint.setStrokeWidth(strokeWidth);
            }
            if (strokeTextView != null) {
                strokeTextView.setTextColor(ceTextBean.getStrokeColor());
            }
            // 设置文字颜色
            this.setTextColor(ceTextBean.getTextColor());
            // The size is chosen from the bean's text length with the same bands as the
            // auto-sizing watcher.
            int textLength = ceTextBean.getText().length();

            if (textLength < 5) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
            } else if (textLength >= 5 && textLength <= 9) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
            } else if (textLength >= 10 && textLength <= 19) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            }
            if (strokePaint != null) {
                strokePaint.setTextSize(getPaint().getTextSize());
            }
            // 当设置的文本与当前文本不同时，才去赋值
            if (!String.valueOf(getText()).equals(ceTextBean.getText())) {
                setText(ceTextBean.getText());
                requestLayout();
            }
            invalidate();
        }
    }
}
