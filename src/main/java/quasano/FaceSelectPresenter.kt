/*
 * Decodes the image and parses the face JSON on the IO dispatcher inside the presenter's
 * coroutine, drops faces narrower than minFaceWidth, and either passes the bitmap and faces to the
 * view or closes the view on blank input, failure or an empty result.
 */
package quasano

import android.content.Context
import android.graphics.Bitmap
import cn.quasano.emotions.cutout.CutoutResultView
import cn.quasano.emotions.cutout.CutoutTarget
import com.fennomex.camera.common.util.ScreenUtils
import com.fennomex.camera.lite.tricks.FaceInfo
import com.fennomex.camera.lite.tricks.FaceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.math.abs

class FaceSelectPresenter : BasePresenter(), CutoutTarget {
    fun readBitmap(minFaceWidth: Int, imagePath: String?, faceJson: String?) {
        launch {
            // If the view is already gone, the coroutine ends without closing anything.
            val context = view?.context ?: return@launch
            if (imagePath.isNullOrBlank() || faceJson.isNullOrBlank()) {
                (view as? CutoutResultView)?.close()
                return@launch
            }
            var bitmap: Bitmap? = null
            val faceInfoList: FeedPage<FaceInfo>
            // An exception from decoding or parsing closes the view instead of propagating.
            try {
                bitmap = withContext(Dispatchers.IO) {
                    BitmapDecoder.decode(context, imagePath, ScreenUtils.screenWidth(context).toInt(), 0)
                }
                faceInfoList = withContext(Dispatchers.IO) {
                    FaceService.parse(JSONObject(faceJson), 0, 0)
                }
            } catch (e: Exception) {
                (view as? CutoutResultView)?.close()
                return@launch
            }
            if (faceInfoList.items.isEmpty()) {
                (view as? CutoutResultView)?.close()
                return@launch
            }
            val newFaceInfoList = arrayListOf<FaceInfo>()
            // A zero or negative minFaceWidth turns filtering off and keeps every parsed face.
            if (minFaceWidth > 0) {
                // Keep only faces at least minFaceWidth wide
                faceInfoList.items.forEach {
                    // abs lets the check hold whichever edge is larger; left 300 and right 120
                    // gives 180, so the face is kept when minFaceWidth is 150.
                    if (abs(it.bounds.left - it.bounds.right) >= minFaceWidth) {
                        newFaceInfoList.add(it)
                    }
                }

            } else {
                newFaceInfoList.addAll(faceInfoList.items)
            }
            if (newFaceInfoList.isEmpty()) {
                (view as? CutoutResultView)?.close()
                return@launch
            }
            // The decoder can return null without throwing, so a null bitmap also closes the view.
            if (bitmap != null) {
                (view as? CutoutResultView)?.showFaces(bitmap, newFaceInfoList)
            } else {
                (view as? CutoutResultView)?.close()
            }
        }
    }
}
