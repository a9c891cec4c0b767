/*
 * Shows a pose guide over the camera preview: a line drawing and an optional example photo, read
 * from a per-template folder under the download path, which can be mirrored, faded and rotated
 * together with their controls. showTemplate records the template and posts loadImages, which
 * decodes the files at a size scaled to this view and fills the image views; toggleMirror builds
 * flipped copies of those bitmaps on first use. Every decoded and mirrored bitmap is held here and
 * recycled by clearImages, which runs on template change, close and detach. A rotation asked for
 * while the view is gone is kept in pendingRotation and replayed on the next load.
 */
package quasano

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.widget.layout.TipLayout
import cn.quasano.photoeditor.R
import com.fennomex.camera.lite.R as CameraR
import java.io.File

class PoseView(context: Context,attrs: AttributeSet?):ConstraintLayout(context,attrs){

    private var previewRect: Rect?=null
    /**
     * Null means no pose is shown; fadeIn and loadImages do nothing while it is null.
     */
    var applyTemplate: PoseTemplate?=null
        private set
    private var lineBitmap: Bitmap?=null
    private var exampleBitmap: Bitmap?=null
    private var mirroredLineBitmap: Bitmap?=null
    private var mirroredExampleBitmap: Bitmap?=null
    /**
     * True while the image views hold the mirrored copies rather than the originals.
     */
    private var flipped : Boolean=false
    // rotation requested while hidden, applied when the images are loaded
    private var pendingRotation : Float=0f

    init {
        LayoutInflater.from(context).inflate(R.layout.ni,this)

        // Closing logs the event, then recycles every bitmap and hides the whole view through
        // reset.
        findViewById<ImageView>(CameraR.id.iv_pose_close)?.setOnClickListener {
            EventLogger.logEvent("camera_page", null, "pose", "close")
            reset()
        }

        findViewById<TipLayout>(CameraR.id.layout_example_tip)?.setOnClickListener {
            toggleExample()
        }

        findViewById<ImageView>(CameraR.id.iv_pose_mirror)?.setOnClickListener {
            toggleMirror()
        }
    }


    /**
     * Sizes the image container to the preview rect and pushes it down by the rect's top, so the
     * guide lines up with the camera frame; the existing layout params are changed in place.
     */
    fun setPreviewRect(rect: Rect){
        previewRect = rect
        val imageContainer = findViewById<ConstraintLayout>(CameraR.id.layout_image_container)
        imageContainer?.layoutParams?.width=rect.width()
        imageContainer?.layoutParams?.height=rect.height()
        (imageContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin=rect.top
    }

    fun showTemplate(template: PoseTemplate){
        // A different template clears the old bitmaps and mirror state first; showing the same
        // template again skips the clear.
        applyTemplate?.let {
            if(applyTemplate!=template){
                clearImages()
            }
        }
        applyTemplate = template
        visibility = View.VISIBLE
        // Loading is posted rather than run inline, since decodeBitmap scales against this view's
        // width and height, which only hold real values once the view has been laid out.
        post {
            loadImages()
        }
    }


    /**
     * Fades only the image container, not the controls, and makes it GONE at the end so it no
     * longer draws.
     */
    fun fadeOut(){
        if(visibility != View.VISIBLE) return

        val alphaAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(CameraR.id.layout_image_container), "alpha",1f,0f)
        alphaAnimator.duration = 200
        alphaAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                findViewById<ConstraintLayout>(CameraR.id.layout_image_container)?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        alphaAnimator.start()
    }


