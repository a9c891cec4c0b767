/*
 * Drives the share screen: the presenter registers itself with the view, loads a list of target
 * apps from ShareAppRepository into the view, and keeps the image paths and Uri it is given. When
 * the view reports a chosen target or completion, doShare builds and starts the intent through
 * ShareIntents.shareWithTarget. It then optionally logs an event and, when asked, finishes the
 * host activity with a result naming the destination.
 */
package com.fennomex.camera.lite.socialshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fennomex.camera.lite.utils.ShareAppRepository;

import java.util.ArrayList;

import quasano.EventLogger;
import quasano.ShareAppInfo;

public class SharePresenter implements ShareContract.ResultListener {

    private ShareContract.ShareView view;
    private ArrayList<String> imagePaths;
    private boolean finishOnResult;
    private Uri imageUri;
    private boolean textMode = false;

    private boolean statsEnabled = false;

    public SharePresenter(ShareContract.ShareView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Returns null for any other view type; shareWithTarget then fails inside its catch and
     * doShare stops early.
     */
    private Activity getActivity() {
        if (view instanceof Activity) {
            return (Activity) view;
        } else if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        return null;
    }

    /**
     * Clears text mode; isImage picks the image list or the "more" list, and an empty or null list
     * leaves the view unchanged.
     */
    public void loadTargets(boolean isImage, Uri uri) {
        textMode = false;
        this.imageUri = uri;
        if (isImage) {
            ArrayList<ShareAppInfo> imageTargets = ShareAppRepository.getInstance().getImageShareApps();
            if (imageTargets != null && !imageTargets.isEmpty()) {
                view.showTargets(imageTargets);
            }
        } else {
            ArrayList<ShareAppInfo> textTargets = ShareAppRepository.getInstance().getMoreShareApps();
            if (textTargets != null && !textTargets.isEmpty()) {
                view.showTargets(textTargets);
            }
        }
    }

    /**
     * Empty or null text changes nothing, not even textMode.
     */
    public void loadTextTargets(String text) {
        if (!TextUtils.isEmpty(text)) {
            textMode = true;
            ArrayList<ShareAppInfo> textTargets = ShareAppRepository.getInstance().getShareApps();
            if (textTargets != null && !textTargets.isEmpty()) {
                view.showTargets(textTargets);
            }
        }
    }

    public void setStatsEnabled(boolean enabled) {
        statsEnabled = enabled;
    }

    @Override
    public void onPathsLoaded(ArrayList<String> imagePaths) {
        if (imagePaths != null) {
            this.imagePaths = imagePaths;
        }
    }

    /**
     * A null target sends the share through the system chooser rather than to one app.
     */
    @Override
    public void onCompleted(boolean done) {
        finishOnResult = done;
        doShare(null, null, done);
    }

    @Override
    public void onShared(ShareAppInfo target, String content, boolean done) {
        doShare(target, content, done);
    }

    private void doShare(ShareAppInfo target, String content, boolean done) {
        try {
            if (!ShareIntents.shareWithTarget(getActivity(), target, content, imageUri, imagePaths, textMode)) {
                return;
            }
            String destination = null;
            // destination stays null for a concrete app and becomes "more" for the chooser or for
            // a target without a package.
            if (target == null || TextUtils.isEmpty(target.getPackageName())) {
                destination = "more";
            }
            if (statsEnabled && textMode) {
                EventLogger.logEvent("moment_detail_page", null, null, destination);
            }
            // The result extra tells the caller where the share went; getActivity is non-null here
            // because shareWithTarget succeeded with it.
            if (done) {
                Intent data = new Intent();
                data.putExtra("to_destination", destination);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        } catch (Exception e) {
            Log.e("SharePresenter", "share failed", e);
        }
    }
}
