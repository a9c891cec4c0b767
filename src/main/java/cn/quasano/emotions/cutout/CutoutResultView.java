/*
 * View contract for the cutout screen: close it, or show a bitmap with its faces.
 */
package cn.quasano.emotions.cutout;

import android.graphics.Bitmap;

import com.fennomex.camera.lite.tricks.FaceInfo;

import java.util.List;

import quasano.BaseView2;

public interface CutoutResultView extends BaseView2 {
    void close();
    void showFaces(Bitmap bitmap, List<FaceInfo> list);
}
