/*
 * Puts a StoryCropVideoView in an activity at 1080x1600 and feeds it videos that are short files
 * with a duration registered with ShadowMediaPlayer. Every MediaPlayer created is collected in
 * players, and decodeFrame reports the video size to the latest one's listener, because the shadow
 * player decodes no frames. The tests then check playback, how the video is fitted to the reported
 * shape, the trim range the view keeps, and the toast and finish for a file it cannot read.
 */
package com.belsaren.picku.free.community.mp4trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.picku.gallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Trimming a video: playback fitted to the video's shape and a trim range capped at the maximum. */
@RunWith(RobolectricTestRunner.class)
public class StoryCropVideoViewTest {

    /**
     * Players in creation order; the tests read the first one, and decodeFrame reads the last.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Activity activity;
    private StoryCropVideoView view;

    @Before
    public void setUp() {
        // Registered before the view is built, so the view's own player is collected too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StoryCropVideoView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(1080, 1600));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String video(String name, int durationMs) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Sixteen zero bytes only make the file exist; the duration comes from the registered
            // media info.
            out.write(new byte[16]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file.getPath();
    }

    /** The decoder reporting the video's size, as it does once the first frame is out. */
    private void decodeFrame(int width, int height) {
        MediaPlayer player = players.get(players.size() - 1);
        // The size listener sits in a private MediaPlayer field, so it is read by reflection and
        // called directly.
        MediaPlayer.OnVideoSizeChangedListener sizeListener =
                ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
        sizeListener.onVideoSizeChanged(player, width, height);
        idle();
    }

    @Test
    public void longVideoPlaysFittedWithTheTrimCapped() throws IOException {
        view.setFilePath(video("long.mp4", 90_000));
        idle();
        // Playback starts once the path is set and the looper has run, before any size is
        // reported.
        assertTrue(players.get(0).isPlaying());
        decodeFrame(720, 1280);
        assertEquals(90_000, view.getDurationMs());
        assertEquals(0, view.getStartTimeMs());
        // A 90,000 ms video gets a trim range of 0..60,000 ms, the maximum, not its whole length.
        assertEquals(60_000, view.getEndTimeMs());
        View texture = view.findViewById(R.id.mZoomVideoView);
        View box = view.findViewById(R.id.video_view);
        // A portrait 720x1280 video fills the box's height and takes its width from the ratio: a
        // 1280 px tall box would give 720 px.
        assertEquals(box.getHeight(), texture.getLayoutParams().height);
        assertEquals((int) (box.getHeight() * 720f / 1280f), texture.getLayoutParams().width);
    }

    @Test
    public void draggingTheEndHandleStaysWithinTheMaximum() throws IOException {
        view.setFilePath(video("drag.mp4", 90_000));
        idle();
        decodeFrame(1280, 720);
        View trimmer = view.findViewById(R.id.trimmer_view);
        long now = SystemClock.uptimeMillis();
        float y = trimmer.getHeight() / 2f;
        // With 60 of 90 seconds selected, the end of the range sits two thirds along the trimmer,
        // which is where the down event lands.
        float endX = trimmer.getWidth() * 2f / 3f;
        trimmer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, endX, y, 0));
        // Dragging to the right edge would ask for 90,000 ms, but the span stays at 60,000.
        trimmer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, trimmer.getWidth(), y, 0));
        trimmer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, trimmer.getWidth(), y, 0));
        assertEquals(60_000, view.getEndTimeMs() - view.getStartTimeMs());
        // The drag leaves playback paused with the pause icon shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_pause).getVisibility());
        assertTrue(!players.get(0).isPlaying());
        // A down at 0 and an up at mid-width move the start past 0, and the span still has to be
        // at least 1,000 ms.
        trimmer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        trimmer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, trimmer.getWidth() / 2f, y, 0));
        assertTrue(view.getStartTimeMs() > 0);
        assertTrue(view.getEndTimeMs() - view.getStartTimeMs() >= 1000);
    }

    @Test
    public void shortVideoKeepsItsWholeLengthAndTapTogglesPlayback() throws IOException {
        view.setFilePath(video("short.mp4", 20_000));
        idle();
        decodeFrame(1280, 720);
        // A 20,000 ms video, under the 60,000 ms maximum, keeps its whole length as the range.
        assertEquals(20_000, view.getEndTimeMs());
        View box = view.findViewById(R.id.video_view);
        // Each tap on the box toggles between paused with the icon shown and playing with the icon
        // gone.
        box.performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_pause).getVisibility());
        assertTrue(!players.get(0).isPlaying());
        box.performClick();
        assertEquals(View.GONE, view.findViewById(R.id.iv_pause).getVisibility());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void unreadableVideoToastsAndCloses() {
        // No media info is registered for this path, and the file does not exist.
        view.setFilePath(new File(activity.getCacheDir(), "missing.mp4").getPath());
        idle();
        assertEquals(activity.getString(R.string.trim_video_not_support), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
