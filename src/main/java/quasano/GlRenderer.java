/*
 * Renders one uploaded image through its FilterChain onto a GLSurfaceView. Other threads queue
 * work with post, processBitmap and captureFrame. Each onDrawFrame first runs the queued tasks on
 * the GL thread, then clears the screen and draws the current texture through the chain once a
 * bitmap has been uploaded. Finally it answers each waiting capture from what was just drawn. Each
 * queue is guarded by its own lock, and its entries are taken out before they are run.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Draws one bitmap through a FilterChain. GL work is queued with post and runs on the GL thread before the next frame;
 * a task posted with a kind above 0 replaces a still-queued task of the same kind.
 */
public class GlRenderer implements GLSurfaceView.Renderer {
    private final FilterChain filterChain = new FilterChain();
    /**
     * Filled from any thread under its own monitor and drained in onDrawFrame.
     */
    private final List<Task> tasks = new ArrayList<>();
    private final List<Function1<? super Bitmap, ?>> captures = new ArrayList<>();
    /**
     * -1 means no texture yet: nothing is drawn, and processBitmap creates one on the first
     * upload. Later uploads reuse it.
     */
    private int textureId = -1;
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;

    private static final class Task {
        final Runnable runnable;
        final int kind;

        Task(Runnable runnable, int kind) {
            this.runnable = runnable;
            this.kind = kind;
        }
    }

    public FilterChain getFilterChain() {
        return filterChain;
    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    /**
     * Kind 0 tasks always queue. For a positive kind, earlier queued tasks of that kind are
     * dropped, so three quick posts of kind 2 before one frame run only the last.
     */
    public void post(Runnable runnable, int kind) {
        synchronized (tasks) {
            if (kind > 0) {
                Iterator<Task> it = tasks.iterator();
                while (it.hasNext()) {
                    if (it.next().kind == kind) {
                        it.remove();
                    }
                }
            }
            tasks.add(new Task(runnable, kind));
        }
    }

    public int getPendingCount() {
        synchronized (tasks) {
            return tasks.size();
        }
    }

    /** Uploads the bitmap as the image to draw, then calls done (on the GL thread). */
    public void processBitmap(Bitmap bitmap, FlipDirection flip, ScaleMode mode, Function0<?> done) {
        // Runs as a queued task, so the GL calls happen on the GL thread with the surface's
        // context.
        post(() -> {
            Bitmap upload = bitmap;
            if (flip == FlipDirection.UP) {
                Matrix matrix = new Matrix();
                matrix.postScale(1f, -1f);
                // A flipped copy, made with a -1 vertical scale, is uploaded, and the original
                // bitmap stays as it is.
                upload = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (textureId == -1) {
                int[] ids = new int[1];
                GLES20.glGenTextures(1, ids, 0);
                textureId = ids[0];
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, upload, 0);
            // The size is taken from the original bitmap; the flip does not change it.
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            // Called after the upload on the GL thread. Because tasks run before drawing, the new
            // image is drawn in the same frame.
            if (done != null) {
                done.invoke();
            }
        });
    }

    /** Reads the next drawn frame back into a bitmap (rows bottom-up, as GL holds them) for callback. */
    public void captureFrame(Function1<? super Bitmap, ?> callback) {
        synchronized (captures) {
            captures.add(callback);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Stored for FilterChain's final pass and for readFrame.
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        List<Task> pending;
        synchronized (tasks) {
            // The queue is copied and cleared under the lock and run outside it. Posting threads
            // are therefore not blocked while tasks run, and a task posted from within a task runs
            // on the next frame.
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Task task : pending) {
            task.runnable.run();
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (textureId != -1) {
            filterChain.draw(textureId, imageWidth, imageHeight, viewWidth, viewHeight);
        }
        List<Function1<? super Bitmap, ?>> waiting;
        synchronized (captures) {
            // Captures registered before this point are answered after the draw above, so each one
            // gets a finished frame.
            waiting = new ArrayList<>(captures);
            captures.clear();
        }
        for (Function1<? super Bitmap, ?> callback : waiting) {
            callback.invoke(readFrame());
        }
    }

    private Bitmap readFrame() {
        // At least 1x1, so a capture made before onSurfaceChanged still gets a valid buffer and
        // bitmap.
        int width = Math.max(1, viewWidth);
        int height = Math.max(1, viewHeight);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // When a texture was drawn, FilterChain.draw has left the screen's framebuffer bound, so
        // the read sees the displayed frame.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }
}
