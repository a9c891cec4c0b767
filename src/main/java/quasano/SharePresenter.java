/*
 * Backs the share-result page. It answers which image to show and share, lists the target apps and
 * reports the bottom row type the caller chose. It also runs the reward-video flow that clears the
 * watermark. App taps and the more button both end in share, which sends the saved image's path.
 * The watermark flag is set only from the loader's reward callback, and the page's runnable runs
 * after it.
 */
package quasano;

import android.app.Activity;

import com.fennomex.camera.lite.ad.RewardAdLoader;
import com.fennomex.camera.lite.socialshare.ShareIntents;
import com.fennomex.camera.lite.utils.ShareAppRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The share-result page's presenter: the saved image, the apps to share it to, what the bottom
 * row shows, and removing the watermark by watching a reward video.
 */
public class SharePresenter implements ShareImageSource, ShareAppAdapter.ShareActionListener {

    public enum BottomType {
        FEED, AD, NONE
    }

    private final Activity activity;
    private final String imagePath;
    private final String originalPath;
    private final boolean fromStore;
    private final BottomType bottomType;
    /**
     * Becomes true only in onRewarded and is never reset on this object.
     */
    private boolean watermarkRemoved;
    /**
     * May be null, and is then simply not run.
     */
    private Runnable onWatermarkRemoved;

    public SharePresenter(Activity activity, String imagePath, String originalPath, boolean fromStore, BottomType bottomType) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.originalPath = originalPath;
        this.fromStore = fromStore;
        this.bottomType = bottomType;
    }

    /** Runs once the watermark has been removed. */
    public void setOnWatermarkRemoved(Runnable onWatermarkRemoved) {
        this.onWatermarkRemoved = onWatermarkRemoved;
    }

    @Override
    public String getImagePath(boolean original) {
        // Falls back to the saved image when the original is asked for but none was given.
        return original && originalPath != null ? originalPath : imagePath;
    }

    /** Half the screen height. */
    public float getMaxImageHeight() {
        // For example, a screen 1920 pixels high gives 960.
        return activity.getResources().getDisplayMetrics().heightPixels / 2f;
    }

    public boolean isFromStore() {
        return fromStore;
    }

    public List<ShareAppInfo> getShareApps() {
        ArrayList<ShareAppInfo> apps = ShareAppRepository.getInstance().getImageShareApps();
        // A null list from the repository becomes an empty immutable list. Callers can iterate
        // without a null check but must not add to it.
        return apps == null ? Collections.<ShareAppInfo>emptyList() : apps;
    }

    public BottomType getBottomType() {
        return bottomType;
    }

    public boolean isWatermarkRemoved() {
        return watermarkRemoved;
    }

    /**
     * Plays the placement's reward video; the watermark goes only when the video's reward is
     * earned. Without a video a toast says it failed to load.
     */
    public void requestRemoveWatermark(boolean fromButton, String placement) {
        RewardAdLoader loader = RewardAdLoader.getInstance(activity);
        // The listener is set before load so this request's results reach it. A load failure and a
        // later error show the same toast.
        loader.setListener(new RewardAdLoader.Listener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(AdError2 error) {
                ToastUtils.showToastRes(activity, com.camera.menu.R.string.store_load_failed);
            }

            @Override
            public void onLoadFailed(AdError2 error) {
                ToastUtils.showToastRes(activity, com.camera.menu.R.string.store_load_failed);
            }

            // Closing without the reward leaves the watermark in place.
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShown() {
            }

            // The flag is set before the callback, so the runnable already sees
            // isWatermarkRemoved() as true.
            @Override
            public void onRewarded() {
                watermarkRemoved = true;
                if (onWatermarkRemoved != null) {
                    onWatermarkRemoved.run();
                }
            }
        });
        loader.load(placement);
    }

    @Override
    public void onAppClick(ShareAppInfo info) {
        share(info);
    }

    @Override
    public void onMoreClick() {
        share(null);
    }

    /**
     * Always shares the saved image, never the original. A null target comes from the more button,
     * and the two null arguments and false are passed as they stand.
     */
    private void share(ShareAppInfo target) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(getImagePath(false));
        ShareIntents.shareWithTarget(activity, target, null, null, paths, false);
    }
}
