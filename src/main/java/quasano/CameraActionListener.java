package quasano;

/**
 * What the camera page reports to the screen that hosts it.
 */
public interface CameraActionListener {

    void onStateChanged(int state, int value);

    void onShowDialog(String packName, String className, String path, int cameraType);

    void onTakePhotoResult(String packName, String originPath, String faceCount, int cameraType);

    void onReady();
}
