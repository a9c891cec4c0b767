/*
 * A trim bar for a video: eight frame thumbnails in a strip between two handles, which mark the
 * start and end time of the part to keep. initVideoByURI sets the limits; init then binds the
 * player, clamps to the video's length, loads the thumbnails on a background thread and starts
 * playback. While playing, a main-thread check every 100 ms seeks back to the start whenever the
 * player leaves the selection. Dragging a handle pauses playback and moves that handle within the
 * length limits; lifting the finger seeks to the new start.
 */
package com.belsaren.picku.free.community.mp4trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A strip of the video's frames with two handles that choose the part to keep. The kept part is
 * never longer than the trim maximum; while playing, the player loops over it.
 */
public class CropVideoTrimmerView extends View {
    /**
     * The strip is split into this many equal cells, one thumbnail each.
     */
    private static final int FRAME_COUNT = 8;
    /**
     * A selection never gets shorter than one second, or shorter than the whole video if the video
     * runs under one second.
     */
    private static final long MIN_DURATION_MS = 1000L;
    private static final long LOOP_CHECK_MS = 100L;

    public interface OnTrimmerListener {
        void onPauseIconVisibilityChanged(boolean isVisible);
    }

    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint trackPaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final Paint positionPaint = new Paint();
    /**
     * Runs on the main looper. Thumbnail results and the loop check are posted through it, so
     * frames and the times are only written on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Bitmap[] frames = new Bitmap[FRAME_COUNT];
    /**
     * The strip is inset by this width on both sides, which leaves room for the handles drawn
     * outside the selection.
     */
    private final float handleWidth;
    private OnTrimmerListener listener;
    private SimpleExoPlayer player;
    private long durationMs;
    /**
     * The longest selection allowed, in milliseconds; moveHandle never lets end minus start exceed
     * it.
     */
    private long maxShootMs;
    /**
     * startTime and endTime are positions in milliseconds, with 0 <= startTime and endTime <=
     * durationMs once init has run.
     */
    private long startTime;
    private long endTime;
    /**
     * Says whether the loop check runs. The player's own play state is set on it separately.
     */
    private boolean playing;
    /** 0 while no handle is held, -1 for the start handle, 1 for the end handle. */
    private int draggedHandle;

    /**
     * While playing, this reschedules itself every LOOP_CHECK_MS. Removing its callbacks, or a
     * null player, ends the chain.
     */
    private final Runnable loopCheck = new Runnable() {
        @Override
        public void run() {
            if (player == null || !playing) {
                return;
            }
            long position = player.getCurrentPosition();
            // The check also catches a position before the start, for example after the start
            // handle was moved past the current frame. The player then jumps back to the start and
            // plays on.
            if (position >= endTime || position < startTime) {
                player.seekTo(startTime);
                player.setPlayWhenReady(true);
            }
            invalidate();
            handler.postDelayed(this, LOOP_CHECK_MS);
        }
    };

    public CropVideoTrimmerView(Context context) {
        this(context, null);
    }

