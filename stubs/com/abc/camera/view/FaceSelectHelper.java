// Stand-in for the camera library's face selector: shows the image with a box on each face; a tap on a face selects it.
package com.abc.camera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fennomex.camera.lite.tricks.FaceInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class FaceSelectHelper {
    private final ImageView imageView;
    private final Bitmap bitmap;
    private final int maxCount;
    private final List<FaceInfo> faces = new ArrayList<>();
    private final List<FaceInfo> selected = new ArrayList<>();
    private Function1<List<FaceInfo>, ?> confirmListener;

    /** maxCount faces selected confirm the selection. */
    public FaceSelectHelper(ImageView imageView, Bitmap bitmap, int maxCount) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.maxCount = Math.max(1, maxCount);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onTap(event.getX(), event.getY());
            }
            return true;
        });
    }

    public void setOnConfirmListener(Function1 listener) {
        this.confirmListener = listener;
    }

    public void setFaces(List<FaceInfo> list) {
        faces.clear();
        if (list != null) {
            faces.addAll(list);
        }
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        // The faces are in the shown image's coordinates, the drawable's: a lower-density bitmap holds fewer pixels.
        float scale = bitmap.getWidth() / (float) imageView.getDrawable().getIntrinsicWidth();
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, bitmap.getWidth() / 200f) / scale);
        paint.setColor(Color.WHITE);
        for (FaceInfo face : faces) {
            FaceInfo.Bounds b = face.getBounds();
            canvas.drawRect(b.getLeft(), b.getTop(), b.getRight(), b.getBottom(), paint);
        }
        imageView.setImageBitmap(marked);
    }

    private void onTap(float x, float y) {
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        float[] point = {x - imageView.getPaddingLeft(), y - imageView.getPaddingTop()};
        inverse.mapPoints(point);
        for (FaceInfo face : faces) {
            FaceInfo.Bounds b = face.getBounds();
            if (point[0] >= Math.min(b.getLeft(), b.getRight()) && point[0] <= Math.max(b.getLeft(), b.getRight())
                    && point[1] >= b.getTop() && point[1] <= b.getBottom()) {
                if (!selected.contains(face)) {
                    selected.add(face);
                }
                if (selected.size() >= maxCount && confirmListener != null) {
                    confirmListener.invoke(new ArrayList<>(selected));
                }
                return;
            }
        }
    }
}
