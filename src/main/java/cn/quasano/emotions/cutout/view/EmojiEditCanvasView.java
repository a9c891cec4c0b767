/*
 * A frame layout that holds a sticker layout and a StrokeTextView caption, and forwards most calls
 * to the StickerLayout or its StickerView. Tapping the visible caption hides it and its container,
 * then starts a text-edit activity with the current bean and request code 10001. setTextBean
 * pushes a bean back into the caption. The view also keeps the chosen background bitmap, applies
 * edit-mode flag sets, and can render the caption into a bitmap. Most methods use stickerLayout
 * directly and rely on initViews having found it; only a few check it for null.
 */
package cn.quasano.emotions.cutout.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.quasano.emotions.cutout.EmotionsTextEditActivity;
import cn.quasano.photoeditor.R;

import com.belsaren.picku.free.CameraApp;
import com.fennomex.camera.lite.text.CutoutTextBean;

import java.util.List;

import quasano.BackgroundLayer;
import quasano.LayerOperationListener;
import quasano.MaskData;
import quasano.StickerBadge;
import quasano.StickerCategory;
import quasano.StickerInfo;
import quasano.StickerGroupLayer;
import quasano.StickerLayer;
import quasano.StickerLayout;
import quasano.StickerResource;
import quasano.StickerTemplate;
import quasano.StickerView;

public class EmojiEditCanvasView extends FrameLayout {

    private final boolean drawEnabled = false;

    public final String content = "";

    /**
     * Holds the last value given to setEditMode. It is not range-checked; values other than 0 and
     * 1 are stored but change no sticker settings.
     */
    public int editMode;

    private StickerLayout stickerLayout;

    private View editContainer;

    private StrokeTextView editText;

    /**
     * Optional; onEditTextClicked checks it for null before calling it.
     */
    private OnEditTextClickListener listener;

    public interface OnEditTextClickListener {
        void onEditTextClick();
    }

    public void setListener(OnEditTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts as a fresh bean, so a tap before any setTextBean call still passes a bean to the edit
     * activity.
     */
    private CutoutTextBean textBean = new CutoutTextBean();

    public EmojiEditCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The layout is inflated into this view, then its children are looked up by id. The
        // caption id comes from a different R class than the others.
        inflate(context, R.layout.fy, this);
        stickerLayout = findViewById(R.id.aqc);
        editText = findViewById(com.camera.menu.R.id.edit_text);
        editContainer = findViewById(R.id.n4);

        editText.setOnClickListener(view -> onEditTextClicked(context, view));

        initStickerLayout();
    }

    /**
     * Acts only while the caption is visible, so a second tap after it is hidden does nothing. The
     * context must be an Activity, or the cast throws. In this class, only setEditTextVisible
     * shows the caption again.
     */
    private void onEditTextClicked(Context context, View view) {
        if (editText.getVisibility() == VISIBLE) {
            if(listener != null){
                listener.onEditTextClick();
            }
            editText.setVisibility(GONE);
            editContainer.setVisibility(GONE);
            EmotionsTextEditActivity.launcher.start((Activity) context, textBean, 10001);
        }
    }

    public StrokeTextView getTv() {
        return editText;
    }

    /**
     * The bean is kept for the next edit launch and applied to the caption at once.
     */
    public void setTextBean(CutoutTextBean cutoutTextBean) {
        this.textBean = cutoutTextBean;
        editText.setTextBean(cutoutTextBean);
    }

