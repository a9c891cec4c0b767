package quasano;

import com.liulishuo.filedownloader.BaseDownloadTask;

/** Follows one download of FileDownloader; completion and error also reach the two logging hooks. */
public interface DownloadListener {
    default void onStarted(BaseDownloadTask task) {
    }

    /** Percent done. */
    default void onProgress(int percent) {
    }

    default void onCompleted(BaseDownloadTask task) {
        onDownloadComplete(task);
    }

    default void onError(BaseDownloadTask task) {
        onDownloadError(task);
    }

    default void onDownloadComplete(BaseDownloadTask task) {
    }

    default void onDownloadError(BaseDownloadTask task) {
    }
}
