package quasano;

import android.graphics.Bitmap;

/**
 * 图片编辑视图接口
 */
public interface ImageEditorView {

    /**
     * 显示位图
     * @param bitmap 位图
     * @param imageInfo 图片信息
     */
    void showBitmap(Bitmap bitmap, ImageInfo imageInfo);

    /**
     * 加载图片
     * @param imagePath 图片路径
     */
    void loadImage(String imagePath);

    /**
     * 获取当前图片
     * @return 当前位图
     */
    Bitmap getCurrentImage();
}
