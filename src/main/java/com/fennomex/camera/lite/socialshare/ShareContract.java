/*
 * Declares the view/presenter pair for sharing: a view shows candidate share targets and gets a
 * listener, which receives image paths and share or completion events.
 */
package com.fennomex.camera.lite.socialshare;

import java.util.ArrayList;

import quasano.BaseView;
import quasano.ShareAppInfo;

public interface ShareContract {
    interface ShareView extends BaseView<ResultListener> {
        void showTargets(ArrayList<ShareAppInfo> targets);

        void setPresenter(ResultListener presenter);
    }

    interface ResultListener {
        void onPathsLoaded(ArrayList<String> imagePaths);

        void onShared(ShareAppInfo target, String content, boolean done);

        void onCompleted(boolean done);
    }
}
