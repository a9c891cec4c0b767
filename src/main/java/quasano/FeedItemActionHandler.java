package quasano;

import android.content.Context;

import com.belsaren.picku.free.square.bean.Artifact;
import com.belsaren.picku.materialugc.bean.MaterialBean;

/**
 * What the feed's cards ask of the page beyond opening, liking and using a work: menus, topics, links and refreshing.
 */
public interface FeedItemActionHandler {
    void onEvent(String action, int feedHashCode, Artifact artifact, String from);

    void showArtifactMenu(Artifact artifact);

    void openTopic(Context context, long id, int type, String title, String from);

    void openSquareTarget(Context context, long type, String action, String from);

    void openArtifactTarget(Context context, Artifact artifact, String action, String from);

    boolean isLoggedIn(Context context);

    void openMaterialActivity(Context context, MaterialBean mission);

    void showMaterialMenu(MaterialBean mission);

    void refreshFeedPage();

    void openWebLink(Context context, String title, String url);
}
