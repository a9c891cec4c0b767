/*
 * Shows a local video file with ExoPlayer and ties its playback to a trimmer view, so the user can
 * choose a clip range. setFilePath builds the player and starts playback. The first video-size
 * callback then fits the texture view to the video's aspect ratio and passes the duration, capped
 * at the configured maximum, along with the player to the trimmer. Tapping the video switches
 * between play and pause, and the pause icon's visibility serves as the paused state. The host
 * must call release when done, and the selected range is read back from the trimmer through the
 * getters.
 */
package com.belsaren.picku.free.community.mp4trim

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import com.belsaren.picku.gallery.R
import com.fennomex.camera.lite.utils.ScreenUtils
import quasano.AppContext
import quasano.ToastUtils
import kotlinx.android.synthetic.main.layout_story_crop.view.*
import java.io.File

class StoryCropVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "crop_view"

        /**
         * Because this is always true, every Log call and the stack trace on a player error are
         * always printed.
         */
        private val DEBUG = true
    }

    private var player: SimpleExoPlayer? = null

    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set
    /**
     * Only the first onVideoSizeChanged callback is handled. Later ones are ignored, so the layout
     * and the trimmer are set up only once.
     */
    private var videoSizeReady = false
    private var filePath = ""

    /**
     * The value stays -1 until the first size callback stores the player's duration, so
     * getDurationMs returns -1 before that.
     */
    private var duration = -1L
    /**
     * The config value is in seconds and is turned into milliseconds here. For example, a
     * 15-second limit gives 15000.
     */
    private val MAX_SHOOT_DURATION = TrimConfig.getMaxDurationSeconds() * 1000L
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_story_crop, this)
        // When the trimmer reports a change to the pause icon, the same change is applied to
        // iv_pause here, so both controls show the same state.
        trimmer_view.setOnTrimmerListener(object : CropVideoTrimmerView.OnTrimmerListener {
            override fun onPauseIconVisibilityChanged(isVisible: Boolean) {
                setPauseIconVisible(isVisible)
            }
        })
        video_view.setOnClickListener {
           onPlayPauseClick(it)
        }
    }

    private fun onPlayPauseClick(view: View) {
        // A visible pause icon means playback is paused, so a tap starts playback. Otherwise the
        // tap pauses it.
        if (iv_pause.visibility == View.VISIBLE) {
            play()
        } else {
            pause()
        }
    }

    private fun updateVideoLayout() {
        // The method returns early only when both sizes are still zero, that is, before any size
        // callback has come in.
        if (videoWidth == 0 && videoHeight == 0) {
            return
        }

        // For example, a 1920x1080 video gives a ratio of about 1.778.
        val ratio = videoWidth * 1.0f / videoHeight
        var containerWidth = video_view.width
        var containerHeight: Int = video_view.height

        // If the view has not been laid out yet, a square the width of the screen is used as the
        // container.
        if (containerWidth <= 0) {
            containerWidth = ScreenUtils.getScreenWidth(context)
            containerHeight = containerWidth
        }

        var needWidth = containerWidth
        var needHeight = (containerWidth / ratio).toInt()
        // The video is fitted by width first, and the height is capped if it would overflow. For
        // example, a 1080x1920 video (ratio 0.5625) in a 1080x1080 container needs a height of
        // 1920. That is capped to 1080, which gives a width of 1080 × 0.5625 = 607.
        if (needHeight > containerHeight) {
            needHeight = containerHeight
            needWidth = (needHeight * ratio).toInt()
        }
        if (DEBUG) {
            Log.d(TAG, "ratio:$ratio")
            Log.d(TAG, "needWidth:$needWidth")
        }
        // The size is applied to mZoomVideoView, the texture the player draws into, not to
        // video_view.
        val parentParams = mZoomVideoView.layoutParams
        parentParams.width = needWidth
        parentParams.height = needHeight
        mZoomVideoView.layoutParams = parentParams
    }

    fun setFilePath(path: String) {
        if (DEBUG) {
            Log.d(TAG, "setFilePath path:$path")
        }
        filePath = path
        // Each call builds a new player and stores it in the player field.
        setupPlayer(path)
    }

    private fun setPauseIconVisible(visible: Boolean = true) {
        iv_pause.visibility = if (visible) VISIBLE else GONE
    }

    private fun setupPlayer(path: String) {
        val exoPlayer = SimpleExoPlayer.Builder(context).build()
        player = exoPlayer

        val dataSourceFactory =
            DefaultDataSourceFactory(context, AppContext.getUserAgent())
        val videoSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(File(path)))
        exoPlayer.run {
            prepare(videoSource)
            // Because playWhenReady is set, playback starts by itself as soon as the source is
            // ready, with no call to play.
            playWhenReady = true
            setVideoTextureView(mZoomVideoView)
            addVideoListener(object : VideoListener {
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    super.onVideoSizeChanged(
                        width,
                        height,
                        unappliedRotationDegrees,
                        pixelWidthHeightRatio
                    )
                    if (videoSizeReady) {
                        if (DEBUG) {
                            Log.d(TAG, "onVideoSizeChanged has init")
                        }
                        return
                    }
                    videoSizeReady = true
                    videoWidth = width
                    videoHeight = height
                    updateVideoLayout()
                    // The duration is read inside the size callback, when the player has loaded
                    // enough of the file to report the video size.
                    val videoDuration = exoPlayer.duration
                    this@StoryCropVideoView.duration = videoDuration
                    // The duration is capped at the maximum. For example, a 60000 ms video with a
                    // 15000 ms limit passes 15000 as the first argument, while the trimmer still
                    // gets the full 60000 below.
                    val maxDuration =if (videoDuration > MAX_SHOOT_DURATION) {
                        MAX_SHOOT_DURATION
                    } else {
                        videoDuration
                    }
                    if(DEBUG) {
                        Log.d(TAG, "video videoWidth:$videoWidth,videoHeight:$videoHeight")
                        Log.d(TAG, "video maxDuration:$maxDuration")
                        Log.d(TAG, "video duration:$videoDuration")
                    }
                    // initVideoByURI gets the capped and maximum lengths before init gets the
                    // player, the path and the full duration.
                    trimmer_view.initVideoByURI(maxDuration, MAX_SHOOT_DURATION)
                    trimmer_view.init(exoPlayer, path, videoDuration)
                }
            })
            addListener(object:Player.EventListener{
                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    if(DEBUG) {
                        Log.d(TAG, "onPlayerError :" + error.message)
                        error.printStackTrace()
                    }
                    (context as? Activity)?.run {
                        ToastUtils.showToastRes(this, R.string.trim_video_not_support)
                        finish()
                    }
                }
            })
        }
    }
    private fun isTrimmerVisible():Boolean{
        val visibility = trimmer_view.visibility
        return visibility == View.VISIBLE
    }
    fun pause() {
        player?.playWhenReady = false
        setPauseIconVisible()
        // Play, pause and release reach the trimmer only while it is visible. A hidden trimmer is
        // not paused, played or released by these methods.
        if(isTrimmerVisible()){
            trimmer_view.pause()
        }
    }

    fun play() {
        player?.playWhenReady = true
        setPauseIconVisible(false)
        if(isTrimmerVisible()){
            trimmer_view.play()
        }
    }

    fun release() {
        // The texture is detached before the player is released. Setting the field to null
        // afterwards makes later play and pause calls change only the icon and the trimmer.
        player?.clearVideoTextureView(this.mZoomVideoView)
        player?.release()
        player = null
        if(isTrimmerVisible()){
            trimmer_view.release()
        }
    }

    /**
     * The start and end times are read straight from the trimmer each time, so they show the range
     * currently selected.
     */
    fun getStartTimeMs(): Long {
        return trimmer_view.startTime
    }

    fun getEndTimeMs(): Long {
        return trimmer_view.endTime
    }

    fun getDurationMs(): Long {
        return duration
    }
}
