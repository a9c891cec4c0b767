/*
 * Base download listener for a resource item. When a download ends, it logs a spiral_download
 * event with the item id, the total bytes, the elapsed whole seconds and an event tag. The caller
 * sets the item, start time and tag before the download runs. Subclasses supply file delivery
 * through onFilesReady and reset handling through onReset.
 */
package quasano;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResourceDownloadListener implements DownloadListener {
    private ResourceItem currentItem;
    private long startTime;
    private String eventTag;

    public final ResourceItem getItem() {
        return currentItem;
    }

    public final void setItem(ResourceItem item) {
       currentItem = item;
    }

    public final void setStartTime(long time) {
        startTime = time;
    }

    public final void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    @Override
    public void onDownloadComplete(BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
       ResourceItem item = currentItem;
        // Without an item set, nothing is logged.
        if (item == null) {
            return;
        }

        String resourceId = item.getResourceId();
        long millis = System.currentTimeMillis() - startTime;

        Long size = task.getLargeFileTotalBytes();
        // Integer division truncates, so a 2999 ms download is logged as 2 seconds.
        Long time = millis / 1000;

        EventLogger.logEvent("spiral_download",
                resourceId,
                size,
                time,
                eventTag, "ok",
                "200",
                null, null, null, null, null, null, 8064, null);
    }

    @Override
    public void onDownloadError(BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        ResourceItem item1 = currentItem;
        if (item1 == null) {
            return;
        }

        long millis = System.currentTimeMillis() - startTime;

        // Logs the same event as completion, but marked "error" and with no status code.
        EventLogger.logEvent("spiral_download", item1.getResourceId(), Long.valueOf(task.getLargeFileTotalBytes()),
                Long.valueOf(millis / 1000), eventTag, "error", null,
                null, null, null, null, null, null, 8128, null);
    }

    public abstract void onFilesReady(File backFile, File frontFile, File thumbnail);

    public abstract void onReset();
}
