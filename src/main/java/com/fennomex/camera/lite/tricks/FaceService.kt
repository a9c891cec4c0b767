package com.fennomex.camera.lite.tricks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.fennomex.camera.lite.utils.FileUtils
import org.json.JSONObject
import quasano.AppContext
import quasano.FeedPage
import quasano.HostConfig
import quasano.HttpClient
import quasano.NoNetException
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Faces of an image. A detect result is JSON: `sourceId` (the image) and `faces`, each with
 * `left`, `top`, `right`, `bottom` in the image's pixels. Detection and cutouts are asked of the AI host.
 */
object FaceService {

    /** The faces of a detect result; with a width and height above 0 each box is clipped to that image. */
    fun parse(json: JSONObject, width: Int, height: Int): FeedPage<FaceInfo> {
        val page = FeedPage<FaceInfo>()
        val sourceId = json.optString("sourceId")
        val faces = json.optJSONArray("faces") ?: return page
        val items = ArrayList<FaceInfo>()
        for (i in 0 until faces.length()) {
            val face = faces.optJSONObject(i) ?: continue
            var left = face.optInt("left")
            var top = face.optInt("top")
            var right = face.optInt("right")
            var bottom = face.optInt("bottom")
            if (width > 0 && height > 0) {
                left = left.coerceIn(0, width)
                right = right.coerceIn(0, width)
                top = top.coerceIn(0, height)
                bottom = bottom.coerceIn(0, height)
            }
            items.add(FaceInfo(items.size, sourceId, FaceInfo.Bounds(left, top, right, bottom)))
        }
        page.items = items
        page.isEnd = true
        return page
    }

    /** [parse] for a detect result handed on as an Object. */
    fun parseFaces(detectData: Any?, width: Int, height: Int): FeedPage<FaceInfo> =
        if (detectData is JSONObject) parse(detectData, width, height) else FeedPage()

    /**
     * A JPEG copy of the image in the cache, scaled down to at most [maxMegapixels] million pixels, for upload;
     * the path itself when it cannot be decoded.
     */
    fun prepareImage(imagePath: String, maxMegapixels: Int): String {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return imagePath
        val scale = min(1.0, sqrt(maxMegapixels * 1_000_000.0 / (options.outWidth.toDouble() * options.outHeight)))
        val width = max(1, (options.outWidth * scale).roundToInt())
        val height = max(1, (options.outHeight * scale).roundToInt())
        var sample = 1
        while (sample * 2 * scale <= 1.0) sample *= 2
        val decoded = BitmapFactory.decodeFile(imagePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return imagePath
        val bitmap = if (decoded.width > width) Bitmap.createScaledBitmap(decoded, width, height, true) else decoded
        val path = FileUtils.getCacheImagePath(AppContext.getContext(), ".jpg")
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return path
    }

    /**
     * Uploads the image at [path] (or names one uploaded before by [sourceId]) for detection, asking [retries] more
     * times after a failed request, and hands [callback] the detect result: a JSONObject, or null when no request
     * got one. Throws when the image cannot be read.
     */
    fun requestDetect(path: String, sourceId: String?, retries: Int, callback: (Any?) -> String, isStatic: Boolean): String {
        val image = if (sourceId == null) Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) else null
        var result: JSONObject? = null
        for (attempt in 0..retries) {
            result = try {
                HttpClient.request(HostConfig.getAiHost() + "face/v1/detect", { params ->
                    params.put("sourceId", sourceId).put("image", image).put("static", isStatic)
                }) { it as? JSONObject }
            } catch (e: NoNetException) {
                null
            }
            if (result != null) break
        }
        return callback(result)
    }

    /** The URL of the animated sticker's cutout of [bounds] in the uploaded image [sourceId]; "" when none is given. */
    fun fetchFace(token: String, sourceId: String, bounds: FaceInfo.Bounds): String =
        fetchCutout(token, sourceId, bounds, false)

    /** The URL of the still sticker's cutout of [bounds] in the uploaded image [sourceId]; "" when none is given. */
    fun fetchStaticFace(token: String, sourceId: String, bounds: FaceInfo.Bounds): String =
        fetchCutout(token, sourceId, bounds, true)

    private fun fetchCutout(token: String, sourceId: String, bounds: FaceInfo.Bounds, isStatic: Boolean): String =
        HttpClient.request(HostConfig.getAiHost() + "face/v1/cutout", { params ->
            params.put("token", token).put("sourceId", sourceId).put("static", isStatic)
                .put("left", bounds.left).put("top", bounds.top).put("right", bounds.right).put("bottom", bounds.bottom)
        }) { (it as? JSONObject)?.optString("url").orEmpty() }
}
