package quasano;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import c.x.r.raiv;

import cn.quasano.emotions.cutout.view.EmojiTextEditBottomView;
import cn.quasano.emotions.cutout.view.StrokeTextView;
import cn.quasano.photoeditor.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.text.CutoutTextBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bottom panel listing emoji stickers, with a template mode and a color mode. currentMode and the
 * tab styling change together, and only in showTemplatePanel and showColorPanel.
 */
public class EmojiTemplatePanel extends BasePanel<PanelData> {
    private View toggleView;
    private raiv previewView;
    private EmojiAdapter adapter;
    private RecyclerView recyclerView;
    private boolean inDetailMode;
    private TextView hintLabel;
    private ImageView templateTab;   // left tab: template mode
    private ImageView colorTab;      // right tab: color mode
    private TextView templateTabLabel; // text below left tab
    private TextView colorTabLabel;    // text below right tab
    private EmojiListListener listListener = null;
    private EmojiPanelListener panelListener = null;
    private EmojiTextEditBottomView textEditView; // embedded text/color editor
    private CutoutTextBean selectedTextBean; // text bean captured when the color mode opens
    private String currentMode = "TEMPLATE"; // "TEMPLATE" or "COLOR"
    private String selectedText = null; // selected sticker id
    private boolean canEditText; // whether text editing is enabled
    /**
     * The same set is passed to the adapter, which adds to it, so the constructor's caller sees
     * the ids marked as used.
     */
    private java.util.Set<String> usedEmojiIds;  // emoji ids already used

    // Constructor accepts used emoji ids.
    public EmojiTemplatePanel(java.util.Set<String> usedEmojiIds) {
        this.usedEmojiIds = usedEmojiIds;
    }

    // Emoji list listener.
    public interface EmojiListListener {
        void onListLoaded(ArrayList<ResourceItem> list);
    }

    // Update the preview image.
    public void setPreviewBitmap(Bitmap cutBitmap) {
        if (previewView != null && null != cutBitmap) {
            this.previewView.setImageBitmap(cutBitmap);
        }
    }

    // Panel listener contract.
    public interface EmojiPanelListener {
        void onFinish();
        void onPreviewBitmap(android.graphics.Bitmap bitmap);

        // Called when the text editor confirms its edits.
        void onRestore();

        // Called when the edited text bean changes.
        void onTextChanged(CutoutTextBean bean);

        // Update the text bean and apply it.
        void onTextApplied(CutoutTextBean bean);

        // Called when the mode changes; true for template mode.
        void onModeChanged(boolean isTemplateMode);

        // Called after a text bean has been applied.
        void onConfirm();

        // Return the currently bound text/color bean.
        CutoutTextBean getCurrentText();
    }

    // Release root view reference.
    @Override
    public void clearViewRef() {
        this.contentView = null;
    }

    // Layout resource.
    @Override
    public int getLayoutId() {
        return R.layout.g2;
    }

    // Set the panel host.
    @Override
    public void setPanelInfo(PanelHost container) {
        this.panelInfo = container;
    }

    // Mark the selected emoji as used.
    public void refreshAdapter(boolean isImmediate) {
        if (this.adapter != null) {
            this.adapter.refreshSelectedItem(Boolean.valueOf(isImmediate));
        }
    }

