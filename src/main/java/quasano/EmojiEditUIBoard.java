/*
 * Drives an emoji editing screen: it cuts a person out of a picked image, loads a chosen template
 * onto the canvas, fits the cutout into it, and saves the result. Face detection and cutout run
 * through FaceStickerController and come back through renderCallback. The canvas only takes the
 * template once checkCutoutState sees both the cutout state (renderState) and the stage set
 * through setStage. Locked items show an unlock panel that is cleared by sharing or by a rewarded
 * ad. Saving writes either one gallery image or two cached frames, and the busy flag blocks a
 * second save while one is running. initViews must run before the other methods because most of
 * them use the views it looks up.
 */
package quasano;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import cn.quasano.emotions.cutout.EmojiTemplateActivity;
import cn.quasano.emotions.cutout.CutoutActivity;
import cn.quasano.emotions.cutout.view.EmojiEditCanvasView;
import cn.quasano.emotions.cutout.view.EmojiOperationLoadingLayout;
import cn.quasano.emotions.cutout.view.EmotionPanel;
import cn.quasano.emotions.cutout.view.ReportingPage;
import cn.quasano.photoeditor.R;

import com.bumptech.glide.Glide;
import com.didiglobal.booster.instrument.ShadowExecutors;
import com.fennomex.camera.account.AccountHelper;
import com.fennomex.camera.common.util.BitmapUtils;
import com.fennomex.camera.lite.ad.RewardAdLoader;
import com.fennomex.camera.lite.text.CutoutTextBean;
import com.fennomex.camera.lite.tricks.FaceInfo;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.JsonUtils;
import com.fennomex.camera.lite.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Edit page for the emoji screen, typed on EmojiEditCallback; presenter calls such as onExit,
 * onImageSaved and onImagesSaved hand results back to the surrounding screen.
 */
public class EmojiEditUIBoard extends ReportingPage<EmojiEditCallback> {
    private EmojiToolbar toolbar;
    private EmojiEditCanvasView canvasView;
    private View templatePanel;
    private View stickerPanel;
    /**
     * Single-thread executor created in the constructor; onDestroy shuts it down and sets the
     * field to null.
     */
    private ExecutorService executor;
    private View nextButton;
    private TextView saveButton;
    private TextView hintText;
    private EmojiOperationLoadingLayout loadingLayout;
    TextView editButton;
    private FrameLayout templateFrame;
    private ImageView previewImage;
    private LinearLayout optionLayout;
    private LinearLayout cutoutButtonLayout;
    private TextView titleText;
    private ImageView iconView;
    private TextView subtitleText;
    private View container;
    private EmotionPanel templateView;
    private EmojiTemplatePanel editPanel;
    /**
     * Does face detection, cutout and sticker placement; initViews binds it to canvasView before
     * any sticker is placed.
     */
    private final FaceStickerController renderer;
    public final String defaultPath = "";
    /**
     * Faces reported by onMultipleFaces; selectFace searches this list for the index the user
     * picked.
     */
    private List<FaceInfo> trickItems;
    /**
     * Locked item whose unlock panel is showing; the share dialog uses its id and returns early
     * while it is null.
     */
    private StickerResource pendingItem;
    private final int maxStickers = 10;
    /**
     * Set at the start of saveEdit and cleared once the exported files are written, so a second
     * save tap during an export is ignored; onResume also skips restarting the animation while it
     * is set.
     */
    private boolean busy = false;
    /**
     * Cleared when a template is picked or the replace action runs, and set again at the end of
     * restoreEditStateDelayed; startStickerAnimation only starts the animation while it is true.
     */
    private boolean animateOnShow;
    // pay type of the item shown in the unlock panel
    private EmotionPayType operationType = EmotionPayType.NONE;
    /**
     * Result from the share dialog; onResume uses it to clear the unlock panel after a completed
     * share.
     */
    private boolean shareCompleted = false;
    /**
     * Starts true. It becomes false in local mode (loadImage) or once a template is applied
     * (onTemplateReady). It decides whether the preview image is shown, whether failures wait 2000
     * ms or 0 ms, and whether closePreview exits the page.
     */
    private boolean previewEnabled = true;
    private final EmojiEditHost host;
    private EmojiTemplateActivity activity;
    /**
     * Taken from EmojiTemplateActivity.isLocalCutout once, in the constructor. Later changes to
     * that static field do not change this page's branches, although the back button still reads
     * the static field directly.
     */
    private final boolean localMode;
    private RewardAdLoader adManager;
    /**
     * One listener shared by nextButton, saveButton and editButton; it dispatches on the clicked
     * view's id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.dg://back
                    // In local mode the page exits at once when canExit allows it. Otherwise
                    // CutoutModeChecker checks first, and canExit is evaluated only inside its
                    // callback, so the state at callback time decides.
                    if (localMode) {
                        if (canExit() && presenter != null) {
                            presenter.onExit();
                        }
                        return;
                    }
                    CutoutModeChecker.getInstance().check(v.getContext(),
                            EmojiTemplateActivity.isLocalCutout ? CutoutMode.LOCAL_CUTOUT : CutoutMode.SERVER_CUTOUT,
                            new CutoutModeChecker.CutoutModeCallback() {
                                @Override
                                public void onChecked() {
                                    if (canExit() && presenter != null) {
                                        presenter.onExit();
                                    }
                                }
                            });
                    break;
                // Both save ids end up here. Nothing is reported or exported while the canvas has
                // no background bitmap.
                case R.id.aal://save
                case R.id.alx://save
                    if (canvasView.getBackgroundBitmap() == null) {
                        return;
                    }
                    reportResult("save");
                    saveEdit();
                    break;
                // Reloads the current item's template; openTemplateItem returns without doing
                // anything when currentItem is null.
                case R.id.ay9:
                    reportResult("");
                    openTemplateItem(currentItem);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only deletion matters here: a deleted dynamic group layer is removed from dynamicLayers,
     * which keeps the two-layer cap in addItemLayer accurate.
     */
    private LayerOperationListener stickerListener = new LayerOperationListener() {
        @Override
        public void onLayerDeleted(StickerLayer layer) {
            if (layer instanceof StickerGroupLayer) {
                BackgroundLayer config = ((StickerGroupLayer) layer).getContentLayer().getConfig();
                if (config.dynamic) {
                    dynamicLayers.remove((StickerGroupLayer) layer);
                }
            }
        }

        @Override
        public void onLayerEdit(StickerLayer layer) {
            editPanel.refreshLayerPanel();
        }

        @Override
        public void onEmptyLayerClick(StickerLayer layer) {
            // Gallery opens are throttled to one per 1000 ms, so a double tap on an empty layer
            // opens the gallery once.
            if (!ClickUtils.isClickAllowed(1000L)) {
                return;
            }
            EmojiTemplateActivity.openGallery(activity, 9001, false);
        }

        @Override
        public void onLayerChanged(StickerLayer layer) {
            if (layer != null) {
                canvasView.refreshSelection();
            }
        }

        @Override
        public void onLayerIndexChanged(int index, StickerLayer layer) {

        }

        @Override
        public void onLayerMoved(StickerLayer stickerLayer) {

        }

        @Override
        public void onLayerScaled(StickerLayer stickerLayer) {

        }

        @Override
        public void onLayerTouched(StickerLayer stickerLayer) {

        }

        @Override
        public void onLayerSelected(StickerLayer stickerLayer) {

        }
    };
    /**
     * Maps a menu id to background data from the host; ids with no data leave the canvas
     * background as it is.
     */
    private BackgroundListener backgroundListener = new BackgroundListener() {
        @Override
        public void onMenuSelected(int id) {
            Object data = host.getMenuData(id);
            if (data == null)
                return;
            canvasView.setBackgroundData(data);
        }

        @Override
        public void onSubMenuSelected(int id) {

        }
    };
    /**
     * Dynamic layers added through action state 71005. addItemLayer refuses a third one and
     * stickerListener removes deleted ones.
     */
    private List<StickerGroupLayer> dynamicLayers = new ArrayList<>();
    /**
     * Ids of templates that were loaded or selected; the shown code only adds to this set.
     */
    private Set<String> usedTemplateIds = new HashSet<>();

