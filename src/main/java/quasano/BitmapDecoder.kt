package quasano

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/** Decodes image files and content URIs into bitmaps no larger than asked. */
object BitmapDecoder {

    /**
     * Decodes the image at [path], subsampled while both sides stay at least [reqWidth] x [reqHeight] (0 = any). A
     * subsampled bitmap's density is lowered by the same factor, so that it is drawn at the image's own size and a
     * view's coordinates on it are the image's pixels.
     */
    fun decode(context: Context, path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (open(context, path) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }
        var sample = 1
        while ((reqWidth <= 0 || bounds.outWidth / (sample * 2) >= reqWidth) &&
            (reqHeight <= 0 || bounds.outHeight / (sample * 2) >= reqHeight) &&
            (reqWidth > 0 || reqHeight > 0)
        ) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return open(context, path)?.use { BitmapFactory.decodeStream(it, null, options) }?.apply { density /= sample }
    }

    /** Returns the bitmap in ARGB_8888, copying it when it is held in another config. */
    fun normalize(bitmap: Bitmap): Bitmap {
        if (bitmap.config == Bitmap.Config.ARGB_8888) {
            return bitmap
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false) ?: bitmap
    }

    private fun open(context: Context, path: String): InputStream? =
        if (path.startsWith("content://") || path.startsWith("file://")) {
            context.contentResolver.openInputStream(Uri.parse(path))
        } else {
            File(path).takeIf { it.isFile }?.let { FileInputStream(it) }
        }
}
