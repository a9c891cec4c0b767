/*
 * Opens the recommended play list screen, which only inflates its layout, from any context.
 */
package com.belsaren.picku.free.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.quasano.photoeditor.R;

/**
 * The recommended play list that the AI-face notification and shortcut open.
 */
public class RecommendPlayListActivity extends AppCompatActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecommendPlayListActivity.class);
        // Android requires a new-task flag when an activity is started from a context that is not
        // an activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_play_list_activity);
    }
}