    /**
     * Item whose template is or was last opened; startCutout and restoreEditStateDelayed read it,
     * and in non-local mode it must not be null by then.
     */
    private StickerResource currentItem;

    /**
     * Sets up the fields that do not need views. editPanelListener is built here, so every later
     * setPanelListener call gets the same routing.
     */
    public EmojiEditUIBoard(EmojiTemplateActivity activity, final EmojiEditHost host, StickerResource initialItem) {
        this.activity = activity;
        this.host = host;
        executor = ShadowExecutors.newSingleThreadExecutor("\u200bcn.quasano.emotions.cutout.edit.EmojiEditUIBoard");
        renderer = new FaceStickerController();
        localMode = EmojiTemplateActivity.isLocalCutout;
        currentItem = initialItem;
        // Routes panel events to the cutout and text methods of this page, so every panel fetched
        // from the host behaves the same way.
        editPanelListener = new EmojiTemplatePanel.EmojiPanelListener() {
            @Override
            public void onModeChanged(boolean show) {
                setCutoutEditing(show);
            }

            @Override
            public void onTextChanged(CutoutTextBean bean) {
                canvasView.setTextBean(bean);
            }

            @Override
            public void onFinish() {
                // An empty caption clears the extra cutout layer by passing null. Otherwise the
                // canvas's edit-finish bitmap becomes the cutout, placed in edit mode.
                Bitmap bitmap = isTextEmpty() ? null : canvasView.getEditFinishBitmap();
                setCutoutBitmap(bitmap, true);
            }

            @Override
            public void onRestore() {
                // Same test as onFinish: an empty caption removes the cutout, while other text
                // re-applies the last stored cutoutBitmap.
                if (isTextEmpty()) {
                    setCutoutBitmap(null, true);
                } else {
                    restoreCutoutBitmap();
                }
            }

            @Override
            public CutoutTextBean getCurrentText() {
                return canvasView.getTv().getTextBean();
            }

            @Override
            public void onTextApplied(CutoutTextBean bean) {
                canvasView.getTv().setTextBean(bean);
            }

            @Override
            public void onPreviewBitmap(Bitmap bitmap) {
                // In TEMPLATE mode the preview goes in with editMode false, so the main cutout
                // sticker stays the handled layer; any other mode makes the new cutout sticker the
                // handled layer.
                if (editPanel.getCurrentMode().equals("TEMPLATE")) {
                    setCutoutBitmap(bitmap, false);
                } else {
                    setCutoutBitmap(bitmap, true);
                }
            }

            @Override
            public void onConfirm() {
                // Drops the handled layer only when cutout editing is off (see
                // releaseHandlingLayer).
                releaseHandlingLayer();
            }
        };
    }