    @Override
    public void initViews() {
        // Tab icons and labels.
        this.templateTab = this.contentView.findViewById(R.id.vw); // template mode tab
        this.colorTab = this.contentView.findViewById(R.id.vx); // color mode tab
        this.templateTabLabel = this.contentView.findViewById(R.id.av7); // template mode text
        this.colorTabLabel = this.contentView.findViewById(R.id.av8); // color mode text
        this.recyclerView = this.contentView.findViewById(R.id.alb);
        this.previewView = this.contentView.findViewById(R.id.a0a);
        this.toggleView = this.contentView.findViewById(R.id.a6q);
        this.textEditView = this.contentView.findViewById(R.id.n9); // embedded text editor
        this.hintLabel = this.contentView.findViewById(R.id.en);
        // Bottom toggle button.
        this.toggleView.setOnClickListener(this::onBottomButtonClick);
        // Horizontal emoji list.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new EmojiAdapter(this::onEmojiSelected, this.usedEmojiIds);
        this.recyclerView.setAdapter(this.adapter);
        // Bottom toolbar interactions.
        this.contentView.findViewById(R.id.a_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTemplatePanel();
                EventLogger.logEvent("result_page", null, null, "bottom_mode");
            }
        });
        this.contentView.findViewById(com.nox.R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore while text editing is disabled.
                if (!canEditText) {
                    return;
                }
                showColorPanel();
                EventLogger.logEvent("result_page", null, null, "bottom_text");
            }
        });
        textEditView.setListener(new EmojiTextEditBottomView.EditListener() {
            @Override
            public void onBeanChanged(CutoutTextBean bean) {
                // Push changes to the host.
                if (panelListener != null) {
                    panelListener.onTextChanged(bean);
                }
            }

            @Override
            public void onConfirm() {
                // Save the text bean for the selected sticker unless the text is empty.
                if (panelListener != null) {
                    // Empty text is not saved, but onRestore still fires either way.
                    if (!textEditView.isTextEmpty()) {
                        textEditView.saveTextBean(selectedText);
                    }
                    panelListener.onRestore();
                }
            }

            @Override
            public void onCancel() {
                // Does nothing unless the color mode once opened with a non-null bean, since there
                // is no snapshot to revert to.
                if (panelListener != null && selectedTextBean != null) {
                    // Revert to the bean that was active when the text panel opened.
                    panelListener.onTextApplied(selectedTextBean);
                    panelListener.onConfirm();
                    // Reset the editor to the same initial state for continued editing.
                    textEditView.setTextBean(selectedTextBean);
                }
            }
        });
        // Load emoji resources.
        loadEmojis();
    }

    private void onBottomButtonClick(View v) {
        if (presenter != null) {
            // inDetailMode is set by selectEmojiById from the selected item's mix type.
            if (this.inDetailMode) {
                presenter.onDetailBottomClick();
            } else {
                presenter.onBottomClick();
            }
        }
    }

    private void onEmojiSelected(ResourceItem item) {
        if (presenter != null) {
            presenter.onEmojiSelected(item);
        }
    }

    // External API: update text bean.
    public void updateTextBean(CutoutTextBean bean) {
        this.textEditView.setTextBean(bean);
    }

    // Show text/color mode.
    private void showColorPanel() {
        this.currentMode = "COLOR";
        // Update tab icons.
        this.templateTab.setBackgroundResource(R.drawable.a_6);
        this.colorTab.setBackgroundResource(R.drawable.acr);
        // Update tab text colors.
        this.colorTabLabel.setTextColor(Color.BLACK);
        this.templateTabLabel.setTextColor(Color.parseColor("#767676"));
        // Notify parent of mode change.
        if (this.panelListener != null) {
            this.panelListener.onModeChanged(false);
        }
        // Fetch the current text from the parent.
        if (this.panelListener != null) {
            // Keep a copy of the current bean.
            CutoutTextBean bean = this.panelListener.getCurrentText();
            // If the host returns null, the snapshot from an earlier opening stays and onCancel
            // reverts to that.
            if (bean != null) {
                this.selectedTextBean = bean.copy(bean.getText(), bean.getTextColor(), bean.getStrokeColor(), bean.getStrokeWidth());
            }
        }
        this.textEditView.setVisibility(View.VISIBLE);
    }

    // Show template mode.
    private void showTemplatePanel() {
        this.currentMode = "TEMPLATE";
        // Update tab icons.
        this.templateTab.setBackgroundResource(R.drawable.a_7);
        this.colorTab.setBackgroundResource(R.drawable.acq);
        // Update tab text colors.
        this.templateTabLabel.setTextColor(Color.BLACK);
        this.colorTabLabel.setTextColor(Color.parseColor("#767676"));
        // Notify parent of mode change.
        if (this.panelListener != null) {
            this.panelListener.onModeChanged(true);
        }
        this.textEditView.setVisibility(View.GONE);
    }

    // Select a sticker and update associated text state.
    public void selectTextById(String id) {
        // Stored before the lookup so onEmojisLoaded can still apply the selection when the list
        // arrives after this call.
        this.selectedText = id;
        // Filters the adapter to the item's mix type, so the returned position is within that
        // filtered list.
        int position = this.adapter.selectEmojiById(id);
        if (position >= 0) {
            this.recyclerView.scrollToPosition(position);
        }
        //sticker data change -> load style data
        CutoutTextBean bean = this.textEditView.loadTextBean(id);
        if (bean != null) {
            // Assign to the editor after updating the style bean.
            this.textEditView.setTextBean(bean);
            // Render the preview bitmap before forwarding to the host.
            Bitmap bitmap = this.createPreviewBitmap(bean);
            if (this.panelListener != null) {
                this.panelListener.onPreviewBitmap(bitmap);
            }
        } else {
            // No saved style: fall back to the default bean.
            this.textEditView.setTextBean(this.textEditView.createDefaultTextBean());
            // Without a saved style the host gets the default bean as a text change and then
            // onFinish, but no preview bitmap.
            if (this.panelListener != null) {
                panelListener.onTextChanged(textEditView.getTextBean());
                this.panelListener.onFinish();
            }
        }
    }

    // Create a snapshot of the StrokeTextView for the preview.
    private Bitmap createPreviewBitmap(CutoutTextBean bean) {
        // Inflated without a parent, so only the size given to createBitmap sizes it.
        StrokeTextView textView = (StrokeTextView) LayoutInflater.from(this.contentView.getContext()).inflate(R.layout.o4, (ViewGroup) null);
        textView.setTextBean(bean);
        // Screen width minus the margin on both sides; for example, 1080 px with a 48 px margin
        // gives 984 px.
        int width = (int) (this.contentView.getContext().getResources().getDisplayMetrics().widthPixels - this.contentView.getResources().getDimension(R.dimen.ef) * 2.0f);
        int height = (int) this.contentView.getResources().getDimension(R.dimen.ew);
        return com.fennomex.camera.common.util.ViewBitmapUtils.createBitmap(textView, width, height);
    }

    // Return the current mode.
    public String getCurrentMode() {
        return this.currentMode;
    }

    // Set the panel listener.
    public void setPanelListener(EmojiPanelListener listener) {
        this.panelListener = listener;
    }

    // Text editing enable state.
    public void setTextEditable(boolean editable) {
        this.canEditText = editable;
        // If text editing is disabled, stay in template mode.
        if (!editable) {
            showTemplatePanel();
        }
    }

    // Load emoji resources.
    private void loadEmojis() {
        // The map is fetched off the UI thread. onEmojisLoaded runs on the UI thread, and only
        // when the fetch succeeds.
        Task.callInBackground(() -> {
            return (Map<String, List<ResourceItem>>) StickerCache.INSTANCE.getResourceMap(ResourceType.EMOTION);
        }).onSuccess(this::onEmojisLoaded, Task.UI_THREAD_EXECUTOR);
    }

    private Boolean onEmojisLoaded(Task<Map<String, List<ResourceItem>>> task) throws Exception {
        Map<String, List<ResourceItem>> resourceItemMap = task.getResult();
        Set<String> groupNames = resourceItemMap.keySet();
        // An empty map leaves the adapter data unchanged.
        if (groupNames != null && groupNames.size() >= 1) {
            List<ResourceItem> resourceItemList = new ArrayList<>();
            for (String groupName : groupNames) {
                // Groups with an empty name are skipped. The rest are joined in the map's key
                // order.
                if (!TextUtils.isEmpty(groupName)) {
                    resourceItemList.addAll(resourceItemMap.get(groupName));
                }
            }
            // The first item is always unlocked.
            ResourceItem defaultItem = resourceItemList.get(0);
            defaultItem.setReady(true);
            defaultItem.setPayState(0);
            this.adapter.setData(resourceItemList);
            //Parse the selected emoji position.
            if (!TextUtils.isEmpty(selectedText)) {
                int position = this.adapter.selectEmojiById(selectedText);
                if (position >= 0) {
                    this.recyclerView.scrollToPosition(position);
                }
            }
        }
        return null;
    }

    @Override
    public boolean shouldPreload() { return true; }
    public void onVisibilityChanged(boolean visible) {
    }

    // Emoji selection listener.
    public interface EmojiSelectListener {
        void onSelectEmoji(ResourceItem item);
    }

    /**
     * Holds one emoji cell: thumbnail, title, selection frame and lock badge.
     */
    static class EmojiViewHolder extends BaseQuickAdapter.BaseViewHolder {
        private TextView titleView;
        private raiv iconView;
        private View frameView;
        private ImageView lockIcon;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(com.camera.menu.R.id.tv_title);
            this.iconView = itemView.findViewById(R.id.xq);
            this.frameView = itemView.findViewById(com.camera.menu.R.id.frame_container);
            this.lockIcon = itemView.findViewById(R.id.za);
        }

        public void bindData(ResourceItem item, boolean isSelected, java.util.Set<String> usedEmojiIds) {
            Log.d("WorkerEmojiTemplate", "bindData: " + item.getThumbnailUrl());

            // The GIF flag is set when the thumbnail URL contains ".gif".
            ImageLoader.loadImage(iconView, item.getThumbnailUrl(), com.camera.menu.R.drawable.default_placeholder, com.camera.menu.R.drawable.default_placeholder,
                    DiskCacheStrategy.AUTOMATIC, true, false, item.getThumbnailUrl().contains(".gif"));

            this.titleView.setText(item.getName());
            if (isSelected) {
                this.frameView.setBackgroundResource(R.drawable.mb);
            } else {
                this.frameView.setBackgroundResource(R.drawable.nb);
            }
            // Lock icon: hidden for used or share-unlocked items, otherwise depends on the item state.
            String emojiId = item.getResourceId();
            if (usedEmojiIds.contains(emojiId)
                || (item.getPayStateValue() == 1 && item.getEmotionPayType() == EmotionPayType.SHARE && ShareManager.getInstance().containsShare(item.getResourceId()))) {
                // Used emoji and share-unlocked stickers show normally.
                this.lockIcon.setVisibility(View.GONE);
            } else {
                // Premium accounts see no lock badge on any item.
                if (com.fennomex.camera.account.AccountHelper.isVip()) {
                    this.lockIcon.setVisibility(View.GONE);
                } else if (!item.isReady()) {
                    if (item.getEmotionPayType() == EmotionPayType.SHARE) {
                        this.lockIcon.setImageResource(R.drawable.abj);
                    } else {
                        this.lockIcon.setImageResource(R.drawable.a7z);
                    }
                    this.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    this.lockIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    // Emoji adapter.
    class EmojiAdapter extends BaseQuickAdapter<ResourceItem> {
        private EmojiSelectListener itemClickListener;
        /**
         * -1 means nothing is selected. Otherwise it is an index into the current data, which may
         * be filtered.
         */
        private int selectedPosition = -1;
        private java.util.Set<String> usedEmojiIds;  // emojiIds

        public EmojiAdapter(EmojiSelectListener listener, java.util.Set<String> usedEmojiIds) {
            this.itemClickListener = listener;
            this.usedEmojiIds = usedEmojiIds;
        }

        // Create the emoji view holder.
        @Override
        public BaseQuickAdapter.BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.iy, parent, false));
        }

        // Bind emoji item data.
        @Override
        public void onBindItemHolder(BaseQuickAdapter.BaseViewHolder holder, final int position) {
            if (holder instanceof EmojiViewHolder) {
                EmojiViewHolder emojiHolder = (EmojiViewHolder) holder;
                emojiHolder.bindData((ResourceItem) (this.getItem(position)), selectedPosition == position, usedEmojiIds);
                // The listener captures this bind's position, so it depends on rows being rebound
                // after the data changes.
                emojiHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the item that is already selected does nothing and does not
                        // notify the listener.
                        if (selectedPosition == position) {
                            return;
                        }
                        //UpdateData
                        setSelectedPosition(position);
                        if (itemClickListener != null) {
                            itemClickListener.onSelectEmoji((ResourceItem) EmojiAdapter.this.getItem(position));
                        }
                    }
                });
            }
        }

        // Select the emoji with the given id and show only items of its mix type.
        public int selectEmojiById(String emotionId) {
            // Returns the index within the filtered list, or -1 for an empty id or an id not in
            // the current data. For example, mix types [1,2,1,2] with the id at index 3 keep the
            // two type-2 items and return 1.
            int index;
            // Searches the current data, which an earlier call may already have filtered, so ids
            // of another mix type are then not found.
            ArrayList<ResourceItem> list = (ArrayList<ResourceItem>) getData();
            if (!TextUtils.isEmpty(emotionId)) {
                for (index = 0; index < list.size(); index++) {
                    if (emotionId.equals(list.get(index).getResourceId())) {
                        int mixType = list.get(index).getMixType();
                        // Mix type 2 puts the bottom button in normal mode and any other type in
                        // detail mode. Hint and mode stay unchanged when hintLabel is not bound.
                        if (hintLabel != null) {
                            if (mixType == 2) {
                                inDetailMode = false;
                                String hint = AppContext.getContext().getText(R.string.a2j).toString();
                                hintLabel.setText(hint);
                            } else {
                                inDetailMode = true;
                                String hint = AppContext.getContext().getText(R.string.a2k).toString();
                                hintLabel.setText(hint);
                            }
                        }
                        ArrayList<ResourceItem> temp = new ArrayList<>();
                        int num = 0;
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            ResourceItem resourceItem = list.get(i1);
                            if (resourceItem.getMixType() != mixType) {
                                continue;
                            }
                            temp.add(resourceItem);
                            if (resourceItem.getResourceId().equals(emotionId) && temp.size() > 0) {
                                num = temp.size() - 1;
                            }
                        }
                        applySelection(num, temp);
                        return num;
                    }
                }
                index = -1;
            } else {
                index = -1;
            }
            return index;
        }

        // Replace the data with the filtered list and select the given position.
        private void applySelection(int newSelectedPos, ArrayList<ResourceItem> list) {
            // Set before setData so the rebind draws the selection frame.
            selectedPosition = newSelectedPos;
            setData(list);
            // The host receives the filtered list, not the full one.
            if (EmojiTemplatePanel.this.listListener != null) {
                EmojiTemplatePanel.this.listListener.onListLoaded(list);
            }
        }
        //Notify updates the selected item.
        private void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        // Add the selected emoji to the used ids and refresh it.
        public void refreshSelectedItem(Boolean isImmediate) {
            // An unset or out-of-range selection is ignored.
            if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                ResourceItem item = (ResourceItem) getItem(selectedPosition);
                if (item != null) {
                    // Store the used emojiId.
                    usedEmojiIds.add(item.getResourceId());
                    // Immediate mode rebinds every row. Otherwise only the selected row is
                    // redrawn.
                    if (isImmediate.booleanValue()) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(selectedPosition);
                    }
                }
            }
        }
    }

    // Scroll to the selected position.
    public void scrollToSelected() {
        // Any exception from the lookup or the scroll is swallowed, so callers never see one.
        try {
            if (TextUtils.isEmpty(selectedText)) {
                return;
            }
            int pos = adapter.selectEmojiById(selectedText);
            if (pos >= 0) {
                recyclerView.scrollToPosition(pos);
            }
        } catch (Exception e) {
            // Ignore any scroll exceptions.
        }
    }

    /** Unlocking the shown template marks the selected emoji as used, which drops its lock badge. */
    public void setLocked(boolean locked) {
        if (!locked) {
            refreshAdapter(true);
        }
    }

    /** Redraws the emoji list after a layer on the canvas changed. */
    public void refreshLayerPanel() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Toggle the text editor.
    public void setTextEditVisible(boolean enableTextEdit) {
        textEditView.setVisibility(enableTextEdit ? View.VISIBLE : View.GONE);
    }

    // Same action as the bottom toggle button.
    public void toggleBottomMode() {
        // Same branching as onBottomButtonClick; keep the two in step.
        if (presenter != null) {
            if (this.inDetailMode) {
                presenter.onDetailBottomClick();
            } else {
                presenter.onBottomClick();
            }
        }
    }

}
