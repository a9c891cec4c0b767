package quasano;

import android.content.Context;

import com.belsaren.picku.free.square.bean.Artifact;

/**
 * Opens what a square card points at: a topic by its id, or a work's page.
 */
public final class SquareRouter {
    private SquareRouter() {
    }

    public static void open(Context context, long id, String action, String from) {
        TopicLauncher.start(context, id, 0, action, from);
    }

    public static void open(Context context, Artifact artifact, String action, String from) {
        ArtifactDetailLauncher.start(context, artifact, 0);
    }
}
