// Stand-in for the camera library's CameraFragment: the camera is a device, so the page shows a plain preview area.
package com.abc.camera.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import quasano.CameraActionListener;

/**
 * The camera page. With no camera device it shows an empty preview area and tells its host it is
 * ready; it never takes a photo.
 */
public class CameraFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(inflater.getContext());
        label.setText("Camera");
        label.setTextColor(Color.WHITE);
        preview.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof CameraActionListener) {
            ((CameraActionListener) getActivity()).onReady();
        }
    }
}
