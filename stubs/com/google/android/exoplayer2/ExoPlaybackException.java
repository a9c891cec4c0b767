// Stand-in for ExoPlayer 2's ExoPlaybackException: a playback failure.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Keeps no type field, unlike ExoPlayer's exception.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException("Source error: " + cause.getMessage(), cause);
    }
}
