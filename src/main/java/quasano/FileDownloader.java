/*
 * Drives the library's singleton downloader: the constructor sets the library up, and each
 * download builds a target path from the folder for its type, the caller's name and the url's
 * extension, then maps the library's callbacks onto the DownloadListener. Pending, paused and warn
 * are dropped, so the listener hears nothing for them.
 */
package quasano;

import android.content.Context;
import android.net.Uri;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;

/** Downloads one file into the folder of its kind through liulishuo's FileDownloader. */
public class FileDownloader {
    private final Context context;

    public FileDownloader(Context context) {
        // Holds the application context, so an Activity passed in is not kept alive by the
        // downloader.
        this.context = context.getApplicationContext();
        // Runs on every construction, not once per process.
        com.liulishuo.filedownloader.FileDownloader.setup(this.context);
    }

    /**
     * Saves {@code url} as {@code <folder of type>/<name>.<the url's extension>}; the listener
     * hears start, progress in percent, completion and error on the main thread.
     */
    public void download(String url, String name, int type, DownloadListener listener) {
        String urlPath = Uri.parse(url).getEncodedPath();
        // Takes the last path segment, so "/img/a/pic.png" gives "pic.png"; a path with no slash
        // is kept whole, and a null path gives an empty name.
        String fileName = urlPath == null ? "" : urlPath.substring(urlPath.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        // The extension keeps its dot, so "pic.png" gives ".png" and "pic" gives ""; the query
        // never counts, since only the encoded path is read.
        String extension = dot >= 0 ? fileName.substring(dot) : "";
        String path = DownloadPathResolver.getDownloadFilePath(context, type) + File.separator + name + extension;
        com.liulishuo.filedownloader.FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void started(BaseDownloadTask task) {
                        listener.onStarted(task);
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // When totalBytes is 0 or less, no progress is reported, which also avoids
                        // dividing by zero.
                        if (totalBytes > 0) {
                            // 100L makes the product a long, because 30,000,000 bytes times 100
                            // would overflow an int; 512 of 2048 bytes gives 25.
                            listener.onProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        listener.onCompleted(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The throwable is not passed on; the listener only gets the task.
                        listener.onError(task);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }
}
