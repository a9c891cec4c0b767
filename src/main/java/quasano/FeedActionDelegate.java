/*
 * Routes clicks and data requests from feed cards to the hosting FeedFragment, to static launchers
 * and routers, and to the account, network and mission services. The fragment is held only through
 * a weak reference. Each fragment-bound method fetches it through getFragment first and does
 * nothing, or returns null, once it has been collected. Methods such as openTopic,
 * openSquareTarget and openWebLink use the caller's context and need no fragment. Feed loads go
 * through the fragment with a FeedLoadListener, and missions go through MissionRepository with a
 * callback.
 */
package quasano;

import android.content.Context;

import com.belsaren.picku.free.square.bean.Artifact;
import com.belsaren.picku.free.square.bean.Mission;
import com.belsaren.picku.materialugc.bean.MaterialBean;
import com.fennomex.camera.account.AccountManager;
import com.fennomex.camera.common.util.NetworkUtils;
import com.fennomex.camera.lite.ad.FeedAdController;
import com.fennomex.camera.lite.feed.FeedServiceLocator;
import com.fennomex.camera.lite.feed.WebSchemeManager;
import com.fennomex.camera.lite.feedpage.FeedFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeedActionDelegate implements FeedItemActionHandler, BannerActionHandler, ArtifactActionProxy, MaterialActionPresenter {

    /**
     * Fixed once, when the class is initialised: 2 if the square is open at that moment, otherwise
     * 1. Later changes to SquareConfig do not update it.
     */
    public static final int viewType = SquareConfig.isSquareOpen() ? 2 : 1;
    /**
     * Weak, so cards and callbacks that hold this delegate do not keep the fragment reachable; any
     * method may find it cleared.
     */
    private WeakReference<FeedFragment> fragmentRef;
    private int index;

    public FeedActionDelegate(FeedFragment fragment) {
        this.fragmentRef = new WeakReference<FeedFragment>(fragment);
    }

    @Override
    public void onEvent(String action, int feedHashCode, Artifact artifact, String from) {
    }

    @Override
    public void openArtifactDetail(Artifact artifact) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        // Uses the fragment's context rather than a passed one and gives 0 as the launcher's last
        // argument.
        ArtifactDetailLauncher.start(fragment.getContext(), artifact, 0);
    }

    @Override
    public void setArtifactLiked(Artifact artifact, boolean isLiked) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.setArtifactLiked(artifact, isLiked);
    }

    @Override
    public void showArtifactMenu(Artifact artifact) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.showArtifactMenu(artifact);
    }

    @Override
    public void openUserProfile(Artifact artifact) {
        FeedFragment fragment = getFragment();

        // The author is required, so an artifact without one opens nothing. The profile launch
        // gets the activity, the artifact id and the author's user id.
        if (null != fragment && null != artifact.getAuthor()) {
            UserProfileLauncher.start(fragment.getActivity(), artifact.getId(), artifact.getAuthor().getUserId());
        }
    }

    @Override
    public void openTopic(Context context, long id, int type, String title, String from) {
        TopicLauncher.start(context, id, type, title, from);
    }

    @Override
    public void openSquareTarget(Context context, long type, String action, String from) {
        SquareRouter.open(context, type, action, from);
    }

    @Override
    public void openArtifactTarget(Context context, Artifact artifact, String action, String from) {
        SquareRouter.open(context, artifact, action, from);
    }

    @Override
    public boolean isLoggedIn(Context context) {
        // The context argument is ignored; login state comes from the AccountManager singleton.
        return AccountManager.INSTANCE.isLoggedIn();
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public void openBanner(Context context, InfoBean bean) {
        // The banner opens itself, with the fixed source label "feed_tag".
        bean.open(context, "feed_tag");
    }

    @Override
    public void openMaterialActivity(Context context, MaterialBean mission) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        // Launches from the fragment's activity, not from the passed context, so nothing opens
        // once the fragment is gone.
        MaterialActivityLauncher.start(fragment.getActivity(), mission.getId(), "home_feed");
    }

    @Override
    public void openMaterialDetail(Context context, MaterialBean bean) {
        // A null bean is ignored. The numeric id reaches the router as a string, and the source
        // label is "feed_material_card".
        if (null == bean) return;
        MaterialDetailRouter.Companion.from("feed_material_card").setMaterialId(String.valueOf(bean.getId())).setName(bean.getName()).startActivity(context);
    }

    @Override
    public void applyMaterial(Context context, MaterialBean mission) {
        // Resource type 900000 is applied through FeedHelper's local path. Every other type goes
        // to MaterialApplier with an empty last argument. Both paths use the label
        // "flow_apply_btn".
        if (mission.getResource().getType() == 900000) {
            FeedHelper.Companion.applyLocalMaterial(context, mission, "flow_apply_btn");
            return;
        }
        MaterialApplier.apply(context, mission, "flow_apply_btn", "");
    }

    @Override
    public void setMaterialLiked(MaterialBean mission, boolean isLiked) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.setMaterialLiked(mission, isLiked);
    }

    @Override
    public void showMaterialMenu(MaterialBean mission) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.showMaterialMenu(mission);
    }

    @Override
    public void refreshFeedPage() {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.refreshFeedPage();
    }


    /**
     * May return null at any time after the fragment has been collected; every caller in this
     * class checks for that.
     */
    public FeedFragment getFragment() {
        return fragmentRef.get();
    }

    public void loadFeedList(boolean refresh, FeedLoadListener listener) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.loadFeedList(refresh, listener);
    }

    public void refreshFeedList(FeedLoadListener listener) {
        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.refreshFeedList(listener);
    }

    public void showAd(int position, int pendingIndexFromLastAd) {

        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        // Without a network connection the ad controller is left untouched, so no ad is prepared
        // for this position.
        if (!NetworkUtils.isConnected(fragment.getContext())) return;
        FeedAdController as = fragment.getAdController();
        // prepare is called before the position and the spacing since the last ad are handed to
        // the controller.
        as.prepare();
        as.setPosition(position);
        as.setPendingIndexFromLastAd(pendingIndexFromLastAd);
    }

    public void setLoading(boolean loading) {

        FeedFragment fragment = getFragment();
        if (null == fragment) return;
        fragment.setLoading(loading);
    }

    public List<FeedItem> getFeedItems() {
        FeedFragment fragment = getFragment();
        // Returns null, not an empty list, once the fragment is gone, so callers must check for
        // it.
        if (null == fragment) return null;
        return fragment.getFeedItems();
    }

    @Override
    public void openWebLink(Context context, String title, String url) {
        WebSchemeManager webSchemeManager = FeedServiceLocator.Companion.getWebSchemeManager();
        // The locator may return no manager, in which case the link is dropped without any
        // message.
        if (null != webSchemeManager) {
            webSchemeManager.open(context, title, url);
        }
    }

    public void loadMissions(boolean useCache, final MissionListViewHolder.MissionListener listener) {
        // useCache is passed straight to the repository. A null listener is allowed; the loaded
        // list is then discarded.
        MissionRepository.getInstance().loadMissions(useCache, new DataRequest.Callback<List<Mission>>() {
            @Override
            public void onSuccess(List<Mission> responseList) {
                if (null != listener) listener.onMissionsLoaded(responseList);
            }

            // On failure the listener is not called at all, so callers receive no result.
            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }
}
