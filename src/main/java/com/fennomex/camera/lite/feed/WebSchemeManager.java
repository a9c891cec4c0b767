package com.fennomex.camera.lite.feed;

import android.content.Context;
import android.content.Intent;

import quasano.WebPageActivity;

/**
 * Opens the feed's web links in the app's web page screen.
 */
public class WebSchemeManager {

    public void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }
}