    /**
     * Guarding on null and clearing the field means a repeated onDestroy skips the shutdown.
     */
    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    /**
     * Local mode turns the preview off for good before the check. Otherwise Glide shows the source
     * image in previewImage while the cutout runs, and that preview stays visible until a template
     * is applied or the cutout fails.
     */
    public void loadImage(String path) {
        if (localMode) {
            previewEnabled = false;
        }
        if (previewEnabled) {
            previewImage.setVisibility(View.VISIBLE);
            Glide.with(activity).load(path).into(previewImage);
        }
        startCutout(path);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden buttons also give up their layout space.
     */
    private void showActionButtons(boolean isVisible) {
        if (isVisible) {
            saveButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fx;
    }

    /**
     * Frees the loading layout's resources and drops the panel reference. showItemPanel and
     * openTemplateItem fetch the panel again from the host, but setTextEditing and setTextBean use
     * the field as it is.
     */
    public void release() {
        if (loadingLayout != null) {
            loadingLayout.releaseResources();
        }
        editPanel = null;
    }

    /**
     * Refuses to leave while the loading overlay is visible. If the template view has an open
     * page, this call dismisses its sub menu and refuses, so one back action closes the page and
     * the next one can exit.
     */
    @Override
    public boolean canExit() {
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (templateView != null) {
            MenuItem item = templateView.getPage();
            if (item != null) {
                SubMenuView info = (SubMenuView) item.getMenuView();
                info.dismiss();
                return false;
            }
        }
        return true;
    }

    /**
     * Restarts the sticker animation only when no save is running, no loading is shown and the
     * page is not in local mode.
     */
    @Override
    public void onResume() {
        if (templateView != null) {
            templateView.refresh();
        }
        canvasView.resume();
        if (!busy && loadingLayout.getVisibility() != View.VISIBLE && !localMode) {
            startStickerAnimation();
        }

        // After a completed share the unlock panel is cleared 1000 ms later on the container's
        // queue, rather than during the resume itself.
        if (operationType == EmotionPayType.SHARE && shareCompleted && operationType == EmotionPayType.SHARE) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetShareState();
                }
            }, 1000);
        }
    }

    /**
     * Hides the unlock panel, unlocks the editor and resets the share state, so a later onResume
     * does not run this again.
     */
    private void resetShareState() {
        showItemPanel(false, null);
        if (editPanel != null) {
            editPanel.setLocked(false);
        }
        loadingLayout.dismissWithListener(null);
        shareCompleted = false;
        operationType = EmotionPayType.NONE;
    }

    /**
     * Showing the text editor hides the action buttons; hiding it does not bring them back, so
     * callers such as setTextBean show them again.
     */
    public void setTextEditing(boolean show) {
        if (show)
            showActionButtons(false);
        editPanel.setTextEditVisible(show);
        canvasView.setEditTextVisible(show);
    }

    /**
     * Looks up the views and wires listeners. registerListeners, initTemplateView and
     * adjustCanvasHeight run last because they need the views found above. Local mode shows the
     * hint and never shows the unlock option layout.
     */
    @Override
    public void initViews() {
        toolbar = (EmojiToolbar) contentView.findViewById(R.id.aqb);
        loadingLayout = contentView.findViewById(R.id.a7t);
        nextButton = contentView.findViewById(R.id.dg);
        saveButton = contentView.findViewById(R.id.aal);
        hintText = contentView.findViewById(R.id.axl);
        nextButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        canvasView = contentView.findViewById(R.id.mx);
        // Tapping the canvas text closes the text editor and hides the save and next buttons.
        canvasView.setListener(new EmojiEditCanvasView.OnEditTextClickListener() {
            @Override
            public void onEditTextClick() {
                setTextEditing(false);
                showActionButtons(false);
            }
        });
        templatePanel = contentView.findViewById(R.id.xy);
        stickerPanel = contentView.findViewById(R.id.a6p);
        editButton = contentView.findViewById(R.id.ay9);
        previewImage = contentView.findViewById(R.id.a05);
        editButton.setOnClickListener(clickListener);
        templateFrame = contentView.findViewById(R.id.abm);
        canvasView.setOnStickerOperationListener(stickerListener);
        renderer.setCanvasView(canvasView);
        optionLayout = contentView.findViewById(R.id.a6r);
        if (localMode) {
            hintText.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.GONE);
        }
        cutoutButtonLayout = contentView.findViewById(R.id.a6_);
        cutoutButtonLayout.setOnClickListener((View v) -> onUnlockClick(v));
        titleText = contentView.findViewById(R.id.ai7);
        iconView = contentView.findViewById(R.id.ai2);
        subtitleText = contentView.findViewById(R.id.ai3);
        // This id comes from a different R class than the other lookups.
        container = contentView.findViewById(com.camera.menu.R.id.container);
        registerListeners();
        initTemplateView();
        adjustCanvasHeight();
    }


    /**
     * Throttled by ClickUtils. A SHARE item opens the share dialog for pendingItem's id and only
     * records whether the share completed; every other pay type goes through the rewarded ad.
     */
    private void onUnlockClick(View v) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        switch (operationType) {
            case SHARE:
                if (pendingItem == null)
                    return;
                ShareManager.getInstance().showShareDialog(v.getContext(), new ShareDialog.ShareListener() {
                    @Override
                    public void onShareResult(boolean completed) {
                        shareCompleted = completed;
                    }
                }, pendingItem.getId());
                break;
            default:
                showRewardAd();
                break;
        }
    }

    // shows or hides the unlock panel of a locked item
    private void showItemPanel(boolean show, StickerResource item) {
        // In local mode the unlock panel is hidden, and the panel state and buttons are left as
        // they are.
        if (localMode) {
            optionLayout.setVisibility(View.GONE);
            return;
        }
        // show the action layout
        optionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The panel is fetched again from the host on every call, and the text stays editable only
        // while the unlock panel is hidden.
        editPanel = host.getTemplatePanel();
        editPanel.setPanelListener(editPanelListener);
        editPanel.setTextEditable(!show);
        if (show) {
            EmotionPayType type = item.getPayType();
            // check is share pay type and current item is unlocked
            if (type == EmotionPayType.SHARE && ShareManager.getInstance().containsShare(item.getId())) {
                // A share item that ShareManager already lists is treated as unlocked: the
                // recursive call takes the hide branch.
                showItemPanel(false, null);
                return;
            }
            pendingItem = item;
            saveButton.setVisibility(View.GONE);
            if (editPanel != null) {
                editPanel.setLocked(true);
            }
            // operationType and pendingItem keep these values when the panel is later hidden. Only
            // resetShareState puts operationType back to NONE.
            operationType = item.getPayType();
            // reset buttons
            switch (operationType) {
                case SHARE:
                    titleText.setText(R.string.rp);
                    subtitleText.setText(R.string.rq);
                    iconView.setBackgroundResource(R.drawable.a7y);
                    break;
                default:
                    titleText.setText(R.string.a35);
                    subtitleText.setText(R.string.a34);
                    iconView.setBackgroundResource(R.drawable.a80);
                    break;
            }
        } else {
            // The hide branch shows save and unlocks the editor but leaves the next button as it
            // is.
            saveButton.setVisibility(View.VISIBLE);
            if (editPanel != null) {
                editPanel.setLocked(false);
            }
        }
    }

    // 广告回调
    private void showRewardAd() {
        // Shows loading state 6, then loads the rewarded ad. Closing without a reward only
        // dismisses the overlay, so the item stays locked. A reward hides the panel and unlocks.
        // onError reuses onLoadFailed, so both dismiss the overlay and show the same toast.
        loadingLayout.showLoadingState(6);

        adManager = RewardAdLoader.getInstance(contentView.getContext());
        adManager.setListener(new RewardAdLoader.Listener() {
            @Override
            public void onAdClosed() {
                loadingLayout.dismissWithListener(null);
            }

            @Override
            public void onRewarded() {
                showItemPanel(false, null);
                if (editPanel != null) {
                    editPanel.setLocked(false);
                }
                loadingLayout.dismissWithListener(null);
            }

            @Override
            public void onLoadFailed(AdError2 adErrorCode) {
                loadingLayout.dismissWithListener(null);
                ToastUtils.showToastRes(activity, R.string.x0);
            }

            @Override
            public void onError(AdError2 adErrorCode) {
                onLoadFailed(adErrorCode);
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        adManager.load("PICKU2_PLAY_STIMULATE_Reward_VC25");
    }

    /**
     * Makes the canvas square by setting its height to the content view's width, so a content view
     * 1080 pixels wide gives a 1080 by 1080 canvas. The listener removes itself on the first
     * layout where both views exist. The cast requires the canvas to sit in a RelativeLayout.
     */
    private void adjustCanvasHeight() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (canvasView == null || contentView == null) {
                    return;
                }
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasView.getLayoutParams();
                layoutParams.height = contentView.getWidth();
                canvasView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Dynamic group layers gathered for the two-frame export; collectStickers refills it, and the
     * compose callback replaces it with an empty list.
     */
    List<StickerGroupLayer> selectedStickers = new ArrayList<>();

    /**
     * step 1. collect the added stickers.
     */
    private void applyStickers(final String path1) {
        // Only called from saveSingle in local mode, with the path of the template that was just
        // saved. collectStickers rebuilds the list from the canvas layers first.
        collectStickers();
        // Both frames are needed: step 3 switches to the second sticker.
        if (selectedStickers.size() < 2) {
            return;
        }

        // Every collected layer is toggled. The renderer is then set to the first sticker with
        // that sticker's own matrix, and the next step runs from the callback given to
        // applyStickerTemplate.
        for (int i = 0; i < selectedStickers.size(); i++) {
            canvasView.getStickerLayout().toggleLayer(selectedStickers.get(i));
        }
        renderer.updateSticker(selectedStickers.get(0), selectedStickers.get(0).getMatrix());

        canvasView.applyStickerTemplate(() -> prepareCutout(path1));
    }

    /**
     * step 2. export the canvas bitmap.
     */
    private void prepareCutout(final String path1) {
        // Passes !localMode as the export flag. The delay of 0 still defers the export to a later
        // turn of the canvas's message queue.
        exportBitmapDelayed(!localMode, (Bitmap bitmap) -> {
            onFirstExport(path1, bitmap);
        }, 0);
    }

    /**
     * step 3. save the first export and switch to the second sticker.
     *
     * @param path1
     * @param bitmap is full bitmap
     */
    private void onFirstExport(final String path1, Bitmap bitmap) {
        // The first frame is cached as a JPEG. The first sticker is toggled a second time, and the
        // renderer moves on to the second sticker's matrix before the next export.
        String path2 = saveToCache(bitmap, bitmap);
        canvasView.getStickerLayout().toggleLayer(selectedStickers.get(0));
        renderer.updateSticker(selectedStickers.get(1), selectedStickers.get(1).getMatrix());
        canvasView.applyStickerTemplate(() -> prepareTemplate(path2, path1));

    }

    /**
     * step 4. export the canvas bitmap again.
     */
    private void prepareTemplate(final String path1, final String path2) {
        // onFirstExport passes its arguments in swapped order. Here path1 holds the cache path of
        // the first export and path2 holds the template path given to applyStickers.
        exportBitmapDelayed(!localMode, (Bitmap bitmap) -> {
            saveAndShare(path1, path2, bitmap);
        }, 0);
    }

    /**
     * step 5. compose both exported images.
     */
    private void saveAndShare(String path1, String path2, Bitmap bitmap) {
        // The images are composed in export order, first frame then second, with the template path
        // as the last argument. Both callbacks empty selectedStickers, so a failed compose does
        // not carry layers into the next run.
        String path3 = saveToCache(bitmap, bitmap);
        List<String> list = new ArrayList<>();
        list.add(path1);
        list.add(path3);
        ImageComposer.getInstance().compose(list, new ImageComposer.Callback() {
            @Override
            public void onSuccess(String str) {
                selectedStickers = new ArrayList<>();
            }

            @Override
            public void onError(Exception exp) {
                //something error.reset the stickers
                selectedStickers = new ArrayList<>();
            }
        }, path2);
    }

    /**
     * Throttled and guarded by busy. The edit text is hidden and the sticker selection cleared
     * before the export is posted. busy is set before the post, so taps that arrive while the
     * export is queued are ignored.
     */
    private void saveEdit() {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (busy) {
            return;
        }
        canvasView.setEditTextVisible(false);
        busy = true;
        canvasView.clearStickerSelection();
        canvasView.post(new Runnable() {
            @Override
            public void run() {
                loadingLayout.showLoadingState(4);
                // Two-frame export runs only outside local mode and only when the sticker group
                // has children; everything else takes the single-image path.
                if (!localMode && canvasView.getStickerLayout().getGroup() != null
                        && canvasView.getStickerLayout().getGroup().children.size() != 0) {
                    canvasView.applyStickerTemplate(() -> exportFrames());
                } else {
                    canvasView.applyStickerTemplate(() -> exportSingle());
                }
            }

            // The 500 ms delay gives the canvas time after applyStickerTemplate before the bitmap
            // is taken.
            private void exportSingle() {
                exportBitmapDelayed(!localMode, (Bitmap bitmap) -> {
                    saveSingle(bitmap);
                }, 500);
            }

            // Animation is switched off and frame 0 is selected, so the export captures a fixed
            // frame and not a moving one.
            private void exportFrames() {
                canvasView.getStickerLayout().setAnimateEnable(false);
                canvasView.getStickerLayout().selectFrame(0);
                exportBitmapDelayed(!localMode, (Bitmap bitmap) -> {
                    saveFrames(bitmap);
                }, 500);
            }

            // Runs on a bolts background thread. The image goes to the gallery as a quality-100
            // JPEG, is inserted into the media store and announced to the media scanner. In local
            // mode it also builds and saves a template and posts applyStickers back to the canvas.
            // busy is cleared before the UI continuation dismisses the overlay.
            private void saveSingle(Bitmap bitmap) {
                Task.callInBackground(() -> {
                    String path2 = saveToGallery(bitmap, bitmap);
                    if (localMode) {
                        savedTemplate = TemplateBuilder.build(canvasView, bitmap);
                        TemplateSaver.INSTANCE.save(savedTemplate, false);
                        canvasView.post(() -> applyStickers(savedTemplate.path));
                    }
                    busy = false;
                    return path2;
                }).continueWith((Task<String> task) -> {
                    loadingLayout.dismissWithListener(() -> onSingleSaved(task));
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }

            // Local mode ends the activity after the toast. Otherwise the presenter gets the
            // gallery path for both path arguments; savedTemplate is only assigned in local mode,
            // so here it is null.
            private void onSingleSaved(Task<String> task) {
                if (localMode) {
                    ToastUtils.showToastRes(activity, R.string.w9);
                    activity.finish();
                    return;
                }
                String path2 = task.getResult();
                presenter.onImageSaved(path2, path2, savedTemplate);
            }

            // The first frame is written to the cache in the background, and the list is handed to
            // the UI continuation. Only a group with exactly two children gets the second-frame
            // pass.
            private void saveFrames(Bitmap bitmap) {
                Task.callInBackground(() -> {
                    ArrayList<String> fileList = new ArrayList<>();
                    String path3 = saveToCache(bitmap, bitmap);
                    fileList.add(path3);
                    return fileList;
                }).continueWith((Task<ArrayList<String>> task) -> {
                    ArrayList<String> fileList = task.getResult();
                    StickerLayout layout = canvasView.getStickerLayout();
                    if (layout.getGroup().children.size() == 2) {
                        layout.selectFrame(1);
                        canvasView.applyStickerTemplate(new StickerTemplate() {
                            @Override
                            public void onScaleRollBackAnimationEnd() {
                                // The second frame is taken with no delay, inside the template
                                // callback, after frame 1 was selected.
                                exportBitmapDelayed(!localMode, (Bitmap frame) -> {
                                    saveSecondFrame(fileList, frame);
                                }, 0);
                            }

                            // The second cache path is appended to the same list as the first, so
                            // the list keeps frame order [frame 0, frame 1]. busy is cleared only
                            // after this second write.
                            private void saveSecondFrame(ArrayList<String> files, Bitmap frame) {
                                Task.callInBackground(() -> {
                                    String path2 = saveToCache(frame, frame);
                                    files.add(path2);
                                    return files;
                                }).continueWith((Task<ArrayList<String>> task1) -> {
                                    loadingLayout.dismissWithListener(() -> onFramesSaved(task1));
                                    busy = false;
                                    return null;
                                }, Task.UI_THREAD_EXECUTOR);
                            }

                            // The presenter gets the two-path list for both path arguments.
                            private void onFramesSaved(Task<ArrayList<String>> savedTask) {
                                ArrayList<String> fileList1 = savedTask.getResult();
                                presenter.onImagesSaved(fileList1, fileList1, savedTemplate);
                            }
                        });
                    } else {
                        // Any other frame count saves the first frame alone.
                        loadingLayout.dismissWithListener(() -> presenter.onImagesSaved(fileList, fileList, savedTemplate));
                        busy = false;
                    }
                    return fileList;
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Posted to the canvas so it runs after pending layout. It skips a layout that is already
     * animating and any time animateOnShow is false.
     */
    public void startStickerAnimation() {
        canvasView.post(new Runnable() {
            @Override
            public void run() {
                if (!canvasView.getStickerLayout().isAnimating() && animateOnShow) {
                    canvasView.getStickerLayout().setAnimateEnable(true);
                    canvasView.getStickerLayout().startAnimation();
                }
            }
        });
    }

    /**
     * Does nothing in local mode, where onResume also never restarts the animation.
     */
    public void stopStickerAnimation() {
        if (!localMode) {
            canvasView.getStickerLayout().setAnimateEnable(false);
        }
    }

    /**
     * A null bean leaves the panel and canvas text as they are, but the action buttons are shown
     * in both cases.
     */
    public void setTextBean(CutoutTextBean bean) {
        if (bean != null) {
            editPanel.updateTextBean(bean);
            canvasView.setTextBean(bean);
        }
        showActionButtons(true);
    }

    /**
     * Writes a quality-100 JPEG to a new image path, registers it with the media store using the
     * bitmap's size, and broadcasts a scan request for the file; returns the written path. Only
     * the first bitmap is used.
     */
    private String saveToGallery(Bitmap mainBitmap, Bitmap scredescredBit) {
        String filePath = JsonUtils.createImagePath(activity, ".jpg");
        BitmapUtils.save(activity, mainBitmap, filePath, 100);
        File fileSaved = new File(filePath);
        MediaUtils.insertImage(fileSaved, activity, mainBitmap.getWidth(), mainBitmap.getHeight(), 0);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileSaved)));
        return filePath;
    }

    /**
     * Same quality-100 JPEG write as saveToGallery, but to a cache path with no media store entry
     * or scan broadcast.
     */
    private String saveToCache(Bitmap mainBitmap, Bitmap scredescredBit) {
        String filePath = JsonUtils.createCachePath(activity, ".jpg");
        BitmapUtils.save(activity, mainBitmap, filePath, 100);
        return filePath;
    }

    private void exportBitmap(boolean gray, LayerRenderer.ExportCallback exCallback) {
        canvasView.getStickerLayout().exportBitmap(gray, exCallback);
    }

    /**
     * Every export in this class goes through here. The post means even a delay of 0 runs after
     * the current message, which gives earlier canvas changes a chance to apply first.
     */
    public void exportBitmapDelayed(final boolean gray,
                                    final LayerRenderer.ExportCallback exCallback, int delay) {
        canvasView.postDelayed(new Runnable() {
            @Override
            public void run() {
                exportBitmap(gray, exCallback);
            }
        }, delay);
    }

    /**
     * The panel view is added to templateFrame. Local mode shows the canvas in edit mode 0 and
     * binds the host's panel data at once. Otherwise the canvas uses edit mode 1 and the action
     * buttons stay hidden until a template is applied.
     */
    private void initTemplateView() {
        templateView = new EmotionPanel(host, localMode);
        templateView.setBackgroundListener(backgroundListener);
        View view = templateView.createView(LayoutInflater.from(contentView.getContext()));
        templateFrame.addView(view);

        if (localMode) {
            canvasView.setVisibility(View.VISIBLE);
            canvasView.setEditMode(0);
            host.setEmotionPanel(templateView);
            templateView.bindData(host.getPanelData());
        } else {
            canvasView.setEditMode(1);
            showActionButtons(false);
        }
    }

    /**
     * One item listener serves the four action states registered below, and the template listener
     * is registered for 71004.
     */
    private void registerListeners() {
        EmojiItemListener itemListener = new EmojiItemListener() {
            @Override
            public void onPageSelected(int where) {

            }

            @Override
            public void onItemClick(StickerResource item, int actionState) {
                // 71001 loads the item's bitmap and makes it the canvas background together with
                // its resource. 71002 and 71005 add a layer, with 71005 marking it dynamic. 71003
                // opens the crop screen. The last three all need a background first and show a
                // toast without one.
                switch (actionState) {
                    case 71001:
                        String path = item.getPath();
                        BitmapLoader.load(activity, path, (Bitmap bitmap) -> {
                            applyBackground(item, bitmap);
                        });
                        break;
                    case 71002:
                    case 71005:
                        if (canvasView.getBackgroundBitmap() == null) {
                            ToastUtils.showToastRes(activity, R.string.a4m);
                            return;
                        }
                        addItemLayer(item, actionState);
                        break;
                    case 71003:
                        if (canvasView.getBackgroundBitmap() == null) {
                            ToastUtils.showToastRes(activity, R.string.a4m);
                            return;
                        }
                        activity.openCrop(item.getPath());
                        break;
                    default:
                        break;

                }
            }

            private void applyBackground(StickerResource item, Bitmap bitmap) {
                canvasView.setBitmap(bitmap);
                canvasView.getBackgroundLayerElement().setResource(item);
            }


            @Override
            public void onPageScrolled(int actionState, float percent, int position) {

            }

        };
        host.registerItemListener(71001, itemListener);
        host.registerItemListener(71002, itemListener);
        host.registerItemListener(71003, itemListener);
        host.registerItemListener(71005, itemListener);


        // Each template action first stops the animation and clears animateOnShow, so onResume
        // does not restart it while the new template loads. The selected item is opened on the
        // next canvas post.
        TemplateSelectListener selectListener = new TemplateSelectListener() {
            @Override
            public void onTemplateSelected(ResourceItem item) {
                animateOnShow = false;
                stopStickerAnimation();
                canvasView.post(new Runnable() {
                    @Override
                    public void run() {
                        openTemplateItem(item);
                    }
                });
            }

            @Override
            public void onReplaceClick() {
                animateOnShow = false;
                stopStickerAnimation();
                reportResult("replace");
                // The replace click and the long click differ only in the last flag passed to
                // openGallery.
                EmojiTemplateActivity.openGallery(activity, 9002, false);
            }

            @Override
            public void onReplaceLongClick() {
                animateOnShow = false;
                stopStickerAnimation();
                reportResult("replace");
                EmojiTemplateActivity.openGallery(activity, 9002, true);
            }
        };
        host.registerTemplateListener(71004, selectListener);
    }

    /**
     * Shows loading state 8 and the sticker panel, hides save and locks the editor while the
     * loader runs. On success the id is recorded even when the loaded template is empty and
     * applyTemplate falls back to resetToDefault. On failure the page resets the same way.
     */
    private void openTemplateItem(StickerResource item) {
        if (item == null)
            return;
        currentItem = item;
        loadingLayout.showLoadingState(8);
        stickerPanel.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        editPanel = host.getTemplatePanel();
        editPanel.setPanelListener(editPanelListener);
        if (editPanel != null) {
            editPanel.setLocked(true);
        }
        TemplateLoader loader = new TemplateLoader();
        loader.setCallback(new TemplateLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                EmojiTemplate template = loader.getTemplate();
                applyTemplate(template);
                usedTemplateIds.add(item.getId());
            }

            @Override
            public void onFailed() {
                finishTemplateLoad();
            }

            @Override
            public void onProgress(int what, int progress) {

            }
        });
        loader.load(activity, item);
    }

    /**
     * A null or empty template goes straight to the reset path. Otherwise the template panel is
     * hidden and the template is applied asynchronously, ending in onTemplateReady.
     */
    private void applyTemplate(final EmojiTemplate _t) {
        if (_t != null
                && !_t.empty) {
            templatePanel.setVisibility(View.GONE);
            applyTemplateAsync(_t, (boolean success) -> onTemplateReady(_t, success));
        } else {
            finishTemplateLoad();
        }
    }

    /**
     * On success the preview is turned off and the template stored. The cutout bitmap is fitted
     * into the template's main cutout sticker, and any extra cutout layer is removed. After 200 ms
     * the overlay is dismissed and editing starts.
     */
    private void onTemplateReady(EmojiTemplate _t, boolean success) {
        if (!success) {
            finishTemplateLoad();
        } else {
            previewEnabled = false;
            this.currentTemplate = _t;
            if (initialBitmap != null) {
                fitStickerToBitmap(canvasView.getMainCutoutSticker(),
                        initialBitmap);
            }
            setCutoutBitmap(null, false);
            loadingLayout.postDelayed(this::restoreEditState, 200);
        }
    }

    /*
     * switch to edit template
     */
    private void restoreEditState() {
        // Editing only starts from the dismiss listener, so the views switch after the overlay has
        // gone.
        loadingLayout.dismissWithListener(this::restoreEditStateDelayed);
    }

    /**
     * Replaces the preview with the canvas, shows the editor page and passes the panel the cutout
     * bitmap. The unlock panel stays hidden for VIP users, for ids the host lists as unlocked, and
     * in local mode; otherwise it follows the item's locked flag. The animation starts 300 ms
     * later in every case.
     */
    private void restoreEditStateDelayed() {
        previewImage.setVisibility(View.GONE);
        previewImage.setImageBitmap(null);
        showActionButtons(true);
        stickerPanel.setVisibility(View.GONE);
        canvasView.setVisibility(View.VISIBLE);
        onMenuItemSelected(editPanel);
        editPanel.selectTextById(currentItem.getId());
        editPanel.setPreviewBitmap(initialBitmap);
        if (!AccountHelper.isVip()) {
            if (host.getUnlockedIds().contains(currentItem.getId())) {
                showItemPanel(false, null);
            } else {
                if (localMode) {
                    showItemPanel(false, null);
                    return;
                }
                boolean locked = currentItem.isLocked();
                showItemPanel(locked, currentItem);
            }
        } else {
            showItemPanel(false, null);
        }
        animateOnShow = true;
        canvasView.postDelayed(new Runnable() {
            @Override
            public void run() {
                canvasView.getStickerLayout().setAnimateEnable(true);
                canvasView.getStickerLayout().startAnimation();
            }
        }, 300);
    }

    /**
     * Text counts as empty when there is no text bean, when the text equals the R.string.ri
     * string, or when its length is zero.
     */
    private boolean isTextEmpty() {
        return canvasView.getTv().getTextBean() == null ||
                canvasView.getTv().getText().equals(AppContext.getContext().getString(R.string.ri)) ||
                canvasView.getTv().getText().length() == 0;
    }

    /**
     * Resets the page only after the loading overlay has been dismissed.
     */
    private void finishTemplateLoad() {
        loadingLayout.dismissWithListener(this::resetToDefault);
    }

    /**
     * Returns to template choosing: unlock panel hidden, template panel shown, sticker panel and
     * save button hidden, and the editor locked with text editing off.
     */
    private void resetToDefault() {
        showItemPanel(false, null);
        templatePanel.setVisibility(View.VISIBLE);
        stickerPanel.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        editPanel = host.getTemplatePanel();
        editPanel.setPanelListener(editPanelListener);
        editPanel.setTextEditable(false);
        if (editPanel != null) {
            editPanel.setLocked(true);
        }
    }

    /**
     * Feeds a bitmap from outside into the same type-1 result path that the renderer uses, so it
     * goes through onBitmapResult.
     */
    public void onCutoutBitmap(final Bitmap bitmap) {
        renderCallback.onResult(1, bitmap);
    }

    /**
     * The nude flag comes from CutoutSettings in local mode and from template type 3 otherwise, so
     * in non-local mode currentItem must be set before this runs. Loading state 1 stays until a
     * callback changes it.
     */
    private void startCutout(String path) {
        boolean contains_nude = false;
        if (localMode) {
            contains_nude = CutoutSettings.containsNude;
        } else {
            contains_nude = currentItem.getTemplateType() == 3;
        }
        loadingLayout.showLoadingState(1);
        renderer.detectFaces(activity, path, renderCallback, contains_nude);
    }

    /**
     * Negative indexes are ignored. The first FaceInfo whose getIndex equals faceIndex is sent to
     * the renderer with the same nude rule as startCutout.
     */
    public void selectFace(int faceIndex) {
        if (faceIndex < 0)
            return;
        if (trickItems != null) {
            loadingLayout.showLoadingState(2);
            for (int i = 0; i < trickItems.size(); i++) {
                FaceInfo item = trickItems.get(i);
                if (item.getIndex() == faceIndex) {
                    boolean contains_nude = false;
                    if (localMode) {
                        contains_nude = CutoutSettings.containsNude;
                    } else {
                        contains_nude = currentItem.getTemplateType() == 3;
                    }
                    renderer.loadFaceSelection(activity, item, renderCallback, contains_nude);
                    return;
                }
            }
        }
    }

    public final int currentIndex = 0;

    /**
     * Gets every renderer outcome. Several faces send the user to CutoutActivity to pick one, a
     * single face switches the overlay to state 7, and every result is moved to the UI thread
     * before the page state changes.
     */
    private FaceStickerController.FaceSelectCallback renderCallback
            = new FaceStickerController.FaceSelectCallback() {
        @Override
        public void onMultipleFaces(List<FaceInfo> items, String message
                , String filterPath, boolean containsNude) {
            trickItems = items;
            loadingLayout.post(() -> dismissAndLaunch(message, filterPath, containsNude));
        }

        // The cutout screen is launched only after the overlay has been dismissed, with request
        // code 9006 and the controller's minimum face size.
        private void dismissAndLaunch(String message, String filterPath, boolean containsNude) {
            loadingLayout.dismissWithListener(() -> launchCutout(message, filterPath, containsNude));
        }

        private void launchCutout(String messge, String filterPath, boolean containsNude) {
            CutoutActivity.launcher.start(activity, messge, filterPath,
                    9006,
                    "", FaceStickerController.MIN_FACE_SIZE, containsNude);
        }

        @Override
        public void onSingleFace() {
            loadingLayout.post(() -> showDetecting());
        }

        private void showDetecting() {
            loadingLayout.showLoadingState(7);
        }

        @Override
        public void onResult(int type, final Bitmap bitmap) {
            Task.call(() -> onBitmapResult(bitmap), Task.UI_THREAD_EXECUTOR);
        }

        // A non-null bitmap becomes initialBitmap and sets renderState to 1; in local mode it is
        // also placed at once as a group layer with segType 1. Null sets renderState to -1. Local
        // mode only dismisses the overlay, while non-local mode lets checkCutoutState decide the
        // next step.
        private Void onBitmapResult(final Bitmap bitmap) throws Exception {
            if (bitmap != null) {
                if (localMode) {
                    BackgroundLayer config = new BackgroundLayer();
                    config.segType = 1;
                    StickerGroupLayer layer = new StickerGroupLayer(config, bitmap);
                    layer.initLayer();
                    renderer.placeSticker(layer);
                }
                initialBitmap = bitmap;
                renderState = 1;
            } else {
                renderState = -1;
            }

            if (localMode) {
                loadingLayout.dismissWithListener(null);
            } else {
                checkCutoutState();
            }
            return null;
        }
    };

    /**
     * Applies the template once both inputs are known. Local mode forces stage 1. With stage 1,
     * renderState 0 waits, 1 applies currentTemplate, and -1 shows the failure toast and closes. A
     * nonzero stage other than 1 shows the other toast once renderState is set. Example: the
     * cutout finishes first (renderState 1, stage 0), so nothing happens; a later setStage(1)
     * applies the template.
     */
    public void checkCutoutState() {
        if (localMode) {
            stage = 1;
        }

        if (stage == 1) {
            switch (renderState) {
                case 0:
                    break;
                case 1:
                    editPanel = host.getTemplatePanel();
                    editPanel.setPanelListener(editPanelListener);
                    applyTemplate(currentTemplate);
                    break;
                default:
                    ToastUtils.showToastDuration(activity,
                            activity.getString(R.string.jw),
                            2 * 1000);
                    loadingLayout.showLoadingState(5);
                    loadingLayout.postDelayed(this::onCutoutFailed,
                            previewEnabled ? 2000 : 0);
                    break;
            }
        } else if (stage != 0) {
            if (renderState != 0) {
                ToastUtils.showToastDuration(activity,
                        activity.getString(R.string.jy),
                        2 * 1000);
                loadingLayout.showLoadingState(5);
                loadingLayout.postDelayed(this::retryFinish,
                        previewEnabled ? 2000 : 0);
            }
        }
    }

    /**
     * Dismisses the overlay and then closes the preview, which also exits the page while the
     * preview is still enabled.
     */
    private void onCutoutFailed() {
        loadingLayout.dismissWithListener(this::dismissPanel);
    }

    private void dismissPanel() {
        closePreview();
    }

    private void retryFinish() {
        loadingLayout.dismissWithListener(this::closePreview);
    }

    /**
     * Exits through the presenter only while the preview is enabled, so no template has been
     * applied yet; the preview image is cleared in every case.
     */
    private void closePreview() {
        if (previewEnabled && presenter != null) {
            presenter.onExit();
        }
        previewImage.setVisibility(View.GONE);
        previewImage.setImageBitmap(null);
    }

    /**
     * Replaces the layer's bitmap and fits it into the layer's size; the size is read from the
     * layer's file when the layer reports zero width. Layer 400x400 with bitmap 100x200: the width
     * ratio 4 is greater than the height ratio 2, so the scale is 2 and the shift is (400 -
     * 100*2)/2 = 100 in x. With bitmap 200x100 the ratios are 2 and 4, so the scale is (2+4)/2 = 3
     * and the shift is 400 - 100*3 = 100 in y.
     */
    public void fitStickerToBitmap(StickerGroupLayer layer, Bitmap bitmap) {
        if (layer == null || bitmap == null)
            return;
        int bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
        int bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
        int layerWidth = layer.getWidth();
        int layerHeight = layer.getHeight();
        if (layerWidth == 0) {
            Bitmap oldBitmap = StickerLayer.loadBitmap(layer.getConfig().filePath);
            if (oldBitmap != null) {
                layerWidth = oldBitmap.getWidth();
                layerHeight = oldBitmap.getHeight();
            }
        }
        if (bitmapWidth > 0 && layerWidth > 0) {
            float scaleToWidth = (layerWidth * 1.0f) / bitmapWidth;
            float scaleToHeight = (layerHeight * 1.0f) / bitmapHeight;
            layer.setBitmap(bitmap);
            MaskData mask = layer.getMask();
            if (mask != null) {
                mask.setBitmap(bitmap);
                canvasView.setMask(mask);
            }
            //compute scale
            Matrix transformMat = new Matrix();
            transformMat.setScale(scaleToHeight, scaleToHeight);
            if (scaleToWidth > scaleToHeight) {
                float dxTranslateX = (layerWidth - bitmapWidth * scaleToHeight) / 2;
                transformMat.postTranslate(dxTranslateX, 0);
            } else {
                float scale = (scaleToWidth + scaleToHeight) / 2;
                transformMat.setScale(scale, scale);


                float dyTranslateY = layerHeight - bitmapHeight * scale;
                transformMat.postTranslate(0, dyTranslateY);
            }

            // The fit is pre-concatenated, so it applies before the layer's existing transform and
            // keeps the layer's current position and rotation.
            layer.getMatrix().preConcat(transformMat);
            canvasView.attachLayer((StickerLayer) layer);
        }
    }

    // 1 when the cutout succeeded, -1 when it failed
    public int renderState = 0;
    /**
     * 0 means the page is still waiting. 1 lets checkCutoutState apply the template once the
     * cutout is ready. Any other nonzero value closes the page with a toast once the cutout state
     * is known.
     */
    public int stage = 0;

    /**
     * Every stage change re-runs the check, so it does not matter whether the stage or the cutout
     * result arrives first.
     */
    public void setStage(int phase) {
        stage = phase;
        checkCutoutState();
    }

    /**
     * Assigned in the constructor and given to every panel fetched from the host.
     */
    private EmojiTemplatePanel.EmojiPanelListener editPanelListener;

    /**
     * Only stores the template and records its id. Applying it is left to checkCutoutState, which
     * uses currentTemplate.
     */
    public void selectTemplate(EmojiTemplate _t, int type) {
        this.currentTemplate = _t;
        usedTemplateIds.add(_t.resource.getId());
    }

    /**
     * Shows the given item's page in the template view; restoreEditStateDelayed passes the edit
     * panel here.
     */
    @Override
    public void onMenuItemSelected(MenuItem item) {
        templateView.showPage(item);
    }

    /**
     * Returns false without posting for a null template. The work is posted to the canvas, so it
     * runs after the current message.
     */
    private boolean applyTemplateAsync(final EmojiTemplate _t, TemplateApplyListener listener) {
        if (_t == null) {
            return false;
        }
        canvasView.post(() -> applyTemplateInner(_t, listener));
        return true;
    }

    private void applyTemplateInner(final EmojiTemplate _t, TemplateApplyListener listener) {
        loadTemplateBitmap(_t, listener);
    }

    /**
     * The background resource is set before the bitmap loads, and the path is null when the
     * template has no background. The apply flag stays set until finishTemplate clears it.
     */
    private void loadTemplateBitmap(final EmojiTemplate _t, TemplateApplyListener listener) {
        String path;
        if (_t.background != null) {
            path = _t.background.getPath();
            StickerResource item = _t.background.resource;
            canvasView.getBackgroundLayerElement().setResource(item);
        } else {
            path = null;
        }
        canvasView.getStickerLayout().setApplyTemplateFlag(true);
        BitmapLoader.load(activity, path, (Bitmap bitmap) -> {
            onTemplateBitmap(_t, listener, bitmap);
        });
    }

    /**
     * A null bitmap keeps the current canvas background. Layer bitmaps are prepared on a
     * background thread, and finishing runs on the UI thread.
     */
    private void onTemplateBitmap(EmojiTemplate _t, TemplateApplyListener listener, Bitmap bitmap) {
        if (bitmap != null) {
            canvasView.setBitmap(bitmap);
        }
        Task.callInBackground(() -> prepareTemplateLayers(_t)).continueWith(
                (Task<Object> t) -> finishTemplate(listener, t),
                Task.UI_THREAD_EXECUTOR);
    }

    private Object prepareTemplateLayers(EmojiTemplate _t) throws Exception {
        initTemplateLayers(_t);
        bindTemplateStickers(_t);
        return null;
    }

    /**
     * Clears the apply flag and notifies the canvas. It reports true to the listener without
     * reading the task's result or error.
     */
    private Object finishTemplate(TemplateApplyListener listener, Task<Object> task) throws Exception {
        canvasView.getStickerLayout().setApplyTemplateFlag(false);
        canvasView.onTemplateApplied();
        if (listener != null) {
            listener.onTemplateApply(true);
        }
        return null;
    }

    /**
     * Loads only what is missing: a null bitmap comes from the sticker path, and the bitmaps list
     * is built from nameList only when absent, so already loaded items are reused.
     */
    private void initTemplateLayers(final EmojiTemplate _t) {
        if (_t.items == null)
            return;
        for (StickerItem item : _t.items) {
            if (item.bitmap == null) {
                item.bitmap = StickerGroupLayer.loadBitmap(item.sticker.getPath());
            }
            if (item.bitmaps == null
                    && item.nameList != null) {
                item.bitmaps = new ArrayList<>();
                for (String path : item.nameList) {
                    item.bitmaps.add(StickerGroupLayer.loadBitmap(path));
                }
            }
        }
    }

    /**
     * Clears the canvas layers and the current sticker, then adds each template item to a fresh
     * stickers list. That list becomes the current sticker's children only when both exist and the
     * list is not empty.
     */
    private void bindTemplateStickers(final EmojiTemplate _t) {
        canvasView.getStickerLayout().clearLayers();
        renderer.clearCurrentSticker();
        List<StickerItem> items = _t.items;
        if (items == null)
            return;
        try {
            renderer.stickers = new ArrayList<>();
            for (StickerItem item : items) {
                renderer.addTemplateSticker(item, _t);
            }
            if (renderer.getCurrentSticker() != null
                    && renderer.getStickers().size() != 0) {
                renderer.getCurrentSticker().children = renderer.stickers;
            }
        } catch (Exception e) {
            // layers that fail to bind are skipped
        }
    }

    /**
     * collect the dynamic stickers from the canvas layers
     */
    private void collectStickers() {
        // A fresh list on each call means that layers removed since the last export are not kept.
        selectedStickers = new ArrayList<>();
        List<StickerLayer> layers = canvasView.getLayersList();
        for (int i = 0; i < layers.size(); i++) {
            StickerLayer layer = layers.get(i);
            if (layer instanceof StickerGroupLayer) {
                BackgroundLayer config = ((StickerGroupLayer) layer).getContentLayer().getConfig();
                if (config.dynamic) {
                    selectedStickers.add((StickerGroupLayer) layer);
                    float[] matrixValues = new float[9];
                    ((StickerGroupLayer) layer).getContentLayer().getMatrix().getValues(matrixValues);
                }
            }
        }
    }

    /**
     * True until the panel reports a mode change; while it is true, releaseHandlingLayer keeps the
     * handled layer.
     */
    private boolean handlingCutout = true;


    /**
     * A third dynamic layer is refused with a toast; the check counts dynamicLayers, which
     * deletions keep up to date. The bitmap then loads from the item's path, and the layer is
     * built in the callback.
     */
    private void addItemLayer(final StickerResource item, int actionState) {
        String path = item.getPath();
        String id = item.getId();
        if (actionState == 71005
                && dynamicLayers.size() == 2) {
            ToastUtils.showToast(AppContext.getContext(), "动态图层只能添加两张图片！");
            return;
        }
        BitmapLoader.loadFromPath(path, (Bitmap bitmap) -> {
            addLayerFromBitmap(
                    actionState, path, id, item, bitmap);
        });
    }

    /**
     * A null bitmap adds nothing. The layer is built with segType 4, the item's path, id and
     * resource, and dynamic only for action state 71005; dynamic layers are also tracked for the
     * cap.
     */
    private void addLayerFromBitmap(int actionState, String path,
                                    String id, StickerResource item,
                                    Bitmap bitmap) {
        if (bitmap != null) {
            BackgroundLayer config = new BackgroundLayer();
            config.dynamic = actionState == 71005;
            config.segType = 4;
            config.filePath = path;
            config.resourceId = id;
            config.setResource(item);
            StickerGroupLayer layer = new StickerGroupLayer(config, bitmap);
            layer.initLayer();
            renderer.placeSticker(layer);
            if (config.dynamic) {
                dynamicLayers.add(layer);
            }
        }
    }

    /**
     * Called after a template is applied; finishTemplate always passes true.
     */
    public interface TemplateApplyListener {
        void onTemplateApply(boolean shown);
    }

    /**
     * Re-applies the last cutout bitmap in edit mode. It does nothing when none is stored, for
     * example after setCutoutBitmap(null, ...) has cleared it.
     */
    public void restoreCutoutBitmap() {
        if (cutoutBitmap != null) {
            setCutoutBitmap(cutoutBitmap, true);
        }
    }

    /**
     * Template last selected or applied; checkCutoutState applies it when the cutout succeeds.
     */
    private EmojiTemplate currentTemplate;
    /**
     * Template built and saved in local mode during saveSingle; the presenter gets it with the
     * saved paths.
     */
    private EmojiTemplate savedTemplate;
    /**
     * Bitmap from the last successful cutout; onTemplateReady fits it into the main cutout
     * sticker, and the panel gets it as the preview.
     */
    private Bitmap initialBitmap;
    /**
     * Last bitmap passed to setCutoutBitmap; null after the cutout is cleared.
     */
    private Bitmap cutoutBitmap;
    /**
     * Extra layer built from cutoutBitmap, separate from the template's main cutout sticker. It is
     * created once and refitted on later calls, and deleted when the cutout is cleared or cutout
     * editing ends.
     */
    private StickerGroupLayer cutoutSticker;

    /**
     * A non-null bitmap creates the extra sticker on the first call and refits the existing one
     * after that. editMode chooses whether that sticker or the template's main sticker becomes the
     * handled layer. Null deletes the extra sticker. The action buttons are shown in both cases.
     */
    public void setCutoutBitmap(Bitmap bitmap, boolean editMode) {
        cutoutBitmap = bitmap;
        canvasView.setEditTextVisible(false);
        if (bitmap != null) {
            StickerGroupLayer mainSticker = canvasView.getMainCutoutSticker();
            if (cutoutSticker == null) {
                cutoutSticker = renderer.createSticker(bitmap);
            } else {
                fitStickerToBitmap(cutoutSticker, bitmap);
            }
            if (editMode) {
                canvasView.getStickerLayout().setHandlingLayer(cutoutSticker);
            } else {
                canvasView.getStickerLayout().setHandlingLayer(mainSticker);
            }
        } else {
            if (cutoutSticker != null) {
                canvasView.deleteLayer(cutoutSticker);
                cutoutSticker = null;
            }
        }
        showActionButtons(true);
    }

    /**
     * Clears the handled layer only when cutout editing is off; while it is on, the main sticker
     * stays selected.
     */
    public void releaseHandlingLayer() {
        if (!handlingCutout) {
            canvasView.getStickerLayout().setHandlingLayer(null);
        }
    }

    /**
     * Touch is turned off in both branches. Showing selects the main cutout sticker and shows the
     * buttons. Hiding clears the selection, deletes the extra cutout sticker and brings back the
     * text editor without the buttons.
     */
    public void setCutoutEditing(boolean show) {
        handlingCutout = show;
        canvasView.setTouchEnable(false);
        if (show) {
            showActionButtons(true);
            canvasView.setEditTextVisible(false);
            StickerGroupLayer mainSticker = canvasView.getMainCutoutSticker();
            canvasView.getStickerLayout().setHandlingLayer(mainSticker);
        } else {
            canvasView.getStickerLayout().setHandlingLayer(null);
            showActionButtons(false);
            if (cutoutSticker != null) {
                canvasView.deleteLayer(cutoutSticker);
                cutoutSticker = null;
            }
            canvasView.setEditTextVisible(true);
        }
    }

}
