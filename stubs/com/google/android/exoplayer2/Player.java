// Stand-in for ExoPlayer 2's Player: its event listener.
package com.google.android.exoplayer2;

public interface Player {
    interface EventListener {
        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
