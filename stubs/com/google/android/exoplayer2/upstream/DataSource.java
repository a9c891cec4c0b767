// Stand-in for ExoPlayer 2's DataSource: only its factory, which carries the context media is read with.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public interface DataSource {
    interface Factory {
        Context getContext();
    }
}
