package quasano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

/**
 * A plain screen the feed's cards open: it shows the title it was started with.
 */
public class FeedPageActivity extends Activity {

    /** Starts intent from context, in a new task when context is not an Activity. */
    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_page);
        String title = getIntent().getStringExtra("extra_title");
        ((TextView) findViewById(R.id.feed_page_title)).setText(title == null ? "" : title);
    }
}
