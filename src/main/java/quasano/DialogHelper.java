package quasano;

import android.app.Activity;
import android.app.AlertDialog;

import cn.quasano.CameraResultActivity;
import cn.quasano.photoeditor.R;

/**
 * The dialog the camera page asks for over a photo it has saved: open the photo, or stay on the
 * camera.
 */
public final class DialogHelper {
    private final String path;
    private final int cameraType;
    private final Activity activity;

    public DialogHelper(String path, int cameraType, Activity activity) {
        this.path = path;
        this.cameraType = cameraType;
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.camera_dialog_title)
                .setMessage(path)
                .setPositiveButton(R.string.camera_dialog_open, (dialog, which) ->
                        CameraResultActivity.startActivity(activity, activity.getPackageName(), path,
                                "camera_dialog_" + cameraType, false))
                .setNegativeButton(R.string.camera_dialog_stay, null)
                .show();
    }
}
