/*
 * Full-screen pager for previewing pictures. The static start method copies PreviewParams into
 * Intent extras, keeps the picture list in GallerySessionManager rather than in the Intent, lets
 * the session's config override two of the extras, and launches this activity for a result with a
 * scene transition. onCreate sets fade transitions, lets the base class load its state, then fills
 * the pager adapter and opens it at the default index.
 */
package com.belsaren.picku.gallery.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;

import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.model.PreviewMenuOperation;

import java.util.ArrayList;

import quasano.BasePreviewActivity;
import quasano.EventLogger;
import quasano.GallerySession;
import quasano.GallerySessionManager;
import quasano.GalleryStats;
import quasano.PreviewAdapter;
import quasano.PreviewParams;

/**
 * Enlarge image as preview
 */
public class AlbumPreviewActivity extends BasePreviewActivity {

    /**
     * Does nothing without an activity or with an empty picture list.
     */
    public static void start(PreviewParams param) {
        if (param.getActivity() == null) {
            return;
        }

        Intent it = new Intent(param.getActivity(), AlbumPreviewActivity.class);
        // The list must be an ArrayList for this cast; an empty one becomes null and ends the
        // launch.
        ArrayList<Picture> data = param.getPictures().size() <= 0 ? null : (ArrayList<Picture>) param.getPictures();
        if (data == null) {
            return;
        }
        // The pictures are stored in the session manager instead of the Intent extras.
        GallerySessionManager.INSTANCE.setPreviewPictures(data);

        it.putExtra("extra_from_source", param.getFromSource());
        GallerySession session = GallerySessionManager.INSTANCE.getSession();
        if (session != null) {
            GalleryConfig config = session.getConfig();
            if (config != null) {
                // A session config's title replaces the fromSource value written just above.
                it.putExtra("extra_from_source", config.getTitle());
            }
        }

        it.putExtra("extra_checked_display", param.getCheckedDisplay());
        it.putExtra("extra_album_title", param.getAlbumTitle());
        it.putExtra("extra_default_index", param.getDefaultIndex());
        it.putExtra("extra_download_action", param.getDownloadAction());
        it.putExtra("extra_show_title", param.getShowTitle());
        it.putExtra("extra_operation", param.getOperation());
        it.putExtra("extra_resource_id", param.getResourceId());
        it.putExtra("extra_menu_operation", param.getMenuOperation());
        GallerySession menuSession = GallerySessionManager.INSTANCE.getSession();
        if (menuSession != null) {
            GalleryConfig config = menuSession.getConfig();
            if (config != null) {
                PreviewMenuOperation operation = config.getPreviewMenuOperation();
                if (operation != null) {
                    // A non-null menu operation from the session config likewise replaces the one
                    // taken from the params.
                    it.putExtra("extra_menu_operation", operation);
                }
            }
        }


        Bundle options = ActivityOptions.makeSceneTransitionAnimation(param.getActivity()).toBundle();
        // Request code 1000 identifies this launch in the calling activity's onActivityResult.
        param.getActivity().startActivityForResult(it, 1000, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both fades are set before super.onCreate, so they are in place when the base class
        // builds the screen.
        getWindow().setEnterTransition((new Fade()).setDuration(300L));
        getWindow().setExitTransition((new Fade()).setDuration(300L));
        // Requests portrait orientation (value 1) on every API level except 26 and 27.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            setRequestedOrientation(1);
        }
        super.onCreate(savedInstanceState);
        // Stops here when the base class's checkData rejects its loaded state.
        if (!checkData()) {
            return;
        }
        PreviewAdapter adapter = (PreviewAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.setData(pictures);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(defaultIndex, false);
            // When operation is 2 and defaultIndex points inside the list, the operation panel
            // replaces the menu and is bound to the picture shown first.
            if (pictures != null && pictures.size() > defaultIndex && operation == 2) {
                menuLayout.setVisibility(View.INVISIBLE);
                operationLayout.setVisibility(View.VISIBLE);
                bindOperation(pictures.get(defaultIndex));
            }
            // Runs the page-selected handling for the first page explicitly.
            onPageSelected(defaultIndex);
            GalleryStats.INSTANCE.logPageShow("gallery_detail_page", fromSource);
        } else {
            // Without an adapter there is nothing to page through, so the screen backs out.
            onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every onStart, so coming back to the screen logs the show again.
        EventLogger.logShow("fullscreen_content_show", fromSource, "photo", resourceId);
    }
}