    public CropVideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFF424242);
        shadePaint.setColor(0x99000000);
        handlePaint.setColor(0xFFFFC107);
        positionPaint.setColor(0xFFFFFFFF);
    }

    public void setOnTrimmerListener(OnTrimmerListener listener) {
        this.listener = listener;
    }

    /** Selects the first {@code maxDurationMs} of the video; a selection is never longer than {@code maxShootMs}. */
    public void initVideoByURI(long maxDurationMs, long maxShootMs) {
        // Call this before init, which narrows endTime further. For example, maxDurationMs 30000
        // and maxShootMs 15000 select the first 15 s.
        this.maxShootMs = maxShootMs;
        this.startTime = 0;
        this.endTime = Math.min(maxDurationMs, maxShootMs);
        invalidate();
    }

    /** Binds the player looping over the selection and loads the frame strip of {@code path}. */
    public void init(SimpleExoPlayer player, String path, long durationMs) {
        this.player = player;
        this.durationMs = durationMs;
        // A video shorter than the preset selection shrinks it. For example, with endTime 15000
        // and an 8000 ms video, endTime becomes 8000.
        this.endTime = Math.min(endTime, durationMs);
        loadFrames(path, durationMs);
        play();
    }

    private void loadFrames(String path, long durationMs) {
        // Frame extraction can be slow, so it runs on its own thread. Each bitmap appears as soon
        // as it is ready.
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                for (int i = 0; i < FRAME_COUNT; i++) {
                    // Takes each frame at the centre of its eighth of the video, in microseconds.
                    // For an 8000 ms video, frame 0 is at 500000 µs (0.5 s) and frame 7 at 7500000
                    // µs (7.5 s).
                    long timeUs = durationMs * 1000L * (2 * i + 1) / (2 * FRAME_COUNT);
                    // A frame the retriever cannot produce comes back null, and onDraw leaves that
                    // cell plain.
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    int index = i;
                    // The bitmap is stored on the main thread, where onDraw reads the array.
                    handler.post(() -> {
                        frames[index] = frame;
                        invalidate();
                    });
                }
            } catch (RuntimeException e) {
                // A file the retriever cannot read keeps the plain strip.
            } finally {
                try {
                    // The retriever is released even when extraction failed part way. Errors from
                    // the release itself are ignored.
                    retriever.release();
                } catch (Exception ignore) {
                }
            }
        }, "trim-frames").start();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void play() {
        playing = true;
        // The callback is removed before posting so that repeated play calls keep one loop chain,
        // not several.
        handler.removeCallbacks(loopCheck);
        handler.post(loopCheck);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(loopCheck);
    }

    /**
     * Dropping the player after pausing means the loop check and onDraw stop using it.
     */
    public void release() {
        pause();
        player = null;
    }

    private float stripWidth() {
        return getWidth() - 2 * handleWidth;
    }

    private float timeToX(long timeMs) {
        // A video length of 0 or less maps every time to the left edge, which avoids dividing by
        // zero. For example, on a 1000 px view with 24 px handles the strip is 952 px; 5000 ms of
        // a 10000 ms video then maps to 24 + 476 = 500.
        return durationMs <= 0 ? handleWidth : handleWidth + stripWidth() * timeMs / durationMs;
    }

    private long xToTime(float x) {
        float width = stripWidth();
        // An unlaid view or an unknown duration maps every x to 0.
        if (width <= 0 || durationMs <= 0) {
            return 0;
        }
        // x is clamped to the strip, so a drag past either handle area maps to 0 or to durationMs.
        float fraction = Math.max(0f, Math.min(1f, (x - handleWidth) / width));
        return (long) (fraction * durationMs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until init has given a positive duration.
        if (durationMs <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float startX = timeToX(startTime);
                float endX = timeToX(endTime);
                // A touch picks the handle nearer to it, with a tie going to the start handle.
                draggedHandle = Math.abs(x - startX) <= Math.abs(x - endX) ? -1 : 1;
                // Pausing both the player and the loop check stops the check from seeking while
                // the handle moves. The listener is told to show the pause icon.
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                pause();
                if (listener != null) {
                    listener.onPauseIconVisibilityChanged(true);
                }
                // The chosen handle jumps to the touch point right away, not only on the first
                // move.
                moveHandle(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveHandle(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After the last move the handle is released and the player seeks to the new
                // start. Playback is not resumed here.
                moveHandle(x);
                draggedHandle = 0;
                if (player != null) {
                    player.seekTo(startTime);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveHandle(float x) {
        long time = xToTime(x);
        // min keeps a video shorter than one second selectable as a whole, so the bounds below
        // cannot cross.
        long minLength = Math.min(MIN_DURATION_MS, durationMs);
        if (draggedHandle < 0) {
            // The start stays at least minLength before the end and no more than maxShootMs before
            // it. For example, with duration 20000, maxShootMs 15000 and end 16000, dragging to
            // 500 ms gives max(1000, min(500, 15000)) = 1000.
            startTime = Math.max(Math.max(0, endTime - maxShootMs), Math.min(time, endTime - minLength));
        } else if (draggedHandle > 0) {
            // The end mirrors the start. It stays at least minLength after the start, no more than
            // maxShootMs after it, and never past durationMs.
            endTime = Math.min(Math.min(durationMs, startTime + maxShootMs), Math.max(time, startTime + minLength));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to 56 dp; the width takes whatever the parent's spec allows.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = handleWidth;
        float right = getWidth() - handleWidth;
        canvas.drawRect(left, 0, right, getHeight(), trackPaint);
        // Thumbnails are stretched into equal cells whatever their aspect ratio.
        float frameWidth = (right - left) / FRAME_COUNT;
        Rect dst = new Rect();
        for (int i = 0; i < FRAME_COUNT; i++) {
            if (frames[i] != null) {
                dst.set((int) (left + frameWidth * i), 0, (int) (left + frameWidth * (i + 1)), getHeight());
                canvas.drawBitmap(frames[i], null, dst, framePaint);
            }
        }
        float startX = timeToX(startTime);
        float endX = timeToX(endTime);
        // The parts before the start and after the end are dimmed, leaving the selection clear.
        canvas.drawRect(left, 0, startX, getHeight(), shadePaint);
        canvas.drawRect(endX, 0, right, getHeight(), shadePaint);
        // The handles sit outside the selection, the start handle to its left and the end handle
        // to its right. This is why the strip is inset by handleWidth.
        canvas.drawRect(new RectF(startX - handleWidth, 0, startX, getHeight()), handlePaint);
        canvas.drawRect(new RectF(endX, 0, endX + handleWidth, getHeight()), handlePaint);
        // The playback line is 2 px wide and only drawn while playing. The loop check's invalidate
        // keeps it moving.
        if (player != null && playing) {
            float positionX = timeToX(player.getCurrentPosition());
            canvas.drawRect(positionX - 1, 0, positionX + 1, getHeight(), positionPaint);
        }
    }
}
