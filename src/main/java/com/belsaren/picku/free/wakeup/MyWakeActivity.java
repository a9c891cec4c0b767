package com.belsaren.picku.free.wakeup;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen the wake-up SDK opens to wake the app; it closes at once.
 */
public class MyWakeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
