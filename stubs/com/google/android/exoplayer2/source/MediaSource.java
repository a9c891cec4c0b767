// Stand-in for ExoPlayer 2's MediaSource: the media a player prepares.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;

public interface MediaSource {
    Context getContext();

    Uri getUri();
}
