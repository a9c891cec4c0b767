/*
 * Draws the crop fragment shader as a BaseFilter, framing the image in a black-bordered rounded
 * rectangle and showing a chosen sub-range of the texture. Setters only store values on the Java
 * side. onInit looks up uniform locations in the program, and onPreDraw uploads the stored values
 * before each draw, so changes take effect on the next frame. onInit has to run before onPreDraw,
 * since locations stay -1 until then and GL ignores uploads to location -1.
 */
package com.camera.lite.business.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import quasano.BaseFilter;

public final class TransformFilter extends BaseFilter {
    private final Context context;

    private boolean debugEnabled;

    private int viewWidth;
    private int viewHeight;
    private int gapX;
    private int gapY;
    /**
     * Crop bounds are texture-space fractions; with the defaults 0 and 1 on both axes, the whole
     * texture fills the rectangle.
     */
    private float cropLeft;
    private float cropRight = 1f;
    private float cropBottom;
    private float cropTop = 1f;
    private int bottomPadding;
    private int radius;
    private int inTransition = 1;
    private float scale = 1f;

    /**
     * Each starts at -1, the value GL also returns for a name the program lacks; uniform uploads
     * to -1 are ignored.
     */
    private int viewWidthLocation = -1;
    private int viewHeightLocation = -1;
    private int gapXLocation = -1;
    private int gapYLocation = -1;
    private int cropLeftLocation = -1;
    private int cropRightLocation = -1;
    private int cropBottomLocation = -1;
    private int cropTopLocation = -1;
    private int translateXLocation = -1;
    private int translateYLocation = -1;
    private int offsetXLocation = -1;
    private int offsetYLocation = -1;
    private int bottomPaddingLocation = -1;
    private int inTransitionLocation = -1;
    private int radiusLocation = -1;

    public TransformFilter(Context context) {
        super("TransformB", FilterShaders.INSTANCE.getVertexShader(), FilterShaders.INSTANCE.getCropShader());
        this.context = context;
    }

    public final void setViewWidth(int i) {
        this.viewWidth = i;
    }

    public final void setViewHeight(int i) {
        this.viewHeight = i;
    }

    public final void setGapX(int i) {
        this.gapX = i;
    }

    public final void setGapY(int i) {
        this.gapY = i;
    }

    public final void setCropLeft(float cropLeft) {
        this.cropLeft = cropLeft;
    }

    public final void setCropRight(float cropRight) {
        this.cropRight = cropRight;
    }

    public final void setCropBottom(float cropBottom) {
        this.cropBottom = cropBottom;
    }

    public final void setCropTop(float cropTop) {
        this.cropTop = cropTop;
    }

    public final void setBottomPadding(int i) {
        this.bottomPadding = i;
    }

    public final void setInTransition(int i) {
        this.inTransition = i;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Names must match the crop shader's uniforms exactly. uInTransition is not declared
        // there, so its location is -1. Names that are declared but unread may also come back -1,
        // because GL reports inactive uniforms that way.
        this.viewWidthLocation = GLES20.glGetUniformLocation(getProgram(), "uViewWidth");
        this.viewHeightLocation = GLES20.glGetUniformLocation(getProgram(), "uViewHeight");
        this.gapXLocation = GLES20.glGetUniformLocation(getProgram(), "uGapX");
        this.gapYLocation = GLES20.glGetUniformLocation(getProgram(), "uGapY");
        this.bottomPaddingLocation = GLES20.glGetUniformLocation(getProgram(), "uBottomPadding");
        this.cropLeftLocation = GLES20.glGetUniformLocation(getProgram(), "uCropLeft");
        this.cropRightLocation = GLES20.glGetUniformLocation(getProgram(), "uCropRight");
        this.cropBottomLocation = GLES20.glGetUniformLocation(getProgram(), "uCropBottom");
        this.cropTopLocation = GLES20.glGetUniformLocation(getProgram(), "uCropTop");
        this.translateXLocation = GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
        this.translateXLocation = GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
        this.translateYLocation = GLES20.glGetUniformLocation(getProgram(), "uTranslateY");
        this.offsetXLocation = GLES20.glGetUniformLocation(getProgram(), "uOffsetX");
        this.offsetYLocation = GLES20.glGetUniformLocation(getProgram(), "uOffsetY");
        this.inTransitionLocation = GLES20.glGetUniformLocation(getProgram(), "uInTransition");
        this.radiusLocation = GLES20.glGetUniformLocation(getProgram(), "uRadius");
    }

    @Override
    protected void onPreDraw() {
        // Int fields go through glUniform1i and crop bounds through glUniform1f, matching the
        // shader's int and float declarations. A mismatched call raises a GL error and leaves the
        // uniform unchanged.
        GLES20.glUniform1i(this.viewWidthLocation, this.viewWidth);
        GLES20.glUniform1i(this.viewHeightLocation, this.viewHeight);
        GLES20.glUniform1i(this.gapXLocation, this.gapX);
        GLES20.glUniform1i(this.gapYLocation, this.gapY);
        GLES20.glUniform1i(this.bottomPaddingLocation, this.bottomPadding);
        GLES20.glUniform1f(this.cropLeftLocation, this.cropLeft);
        GLES20.glUniform1f(this.cropRightLocation, this.cropRight);
        GLES20.glUniform1f(this.cropBottomLocation, this.cropBottom);
        GLES20.glUniform1f(this.cropTopLocation, this.cropTop);
        // Corners are rounded (5% of the view width) only when there is a bottom padding
        int n = this.bottomPadding == 0 ? 0 : (int) (((float) this.viewWidth) * 0.05f);
        // For example, viewWidth 720 with non-zero padding gives 36 pixels. Zero padding gives 0,
        // which in the shader still dims the four exact rectangle corners to 0.75. The field is
        // recomputed on every draw, so there is no setter for it.
        this.radius = n;
        GLES20.glUniform1i(this.radiusLocation, this.radius);
        GLES20.glUniform1i(this.inTransitionLocation, this.inTransition);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
    }

    @Override
    public void destroyFramebuffers() {
        // Logs only when debugEnabled; the framebuffer teardown itself is always left to
        // BaseFilter.
        if (this.debugEnabled) {
            Log.e("FilterDebug", "FilterDebug Transform destroyFramebuffers");
        }
        super.destroyFramebuffers();
    }
}
