/*
 * Opens TopicActivity by putting id, type, title and source into extras under fixed keys and
 * handing the intent to FeedPageActivity.start rather than starting it directly.
 */
package quasano;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a topic's page.
 */
public final class TopicLauncher {
    private TopicLauncher() {
    }

    public static void start(Context context, long id, int type, String title, String from) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_from", from);
        FeedPageActivity.start(context, intent);
    }
}
