// Stand-in for the "ptu" image-service library's activity (the app only names its class).
package com.ptu.server;

import android.app.Activity;

public class ImageServiceActivity extends Activity {
}