    /**
     * Returns null when the caption text is empty; otherwise it returns a snapshot of the caption
     * view.
     */
    public Bitmap getEditFinishBitmap() {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            return null;
        } else {
            return captureView(editText);
        }
    }

    /**
     * The bitmap takes the view's measured size. An unmeasured view has zero width or height, and
     * createBitmap then throws. Layout is re-applied with the current bounds before drawing.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    public void setEditTextVisible(boolean visible) {
        editText.setVisibility(visible ? VISIBLE : GONE);
        editContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Called once from initViews. It sets template mode 1 and fixes double-click tips, icon
     * turn-down and background deletion for the whole session.
     */
    public void initStickerLayout() {
        stickerLayout.setLayerEditEnable(true);
        stickerLayout.setTemplateMode(1);
        stickerLayout.setEnableDoubleClickTip(false);
        stickerLayout.setOperationIconTurnDownEnable(true);
        stickerLayout.setBackgroundDeleteEnable(false);
    }

    /**
     * Replace mode turns on the single-click tip and hides the layer icons; normal mode reverses
     * both.
     */
    public void setCutoutReplaceMode(boolean isReplaceMode) {
        if (isReplaceMode) {
            stickerLayout.setEnableSingleClickTip(true);
            stickerLayout.setIcons(false);
        } else {
            stickerLayout.setEnableSingleClickTip(false);
            stickerLayout.setIcons(true);
        }
    }

    public void addLayer(StickerLayer layer) {
        stickerLayout.addLayer(layer);
    }

    private Bitmap getTransparentBackground() {
        // The cast assumes the resource decodes to a BitmapDrawable; another drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) getResources().getDrawable(R.drawable.aka)).getBitmap();
    }

    /**
     * A null bitmap is ignored and leaves the previous background in place. The reference is kept
     * for getBackgroundBitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        backgroundBitmap = bitmap;
        stickerLayout.setBackgroundBitmap(bitmap, null, false);
    }

    private Bitmap backgroundBitmap;

    private boolean backgroundAdded = false;

    /**
     * The flag ensures the fixed sticker is added only once per view instance. It is not cleared
     * anywhere in this class, including resetEditor.
     */
    public void addBackgroundSticker() {
        if (backgroundAdded) {
            return;
        }
        backgroundAdded = true;
        StickerInfo info = new StickerInfo(StickerCategory.OFFICIAL,
                R.drawable.ae4, R.drawable.ae4, StickerBadge.NONE);

        // The bitmap is decoded through the application context's resources, using the id stored
        // in the sticker info.
        Bitmap stickerBitmap = BitmapFactory.decodeResource(CameraApp.getGlobalContext().getResources(), info.getResId());

        stickerLayout.getStickerView().addSticker(stickerBitmap, true, false, info, false);
    }

    public BackgroundLayer getBackgroundLayerElement() {
        return stickerLayout.getStickerView().getBackgroundLayerElement();
    }

    public void setBackgroundLayerElement(BackgroundLayer backgroundLayerElement) {
        stickerLayout.getStickerView().setBackgroundLayerElement(backgroundLayerElement);
    }

    public void addGroupLayer(StickerGroupLayer layer) {
        stickerLayout.addGroupLayer(layer);
    }

    public void addGroupLayerAt(StickerGroupLayer layer, int index) {
        stickerLayout.insertGroupLayer(layer, index);
    }

    public void clearStickerSelection() {
        stickerLayout.getStickerView().clearSelection();
    }

    public void setOnStickerOperationListener(LayerOperationListener listener) {
        stickerLayout.setLayerOperationListener(listener);
    }

    public void deleteLayer(StickerLayer layer) {
        stickerLayout.removeLayer(layer);
    }

    public void releaseStickerView() {
        stickerLayout.release();
    }

    /**
     * Mode 1 also turns off the delete and cutout icons but leaves locked-layer editing as it was.
     * Mode 0 turns off locked-layer editing but leaves those icons as they were. Any other value
     * only updates editMode.
     */
    public void setEditMode(int mode) {
        editMode = mode;
        switch (editMode) {
            case 1:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(false);
                stickerLayout.setCutoutIconEnable(false);
                stickerLayout.setZoomable(false);

                break;

            case 0:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setLockedLayersEdit(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setZoomable(false);
                break;
        }
    }

    public void setIcons(boolean showIcon) {
        if (stickerLayout != null) {
            stickerLayout.setIcons(showIcon);
        }
    }

    public void setTouchEnable(boolean enable) {
        stickerLayout.setTouchEnable(enable);
    }

    public void setZoomable(boolean enable) {
        stickerLayout.setZoomable(enable);
    }

    public void applyStickerTemplate(StickerTemplate template) {
        stickerLayout.applyTemplate(1, template);
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public StickerGroupLayer getHandingGroupLayer() {
        if (stickerLayout != null) {
            return stickerLayout.getHandingGroupLayer();
        }
        return null;
    }

    public StickerLayer getHandingLayer() {
        if (stickerLayout != null) {
            return stickerLayout.getHandingLayer();
        }
        return null;
    }

    /**
     * With borders on, the background is transparent; with borders off, it is the white color
     * resource.
     */
    public void setBorder(boolean drawBorder) {
        if (stickerLayout != null) {
            stickerLayout.setBorder(drawBorder);
        }
        if(drawBorder){
            setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        setBackgroundColor(getResources().getColor(com.camera.menu.R.color.white));
    }

    public StickerLayout getStickerLayout() {
        return stickerLayout;
    }

    /**
     * Does nothing when there is no layout or no handled layer, even for 72007 and 72008, which
     * don't use the layer. Codes 72001 to 72009 each trigger one action, and unknown codes do
     * nothing. 72009 only sets the layer's deleted flag instead of calling deleteLayer.
     */
    public void performStickerAction(int action) {
        if (stickerLayout == null) {
            return;
        }
        StickerLayer layer = stickerLayout.getHandingLayer();
        if (layer == null) {
            return;
        }
        switch (action) {
            case 72001:
                stickerLayout.getStickerView().deleteLayer(layer);
                break;
            case 72002:
                stickerLayout.getStickerView().bringToFront(layer);
                break;
            case 72003:
                stickerLayout.getStickerView().sendToBack(layer);
                break;
            case 72004:
                stickerLayout.getStickerView().bringForward(layer);
                break;
            case 72005:
                stickerLayout.getStickerView().flipHorizontal(layer);
                break;
            case 72006:
                stickerLayout.getStickerView().flipVertical(layer);
                break;
            case 72007:
                stickerLayout.getStickerView().startCutout();
                break;
            case 72008:
                stickerLayout.getStickerView().clearSelection();
                break;
            case 72009:
                layer.setDeleted(true);
                break;
        }
    }

    public StickerView getStickerView(){
        // Unlike getImageMatrix and getLayersList below, this returns null instead of throwing
        // when the layout is missing.
        return stickerLayout == null ? null : stickerLayout.getStickerView();
    }

    public Matrix getImageMatrix() {
        return getStickerLayout().getStickerView().getImageMatrix();
    }

    public List<StickerLayer> getLayersList() {
        return stickerLayout.getStickerView().getLayersList();
    }

    public StickerGroupLayer getMainCutoutSticker() {
        return stickerLayout.getStickerView().getMainCutoutSticker();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The layout is reset before its sticker view's layers. backgroundAdded is not touched, so
     * addBackgroundSticker stays a no-op afterwards.
     */
    public void resetEditor() {
        stickerLayout.reset();
        stickerLayout.getStickerView().resetLayers();
    }

    public void attachLayer(StickerLayer layer) {
        stickerLayout.attachLayer(layer);
    }

    public void refreshSelection() {
        stickerLayout.invalidate();
    }

    /** Redraws the canvas when its screen comes back. */
    public void resume() {
        stickerLayout.invalidate();
    }

    /** Sets the mask on the handled layer (when it has none yet) and redraws. */
    public void setMask(MaskData mask) {
        StickerGroupLayer layer = stickerLayout.getHandingGroupLayer();
        // An existing mask is kept and the new one is dropped. The redraw happens either way, even
        // with no handled group layer.
        if (layer != null && layer.getMask() == null) {
            layer.setMask(mask);
        }
        stickerLayout.invalidate();
    }

    /** Once a template's layers are on, none is shown as selected. */
    public void onTemplateApplied() {
        stickerLayout.clearSelection();
    }

    /** A background picked from the list: a bitmap, an image path or a sticker resource with one. */
    public void setBackgroundData(Object data) {
        // Values of any other type are ignored. A null result from loadBitmap is dropped by
        // setBitmap's null check, leaving the old background.
        if (data instanceof Bitmap) {
            setBitmap((Bitmap) data);
        } else if (data instanceof String) {
            setBitmap(StickerLayer.loadBitmap((String) data));
        } else if (data instanceof StickerResource) {
            setBitmap(StickerLayer.loadBitmap(((StickerResource) data).getPath()));
        }
    }
}