    /**
     * Reverses fadeOut by making the container visible again before animating alpha from 0 to 1.
     */
    fun fadeIn(){
        if(applyTemplate == null) return

        findViewById<ConstraintLayout?>(CameraR.id.layout_image_container)?.visibility = View.VISIBLE
        val alphaAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(CameraR.id.layout_image_container), "alpha",0f,1f)
        alphaAnimator.duration = 200
        alphaAnimator.start()
    }


    /**
     * Returns true only when the view was already not visible; a visible view is hidden and false
     * is returned.
     */
    fun hideIfVisible():Boolean{
        if(visibility == View.VISIBLE){
            visibility=View.GONE
            return false
        }
        return true
    }

    fun animateRotation(from:Float,to:Float,duration:Long=300){
        // While the view is gone only the target angle is kept; loadImages later jumps to it with
        // a 10 ms animation.
        if(visibility==View.GONE){
            pendingRotation = to
            return
        }
        findViewById<ConstraintLayout?>(CameraR.id.layout_image_container)?.apply {
            val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation",from,to)
            rotationAnimator.duration=duration
            rotationAnimator.start()
        }

        findViewById<TipLayout?>(CameraR.id.layout_example_tip)?.apply {
            val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation",from,to)
            rotationAnimator.duration=duration
            rotationAnimator.start()
        }

        findViewById<ImageView?>(CameraR.id.iv_pose_mirror)?.apply {
            val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation",from,to)
            rotationAnimator.duration=duration
            rotationAnimator.start()
        }

        findViewById<ImageView?>(CameraR.id.iv_pose_close)?.apply {
            val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation",from,to)
            rotationAnimator.duration=duration
            rotationAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    /**
     * Mirrored copies are made once per template and reused on every later toggle; if a source
     * bitmap is null, its mirrored copy stays null too.
     */
    private fun toggleMirror(){
        if(mirroredLineBitmap==null){
            mirrorBitmap(lineBitmap)?.let { mirroredLineBitmap=it }
        }
        if(mirroredExampleBitmap==null){
            mirrorBitmap(exampleBitmap)?.let { mirroredExampleBitmap=it }
        }
        if(flipped){
            flipped=false
            findViewById<ImageView?>(CameraR.id.iv_line)?.setImageBitmap(lineBitmap)
            findViewById<ImageView?>(CameraR.id.iv_example)?.setImageBitmap(exampleBitmap)
        }else{
            flipped=true
            findViewById<ImageView?>(CameraR.id.iv_line)?.setImageBitmap(mirroredLineBitmap)
            findViewById<ImageView?>(CameraR.id.iv_example)?.setImageBitmap(mirroredExampleBitmap)
        }
        EventLogger.logEvent("camera_page", null, "pose", "flip")
    }

    private fun toggleExample(){
        // The example is shown only when the view exists and is not visible; in every other case
        // it is hidden, and the status icon is switched to match.
        if(findViewById<ImageView?>(CameraR.id.iv_example)?.let { it.visibility == View.VISIBLE } == false){
            findViewById<ImageView?>(CameraR.id.iv_example)?.visibility=View.VISIBLE
            findViewById<ImageView?>(CameraR.id.iv_example_small_status)?.setImageResource(R.drawable.aa6)
        }else{
            findViewById<ImageView?>(CameraR.id.iv_example)?.visibility=View.GONE
            findViewById<ImageView?>(CameraR.id.iv_example_small_status)?.setImageResource(R.drawable.aa7)
        }
        EventLogger.logEvent("camera_page", null, "pose", "preview")
    }


    /**
     * The image views are emptied before the bitmaps are recycled, so no view is left drawing a
     * recycled bitmap.
     */
    private fun clearImages(){
        findViewById<ImageView?>(CameraR.id.iv_line)?.setImageBitmap(null)
        findViewById<ImageView?>(CameraR.id.iv_example)?.setImageBitmap(null)
        findViewById<ImageView?>(CameraR.id.iv_example_small)?.setImageBitmap(null)
        lineBitmap?.recycle()
        lineBitmap=null
        exampleBitmap?.recycle()
        exampleBitmap=null
        mirroredLineBitmap?.recycle()
        mirroredLineBitmap=null
        mirroredExampleBitmap?.recycle()
        mirroredExampleBitmap=null
        flipped=false
        applyTemplate=null

    }

    private fun reset(){
        clearImages()
        findViewById<ImageView?>(CameraR.id.iv_example)?.visibility=View.GONE
        visibility=View.GONE
    }

    private fun loadImages(){
        if(applyTemplate==null) return
        // Replays a rotation requested while the view was gone, starting from 0 degrees.
        if(pendingRotation!=0f){
            animateRotation(0f,pendingRotation,10L)
            pendingRotation=0f
        }

        val templatePath = buildTemplatePath(applyTemplate?.getResourceUrl().orEmpty())
        val lineFile = File(templatePath, "line")
        val exampleFile = File(templatePath, "example")

        // Without a line file nothing is shown, and the example file is not checked.
        if(!lineFile.exists()){
            return
        }

        lineBitmap = decodeBitmap(lineFile.absolutePath)?:return
        findViewById<ImageView?>(CameraR.id.iv_line)?.setImageBitmap(lineBitmap)

        if(!exampleFile.exists()){
            // INVISIBLE rather than GONE, so the tip keeps its space in the layout.
            findViewById<TipLayout?>(CameraR.id.layout_example_tip)?.visibility=View.INVISIBLE
            return
        }else{
            exampleBitmap = decodeBitmap(exampleFile.absolutePath)?:return
            findViewById<TipLayout?>(CameraR.id.layout_example_tip)?.visibility=View.VISIBLE
            findViewById<ImageView?>(CameraR.id.iv_example)?.setImageBitmap(exampleBitmap)
            findViewById<ImageView?>(CameraR.id.iv_example_small)?.setImageBitmap(exampleBitmap)
            // The large example starts hidden with only the small preview showing; aa7 is the icon
            // toggleExample sets for that hidden state.
            findViewById<ImageView?>(CameraR.id.iv_example)?.visibility=View.GONE
            findViewById<ImageView?>(CameraR.id.iv_example_small_status)?.setImageResource(R.drawable.aa7)
        }
    }

    private fun decodeBitmap(path: String):Bitmap?{
        val opt = BitmapFactory.Options()
        // First pass reads only the image size, without allocating pixels.
        opt.inJustDecodeBounds=true
        BitmapFactory.decodeFile(path,opt)
        opt.inJustDecodeBounds=false
        // Downsamples only when the image is more than twice the view in either dimension. For
        // example, a 4000x3000 file in a 1000x1000 view gives 4000 > 2000, so inSampleSize =
        // max(4000/1000, 3000/1000) = 4; a 1500x1500 file is decoded at full size.
        if(opt.outWidth>width*2||opt.outHeight>height*2){
            opt.inSampleSize = (opt.outWidth/width).coerceAtLeast(opt.outHeight/height)
        }
        return BitmapFactory.decodeFile(path,opt)
    }

    private fun mirrorBitmap(source: Bitmap?): Bitmap?{
        if(source==null) return null
        if(source.isRecycled) return null
        // Works on a mutable ARGB_8888 copy, so the source bitmap stays unchanged and the result
        // is a separate bitmap that clearImages must recycle.
        val result = source.copy(Bitmap.Config.ARGB_8888,true)
        val canvas = Canvas(result)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.save()
        // Scaling by -1 on x around the horizontal centre flips the image left to right within the
        // same bounds.
        canvas.scale(-1f,1f,source.width/2f,source.height/2f)
        canvas.drawBitmap(source,0f,0f, Paint())
        canvas.restore()
        return result
    }

    private fun buildTemplatePath(config:String):String{
        // Builds the template folder as root + separator + base name; loadImages looks inside it
        // for the files named line and example.
        return "${getTemplateRootPath()}${File.separator}${fileBaseName(config)}"
    }

    private fun getTemplateRootPath():String{
        // 1630000: pose store item type
        return DownloadPathResolver.getDownloadFilePath(AppContext.getContext(),1630000)
    }

    /**
     * Keeps the text between the first "/" and the first "." in the resource URL; for example,
     * "pose/abc.zip" gives "abc", and "abc.zip" gives "abc" because the start index becomes 0. A
     * blank URL is returned unchanged.
     */
    private fun fileBaseName(config:String):String{
        return if(config.isNotBlank()){
            val start = config.indexOf("/")+1
            val end = config.indexOf(".")
            config.substring(start,end)
        }else{
            config
        }
    }

}
