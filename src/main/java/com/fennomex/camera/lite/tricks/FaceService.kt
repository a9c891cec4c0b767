package com.fennomex.camera.lite.tricks

import org.json.JSONObject
import quasano.FeedPage

/**
 * Faces of an image. A detect result is JSON: `sourceId` (the image) and `faces`, each with
 * `left`, `top`, `right`, `bottom` in the image's pixels.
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
}
