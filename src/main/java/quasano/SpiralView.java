/*
 * Shows the spiral stickers in a horizontal list and turns taps into selection, download or menu
 * close. loadData fills the adapter from StickerCache in the background and finishes on the UI
 * thread. onItemClick then chooses ready items, starts a download for idle ones, and closes the
 * menu when the selected one is tapped again. spiralSelectId remembers the last tapped download,
 * so only that item is chosen automatically when its files arrive. After release, no load or
 * download result selects anything or reaches the callbacks.
 */
package quasano;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bolts.Task;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A row of the spiral stickers from StickerCache. A tap on a ready spiral selects it; a tap on one
 * not yet downloaded downloads it first, and a tap on the selected one closes the menu.
 */
public class SpiralView extends RecyclerView {
    private final ResourceAdapter adapter = new ResourceAdapter();
    private Function1<ResourceItem, Unit> onSpiralClick;
    private Function0<Unit> closeMenu;
    /** The id of the spiral being downloaded that is to be chosen once ready. */
    private String spiralSelectId;
    /**
     * Holds the hashCode of the chosen resource id, not a position; it stays -1 until something is
     * chosen or passed in.
     */
    private int selectedId = -1;
    /**
     * Set by release and checked by the background load and the download results.
     */
    private boolean released;

    public SpiralView(Context context) {
        this(context, null);
    }

    public SpiralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.setDisplayType(ResourceType.SPIRAL);
        setAdapter(adapter);
        // Click listeners are attached as rows attach and removed as they detach, so a recycled
        // row reports its current adapter position. NO_POSITION, which occurs while the layout is
        // changing, is ignored.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(android.view.View view) {
                view.setOnClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    if (position != NO_POSITION) {
                        onItemClick(position);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(android.view.View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public void setOnSpiralClick(Function1<ResourceItem, Unit> onSpiralClick) {
        this.onSpiralClick = onSpiralClick;
    }

    public void setCloseMenu(Function0<Unit> closeMenu) {
        this.closeMenu = closeMenu;
    }

    public void setSpiralSelectId(String id) {
        spiralSelectId = id;
    }

    public ResourceAdapter getResourceAdapter() {
        return adapter;
    }

    /** Loads the spirals off the main thread, showing the state in stateView, and selects selectedId. */
    public void loadData(LoadStateView stateView, int selectedId) {
        this.selectedId = selectedId;
        stateView.setLayoutState(LoadStateView.LoadState.LOADING);
        // The map is built off the main thread, and continueWith on UI_THREAD_EXECUTOR brings the
        // result back. The adapter and stateView are therefore touched only on the UI thread.
        Task.callInBackground(() -> StickerCache.INSTANCE.getResourceMap(ResourceType.SPIRAL)).continueWith(task -> {
            if (released) {
                return null;
            }
            // Any failure of the background call is shown as no network.
            if (task.isFaulted()) {
                stateView.setLayoutState(LoadStateView.LoadState.NO_NET);
                return null;
            }
            List<ResourceItem> items = new ArrayList<>();
            // Flattens every group's list into one row, in the map's iteration order.
            for (Map.Entry<String, List<ResourceItem>> entry : task.getResult().entrySet()) {
                items.addAll(entry.getValue());
            }
            adapter.setData(items);
            adapter.setSelectedId(this.selectedId);
            // An empty result shows the empty state without a retry.
            stateView.setLayoutState(items.isEmpty() ? LoadStateView.LoadState.EMPTY_NO_TRY : LoadStateView.LoadState.DATA);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Handles a tap on the row at position. */
    public void onItemClick(int position) {
        ResourceItem item = adapter.getItem(position);
        // Tapping the selected spiral again closes the menu instead of reselecting it.
        if (item.getResourceId().hashCode() == selectedId) {
            if (closeMenu != null) {
                closeMenu.invoke();
            }
        } else if (item.isReady()) {
            choose(item);
        } else if (item.progress2() == -1) {
            // Only the last tapped download is remembered. Tapping A and then B while both
            // download leaves B here, so A only redraws its row when ready while B is chosen.
            spiralSelectId = item.getResourceId();
            download(item);
        }
    }

    private void choose(ResourceItem item) {
        // Stored as the id's hashCode, the same form onItemClick and the view holder compare
        // against.
        selectedId = item.getResourceId().hashCode();
        adapter.setSelectedId(selectedId);
        if (onSpiralClick != null) {
            onSpiralClick.invoke(item);
        }
    }

    private void download(ResourceItem item) {
        // Progress 0 marks the item as downloading at once, before any callback, so the row shows
        // its bar and further taps are ignored.
        item.progress2(0);
        adapter.notifyDataSetChanged();
        ResourceDownloadListener listener = new ResourceDownloadListener() {
            @Override
            public void onStarted(com.liulishuo.filedownloader.BaseDownloadTask task) {
                setStartTime(System.currentTimeMillis());
            }

            @Override
            public void onProgress(int percent) {
                item.progress2(percent);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFilesReady(File backFile, File frontFile, File thumbnail) {
                // Setting -1 returns the item to idle before it is marked ready, so the row hides
                // its progress.
                item.progress2(-1);
                item.setFileReady(true);
                // The item is chosen only when it is still the awaited one and the view is not
                // released; otherwise the row is just redrawn.
                if (!released && item.getResourceId().equals(spiralSelectId)) {
                    // Cleared before choosing, so a later ready event for the same id does not
                    // choose it again.
                    spiralSelectId = null;
                    choose(item);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(com.liulishuo.filedownloader.BaseDownloadTask task) {
                // After the base handling, an error is treated like a reset: the item goes back to
                // idle and can be tapped to retry.
                super.onError(task);
                onReset();
            }

            @Override
            public void onReset() {
                item.progress2(-1);
                adapter.notifyDataSetChanged();
            }
        };
        StickerCache.INSTANCE.downloadSticker(getContext(), item, listener);
    }

    /** Stops handing results to this view. */
    public void release() {
        // Downloads already started keep running, and from now on their results only update the
        // adapter.
        released = true;
        onSpiralClick = null;
        closeMenu = null;
    }
}
