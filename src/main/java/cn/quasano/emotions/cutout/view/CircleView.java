/*
 * Draws a filled circle in a set colour and lays a centred bitmap over it to show selection.
 * Styled attributes set the colour, icon mode, initial selection and outline. onSizeChanged caches
 * the size and decodes four bitmaps that onDraw then uses. Icon mode always shows a checked or
 * unchecked bitmap. Otherwise a mark appears only while selected, in its white variant when the
 * colour is -1 (Color.WHITE).
 */
package cn.quasano.emotions.cutout.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennomex.camera.lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class CircleView extends View  {

    private Paint paint;
    private Paint strokePaint;
    private int viewWidth;
    private int viewHeight;
    private int radius;
    /**
     * -65536 is 0xFFFF0000, opaque red, used when no colour attribute is given.
     */
    private int circleColor = -65536;
    private boolean selected;
    private Bitmap selectedColorBitmap;
    private Bitmap selectedWhiteBitmap;
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    private boolean useIconMode;
    private boolean showStroke;


    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The numeric indexes are positions in the CircleView styleable array: 0 colour, 1
        // selected, 2 icon mode, 3 stroke. Reordering that array changes which value each read
        // gets.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        circleColor = ta.getColor(0, -65536);
        useIconMode = ta.getBoolean(2, false);
        setSelected(ta.getBoolean(1, false));
        showStroke = ta.getBoolean(3, false);
        ta.recycle();
        // The paints come last so the fill paint picks up the colour just read.
        initPaints();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A fixed source density of 480 scales each bitmap by the device dpi over 480; on a 320
        // dpi screen a 96 px image decodes to 64 px.
        options.inDensity = 480;
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        // The radius depends on width alone: a view 100 wide gets radius 50 whatever its height.
        radius = viewWidth / 2;
        // All four bitmaps are decoded again on every size change, replacing the earlier ones.
        selectedColorBitmap = BitmapFactory.decodeResource(this.getResources(), cn.quasano.photoeditor.R.drawable.acu, options);
        selectedWhiteBitmap = BitmapFactory.decodeResource(this.getResources(), cn.quasano.photoeditor.R.drawable.acv, options);
        checkedBitmap = BitmapFactory.decodeResource(this.getResources(), cn.quasano.photoeditor.R.drawable.acs, options);
        uncheckedBitmap = BitmapFactory.decodeResource(this.getResources(), cn.quasano.photoeditor.R.drawable.act, options);
    }

    private void initPaints(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(circleColor);
        // The style stays at the default FILL, so this paint fills the circle.
        paint.setStrokeWidth(5);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // A 1 px grey outline paint, used only by the white-with-stroke case in onDraw.
        strokePaint.setColor(Color.parseColor("#B6B6B6"));
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Keeps its own copy of the state for the draw helpers and redraws.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        this.invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a white circle with showStroke set gets the grey ring, drawn over the fill.
        if(circleColor == -1 && showStroke) {
            if (canvas != null)
                canvas.drawCircle((float)(this.viewWidth / 2), (float)(this.viewHeight / 2),
                        (float)radius, paint);

            if (canvas != null)
                canvas.drawCircle((float)(this.viewWidth / 2), (float)(this.viewHeight / 2),
                        (float)radius, strokePaint);

        } else {
            if (canvas != null)
                canvas.drawCircle((float)(this.viewWidth / 2), (float)(this.viewHeight / 2),
                        (float)this.radius, paint);
        }
        // The overlay is drawn after the circle so it sits on top.
        if(useIconMode){
            drawCheckmark(canvas);
        }else{
            drawSelectedIcon(canvas);
        }
    }

    private void drawCheckmark(Canvas canvas){
        if(selected){
            if(checkedBitmap != null && canvas != null)
                canvas.drawBitmap(checkedBitmap,
                        (float)((this.viewWidth - checkedBitmap.getWidth()) / 2),
                        (float)((this.getHeight() - checkedBitmap.getHeight()) / 2), paint);
        }else{
            if(uncheckedBitmap != null && canvas != null)
                canvas.drawBitmap(uncheckedBitmap,
                        (float)((this.viewWidth - uncheckedBitmap.getWidth()) / 2),
                        (float)((this.getHeight() - uncheckedBitmap.getHeight()) / 2), paint);
        }
    }

    private void drawSelectedIcon(Canvas canvas){
        // Outside icon mode an unselected circle gets no overlay.
        if (selected) {
            if (circleColor == -1) {
                if (selectedWhiteBitmap != null && canvas != null) {
                    canvas.drawBitmap(selectedWhiteBitmap, (float) ((this.viewWidth - selectedWhiteBitmap.getWidth()) / 2), (float) ((this.getHeight() - selectedWhiteBitmap.getHeight()) / 2), this.paint);
                }
            } else {
                if (this.selectedColorBitmap != null && canvas != null) {
                    canvas.drawBitmap(this.selectedColorBitmap, (float) ((this.viewWidth - this.selectedColorBitmap.getWidth()) / 2), (float) ((this.getHeight() - this.selectedColorBitmap.getHeight()) / 2), this.paint);
                }
            }
        }
    }

    /**
     * Returns the current fill colour, which reflects later setCircleColor calls.
     */
    public final int getColor(){
        return circleColor;
    }

    /**
     * The paint has to be updated too, because its colour was fixed in initPaints. Setting -1 also
     * switches the white-only outline and bitmap on.
     */
    public final void setCircleColor(int color){
        this.circleColor = color;
        paint.setColor(color);
        this.invalidate();
    }
}
