/*
 * Builds an intent for ArtifactDetailActivity that carries the work's id and its place in the
 * list, then has FeedPageActivity.start launch it.
 */
package quasano;

import android.content.Context;
import android.content.Intent;

import com.belsaren.picku.free.square.bean.Artifact;

/**
 * Opens a community work's page.
 */
public final class ArtifactDetailLauncher {
    private ArtifactDetailLauncher() {
    }

    public static void start(Context context, Artifact artifact, int index) {
        Intent intent = new Intent(context, ArtifactDetailActivity.class);
        // artifact must not be null.
        intent.putExtra("extra_id", artifact.getId());
        intent.putExtra("extra_index", index);
        intent.putExtra("extra_title", artifact.getId());
        FeedPageActivity.start(context, intent);
    }
}
