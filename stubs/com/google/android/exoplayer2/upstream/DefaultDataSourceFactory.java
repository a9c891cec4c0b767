// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: reads local media through the context.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
