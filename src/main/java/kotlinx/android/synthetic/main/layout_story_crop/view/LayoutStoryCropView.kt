/*
 * Extension properties that find views of the story-crop layout inside the receiver by id. Nothing
 * is cached.
 */
package kotlinx.android.synthetic.main.layout_story_crop.view

import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belsaren.picku.free.community.mp4trim.CropVideoTrimmerView
import com.belsaren.picku.gallery.R

/** The views of layout_story_crop, looked up in the view that holds them. */
val View.trimmer_view: CropVideoTrimmerView
    get() = findViewById(R.id.trimmer_view)

/**
 * Searched for on every access, so repeated reads walk the view tree again.
 */
val View.video_view: FrameLayout
    get() = findViewById(R.id.video_view)

val View.iv_pause: ImageView
    get() = findViewById(R.id.iv_pause)

/**
 * Named exactly as its id, so the camel case matches R.id.mZoomVideoView.
 */
val View.mZoomVideoView: TextureView
    get() = findViewById(R.id.mZoomVideoView)
