// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays one media source on a TextureView, handing on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    /** ExoPlayer's C.TIME_UNSET: the duration before the media is prepared. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final List<Player.EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private boolean prepared;
    private boolean released;
    private TextureView textureView;
    private Surface surface;

    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            setSurface(new Surface(texture));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            setSurface(null);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (width > 0 && height > 0) {
                for (VideoListener listener : videoListeners) {
                    // Rotation 0 and pixel ratio 1 are always passed here, where ExoPlayer passes
                    // the values from the video's format.
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reportError(new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
    }

    public static final class Builder {
        /**
         * The context is ignored here; ExoPlayer's builder uses it to create its renderers.
         */
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void prepare(MediaSource mediaSource) {
        try {
            mediaPlayer.setDataSource(mediaSource.getContext(), mediaSource.getUri());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reportError(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    /** Errors reach the listeners on the player's looper, after the call that caused them returns. */
    private void reportError(IOException cause) {
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        handler.post(() -> {
            for (Player.EventListener listener : eventListeners) {
                listener.onPlayerError(error);
            }
        });
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared || released) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public long getDuration() {
        return prepared && !released ? mediaPlayer.getDuration() : TIME_UNSET;
    }

    public long getCurrentPosition() {
        return prepared && !released ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * This stub drops a seek made before preparation, while ExoPlayer keeps the position and
     * applies it once the media is ready.
     */
    public void seekTo(long positionMs) {
        if (prepared && !released) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public void setVideoTextureView(TextureView view) {
        textureView = view;
        view.setSurfaceTextureListener(surfaceListener);
        if (view.isAvailable()) {
            setSurface(new Surface(view.getSurfaceTexture()));
        }
    }

    public void clearVideoTextureView(TextureView view) {
        if (view != null && view == textureView) {
            view.setSurfaceTextureListener(null);
            textureView = null;
            setSurface(null);
        }
    }

    private void setSurface(Surface newSurface) {
        if (released) {
            return;
        }
        mediaPlayer.setSurface(newSurface);
        if (surface != null) {
            surface.release();
        }
        surface = newSurface;
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void addListener(Player.EventListener listener) {
        eventListeners.add(listener);
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        videoListeners.clear();
        eventListeners.clear();
    }
}
