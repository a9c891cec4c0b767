/*
 * Provides the bottom panel for editing cutout text: a text tab and a color tab over a ViewPager2
 * holding a CutoutTextFragment and a CutoutTextEditFragment, plus close and finish buttons. Edits
 * from either fragment change fields of the one current textBean, which is then reported through
 * EditListener.onBeanChanged. Assigning textBean pushes the new bean into both fragments. Close
 * and finish notify the listener, hide the panel and log the choice. saveTextBean and loadTextBean
 * keep copies of beans under string keys, so a caller can swap beans in and out.
 */
package cn.quasano.emotions.cutout.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fennomex.camera.lite.text.CutoutTextBean
import quasano.CutoutTextEditFragment
import quasano.CutoutTextFragment
import quasano.EventLogger
import java.util.HashMap

class EmojiTextEditBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var tvText: TextView
    private lateinit var tvColor: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivFinish: ImageView
    private lateinit var vpContainer: ViewPager2
    private lateinit var pagerAdapter: EmojiPagerAdapter
    private var listener: EditListener? = null
    
    /**
     * Created lazily on first use, which happens in setupPager during construction or in the
     * textBean setter.
     */
    private val textEditFragment: CutoutTextFragment by lazy {
        CutoutTextFragment()
    }
    
    private val colorEditFragment: CutoutTextEditFragment by lazy {
        CutoutTextEditFragment()
    }

    /**
     * The initializer writes the backing field without calling the setter, so the fragments only
     * receive a bean on a later assignment. The stored object is the instance passed in, not a
     * copy.
     */
    var textBean: CutoutTextBean = createDefaultTextBean()
        set(value) {
            field = value
            textEditFragment.selectText(value)
            colorEditFragment.bindBean(value)
        }

    /**
     * Holds snapshots by key. saveTextBean stores copy(), so later edits to textBean do not change
     * saved entries.
     */
    private val textBeans = HashMap<String, CutoutTextBean>()  // 文字

    /**
     * Runs after textBean and textBeans are initialized, because they are declared above it.
     */
    init {
        initViews()
    }

    fun setListener(listener: EditListener) {
        this.listener = listener
    }

    private fun initViews() {
        inflate(context, cn.quasano.photoeditor.R.layout.ea, this)
        tvText = findViewById(cn.quasano.photoeditor.R.id.b2j)
        tvColor = findViewById(cn.quasano.photoeditor.R.id.ax5)
        ivClose = findViewById(com.camera.menu.R.id.iv_close)
        ivFinish = findViewById(com.camera.menu.R.id.iv_finish)
        vpContainer = findViewById(cn.quasano.photoeditor.R.id.b6k)
        // Marks the text tab as the default before any listener or pager exists. No callback is
        // passed.
        selectTextTab()
        ivClose.setOnClickListener {
            onCloseClick(it)
        }
        ivFinish.setOnClickListener {
            onFinishClick(it)
        }
        tvText.setOnClickListener {
            onTextTabClick(it)
        }
        tvColor.setOnClickListener {
            onColorTabClick(it)
        }
        setupPager()
    }

    private fun onCloseClick(view: View) {
        listener?.onCancel()
        visibility = GONE
        EventLogger.logClick("cut_text_edit", null, null, "cancel")
    }

    private fun onFinishClick(view: View) {
        // The listener is notified before the panel hides and before the log reads textBean.
        listener?.onConfirm()
        visibility = GONE
        val text = textBean.text
        val textColor = colorToHex(textBean.textColor)
        val outlineColor = colorToHex(textBean.strokeColor)
        // The outline width is logged under text_size.
        EventLogger.logClick(
            "cut_text_edit",
            null,
            null,
            "confirm",
            text,
            text_size = textBean.strokeWidth.toString(),
            text_c = outlineColor,
            text_color = textColor
        )
    }

    private fun onTextTabClick(view: View) {
        selectTextTab {
            // Pages change only through tab clicks, because setupPager turns off user swiping. The
            // callback runs after the selection flags are set.
            vpContainer.currentItem = 0
            EventLogger.logClick("cut_text_edit", null, null, "text")
        }
    }

    private fun onColorTabClick(view: View) {
        selectColorTab {
            vpContainer.currentItem = 1
            EventLogger.logClick("cut_text_edit", null, null, "color")
        }
    }

    private fun setupPager() {
        val fragments = arrayListOf<Fragment>(textEditFragment, colorEditFragment)
        pagerAdapter = EmojiPagerAdapter(fragments)
        vpContainer.adapter = pagerAdapter
        // A limit of 2 keeps both pages created at once.
        vpContainer.offscreenPageLimit = 2
        vpContainer.isUserInputEnabled = false
        vpContainer.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        vpContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Keeps the tab highlight in step with programmatic page changes. positionOffset
                // is ignored, so the highlight follows the page at the scroll's left edge.
                when (position) {
                    0 -> selectTextTab()
                    1 -> selectColorTab()
                }
            }
        })
        textEditFragment.setListener(object : CutoutTextFragment.TextSelectListener{
            override fun onTextSelected(text: String) {
                // Mutates the current bean in place, so the listener receives the same instance on
                // every change.
                textBean.text = text
                listener?.onBeanChanged(textBean)
            }
        })
        colorEditFragment.setListener(object : CutoutTextEditFragment.StyleChangeListener{
            override fun onStyleChanged(color: Int, outline: Int, size: Int) {
                textBean.textColor = color
                textBean.strokeColor = outline
                // size is stored as strokeWidth, the outline width.
                textBean.strokeWidth = size
                listener?.onBeanChanged(textBean)
            }
        })
    }

    private fun selectTextTab(callback: (() -> Unit)? = null) {
        tvText.isSelected = true
        tvColor.isSelected = false
        callback?.invoke()
    }

    private fun selectColorTab(callback: (() -> Unit)? = null) {
        tvText.isSelected = false
        tvColor.isSelected = true
        callback?.invoke()
    }

    inner class EmojiPagerAdapter(
        private val fragments: ArrayList<Fragment>
    ) : FragmentStateAdapter(context as FragmentActivity) {

        override fun getItemCount() = fragments.size

        /**
         * Returns the prebuilt instances, so each page reuses the same fragment.
         */
        override fun createFragment(position: Int) = fragments[position]
    }

    interface EditListener {
        fun onConfirm()
        fun onCancel()
        fun onBeanChanged(textBean: CutoutTextBean)
    }

    fun isTextEmpty(): Boolean {
        // Text counts as empty when it is blank or still the placeholder set by
        // createDefaultTextBean.
        return textBean.text == "点击输入文字" || textBean.text.isEmpty()
    }

    fun saveTextBean(key: String){
        textBeans[key] = textBean.copy()
    }

    /**
     * Returns null when nothing was saved under the key.
     */
    fun loadTextBean(key: String): CutoutTextBean? {
        return textBeans[key]
    }

    fun createDefaultTextBean() : CutoutTextBean {
        // Sets the placeholder text and an outline width of 50. All other fields keep the
        // CutoutTextBean defaults.
        return CutoutTextBean(text = "点击输入文字", strokeWidth = 50)
    }

    private fun colorToHex(color: Int): String {
        // Gives lowercase hex with no zero padding. For example, 0xFFFF0000 gives "#ffff0000",
        // while 0x00FF0000 gives "#ff0000".
        return "#" + Integer.toHexString(color)
    }

}
