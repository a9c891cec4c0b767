/*
 * Shows a three-day gift dialog in which the user claims each day's reward by watching a rewarded
 * ad. A ViewPager of three GiftPageFragment pages is kept in step with three day circles in a
 * DayIndicatorView: selecting a page highlights its circle and redraws the bottom button through
 * showDayStatus, and tapping a circle moves the pager. Progress is read from
 * GiftRewardManager.rewardStore as the current day and the count of claimed days, both compared
 * against 0-based page indexes. A button tap goes to onGiftButtonClick, which may call
 * claimDayReward. That method loads an ad and, once the reward is granted, gives the day's reward,
 * marks the day claimed and refreshes the button and connectors 300 ms later.
 */
package quasano

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.camera.menu.R
import com.belsaren.picku.free.CameraApp
import com.belsaren.picku.free.resource.database.ResourceLocks
import com.fennomex.camera.common.util.DialogUtils
import com.fennomex.camera.lite.ad.RewardAdLoader
import com.fennomex.camera.lite.permission.PermissionChecker
import com.fennomex.camera.lite.utils.ClickUtils
import com.fennomex.camera.lite.utils.DisplayUtils
import com.fennomex.camera.lite.utils.FaceApiTimes
import com.fennomex.camera.lite.utils.GiftRewardManager
import com.fennomex.camera.lite.utils.JsonUtils

import java.lang.reflect.Field

/**
 * 三天礼包弹窗：展示 3 天奖励，通过激励视频领取每日奖励
 */
class GiftDialogFragment : DialogFragment() {

    /**
     * Lazy, so the checker is only built the first time a day-2 claim needs its permission check.
     */
    private val permissionHelper: PermissionChecker by lazy { PermissionChecker() }

    /**
     * 当前选中的日期标题 TextView
     */
    private var dayTitleView: TextView? = null
    /**
     * 日期切换时的缩放动效
     */
    private var dayAnimator: ValueAnimator? = null
    /**
     * 防抖：记录上次发放奖励的时间戳
     */
    private var lastAdClickTime: Long = 0
    /**
     * 广告加载时的 loading 弹窗
     */
    private var adDialog: LoadingDialog? = null
    /**
     * 当前被高亮选中的日期圆圈
     */
    private var highlightedView: View? = null
    /**
     * 打开来源，用于打点
     */
    private var source: String? = null
    /**
     * dismiss 监听器
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * 日期圆放大动画的起止缩放范围：1.0f -> 1.6f
     */
    private var scaleRange = Pair(1.0f, 1.6f)

    /**
     * Sets up the dialog window before inflating the layout. If the dialog has no window, no
     * content view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window ?: return null
        val decorView = window.decorView
        // 30dp is converted to pixels and used as left and right padding on the decor view, so the
        // full-width window still leaves side margins.
        val i = DisplayUtils.dpToPx(CameraApp.getGlobalContext(), 30f)
        decorView.setPadding(i, 0, i, 0)
        val layoutParams = window.attributes
        layoutParams.windowAnimations = R.style.Animation_Design_BottomSheetDialog
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        // A transparent window background lets only the inflated layout's own shapes show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Writing the attributes back to the window is what applies the new width, height, gravity
        // and animation.
        window.attributes = layoutParams
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // close icon or code paths that dismiss it.
        getDialog()?.setCancelable(false)
        getDialog()?.setCanceledOnTouchOutside(false)
        return inflater.inflate(cn.quasano.photoeditor.R.layout.dialog_gift, container, false)

    }

    /**
     * 高亮指定日期：
     */
    private fun highlightDay(view: View, dayTitleView: TextView) {
        if (context == null)
            return
        if (activity?.isFinishing == true)
            return
        if (activity?.isDestroyed == true)
            return
        // Selecting the page that is already highlighted returns here, so the scale animation is
        // not restarted.
        if (view == highlightedView) {
            return
        }
        // Clears the previous highlight: its circle gets a transparent background and its title
        // returns to the normal color.
        highlightedView?.background = ContextCompat.getDrawable(context
                ?: CameraApp.getGlobalContext(), R.color.transparent)
        this.dayTitleView?.setTextColor(ContextCompat.getColor(context ?: CameraApp.getGlobalContext(),
                cn.quasano.photoeditor.R.color.gift_day_title_normal))
        // The old animator is reversed over 50 ms. Its update listener still targets the previous
        // circle, so that circle shrinks from 1.6 back to 1.0.
        dayAnimator?.run {
            duration = 50
            interpolator = LinearInterpolator()
            reverse()
        }
        view.background = ContextCompat.getDrawable(context
                ?: CameraApp.getGlobalContext(), cn.quasano.photoeditor.R.drawable.bg_gift_day_selected)
        dayTitleView.setTextColor(ContextCompat.getColor(context
                ?: CameraApp.getGlobalContext(), R.color.white))

        // A fresh animator grows the new circle from 1.0 to 1.6 over 200 ms. The overshoot tension
        // of 3 carries it briefly past 1.6 before it settles.
        dayAnimator = ValueAnimator.ofFloat(scaleRange.first, scaleRange.second)
        dayAnimator?.run {
            duration = 200
            interpolator = OvershootInterpolator(3f)
            addUpdateListener { animator -> scaleViewWithAnimator(view, animator) }
            start()
        }
        // Both the view and its title are stored, so the next call can undo this highlight.
        highlightedView = view
        this.dayTitleView = dayTitleView

    }

    /**
     * Copies the animator's current value to both axes, so the circle grows evenly from its pivot.
     */
    private fun scaleViewWithAnimator(view: View, animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }

    /**
     * 根据 3 天领取进度统一刷新天与天之间进度条的背景色
     */
    private fun updateDayBackgrounds() {
        // Colors the four connector segments between the day circles according to how many days
        // have been claimed.
        if (context == null)
            return
        if (activity?.isFinishing == true)
            return
        if (activity?.isDestroyed == true)
            return
        // Local helper that looks the id up in this fragment's view. If the view or id is missing,
        // the color is skipped without error.
        fun paint(id: Int, color: Int) {
            view?.findViewById<View>(id)?.background = ContextCompat.getDrawable(context
                    ?: CameraApp.getGlobalContext(), color)
        }
        val day4thColor = cn.quasano.photoeditor.R.color.gift_progress_normal
        val pColor = R.color.colorPrimary
        // With 0 claimed days, all four segments use the normal color. With 1, the two segments
        // joining day 1 and day 2 use the primary color. Any other value paints all four segments
        // in the primary color.
        when (GiftRewardManager.rewardStore.getClaimedDays(context ?: CameraApp.getGlobalContext())) {
            0 -> {
                paint(com.fennomex.camera.lite.R.id.processDay1Right, day4thColor)
                paint(com.fennomex.camera.lite.R.id.processDay2Left, day4thColor)
                paint(com.fennomex.camera.lite.R.id.processDay2Right, day4thColor)
                paint(com.fennomex.camera.lite.R.id.processDay3Left, day4thColor)
            }
            1 -> {
                paint(com.fennomex.camera.lite.R.id.processDay1Right, pColor)
                paint(com.fennomex.camera.lite.R.id.processDay2Left, pColor)
                paint(com.fennomex.camera.lite.R.id.processDay2Right, day4thColor)
                paint(com.fennomex.camera.lite.R.id.processDay3Left, day4thColor)
            }
            else -> {
                paint(com.fennomex.camera.lite.R.id.processDay1Right, pColor)
                paint(com.fennomex.camera.lite.R.id.processDay2Left, pColor)
                paint(com.fennomex.camera.lite.R.id.processDay2Right, pColor)
                paint(com.fennomex.camera.lite.R.id.processDay3Left, pColor)
            }
        }
    }

    /**
     * 根据当前天数和领取进度决定底部按钮的展示形态：
     */
    private fun showDayStatus(i: Int) {
        // Sets the icon, text and background of the bottom button for page index i, which runs
        // from 0 to 2.
        if (activity?.isFinishing == true)
            return
        if (activity?.isDestroyed == true)
            return
        val currentTimeMillis = System.currentTimeMillis()
        // currentDay decides whether page i is already unlocked. next, the claimed count, is also
        // the index of the first unclaimed day.
        val currentDay = GiftRewardManager.rewardStore.getCurrentDay(context?.applicationContext ?: CameraApp.getGlobalContext())
        //从0开始计
        val next = GiftRewardManager.rewardStore.getClaimedDays(context?.applicationContext ?: CameraApp.getGlobalContext())
        val j: Long

        when {
            // For a page that is not unlocked yet, the wait lasts until DayTimeUtils.getStartOfDay
            // of the moment (i - currentDay) days from now. The button is shown disabled with that
            // countdown as its text.
            i > currentDay -> {
                // 天数之后
                j = (DayTimeUtils.getStartOfDay((i - currentDay) * 86400000 + currentTimeMillis) - currentTimeMillis)
                view?.findViewById<ImageView>(com.fennomex.camera.lite.R.id.ivGet)?.visibility = View.GONE
                view?.findViewById<TextView>(com.fennomex.camera.lite.R.id.tvGet)?.text = formatCountdown(j)
                view?.findViewById<RelativeLayout>(com.fennomex.camera.lite.R.id.rlGet)?.background =
                        ContextCompat.getDrawable(context?.applicationContext ?: CameraApp.getGlobalContext(), cn.quasano.photoeditor.R.drawable.bg_gift_button_disabled)
            }
            // Example with next = 1: on page 1 the claim button is shown, because next <= i. On
            // page 0 the page counts as already claimed.
            i <= currentDay -> {
                // 天数之前
                if (next <= i) {
                    //未领取
                    view?.findViewById<ImageView>(com.fennomex.camera.lite.R.id.ivGet)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(com.fennomex.camera.lite.R.id.ivGet)?.setImageResource(cn.quasano.photoeditor.R.drawable.ic_gift_claim)
                    view?.findViewById<TextView>(com.fennomex.camera.lite.R.id.tvGet)?.text = getString(cn.quasano.photoeditor.R.string.gift_claim)
                    view?.findViewById<RelativeLayout>(com.fennomex.camera.lite.R.id.rlGet)?.background =
                            ContextCompat.getDrawable(context?.applicationContext ?: CameraApp.getGlobalContext(), cn.quasano.photoeditor.R.drawable.bg_gift_button_claim)
                } else {
                    view?.findViewById<ImageView>(com.fennomex.camera.lite.R.id.ivGet)?.visibility = View.GONE
                    // A claimed day 1 (index 0) gets an active "use now" button with the primary
                    // background, which onGiftButtonClick turns into openTemplateDetail. Claimed
                    // days 2 and 3 show a disabled "claimed" state.
                    if (i == 0) {
                        view?.findViewById<TextView>(com.fennomex.camera.lite.R.id.tvGet)?.text =
                                getString(cn.quasano.photoeditor.R.string.gift_use_now)
                        view?.findViewById<RelativeLayout>(com.fennomex.camera.lite.R.id.rlGet)?.background =
                                ContextCompat.getDrawable(context?.applicationContext ?: CameraApp.getGlobalContext(), R.drawable.rectangle_color_primary_50dp)
                        //已领取
                        view?.findViewById<ImageView>(com.fennomex.camera.lite.R.id.ivGet)?.visibility = View.VISIBLE
                        view?.findViewById<ImageView>(com.fennomex.camera.lite.R.id.ivGet)?.setImageResource(cn.quasano.photoeditor.R.drawable.ic_gift_use)
                    } else {
                        //已领取
                        view?.findViewById<TextView>(com.fennomex.camera.lite.R.id.tvGet)?.text =
                                getString(cn.quasano.photoeditor.R.string.gift_claimed)
                        view?.findViewById<RelativeLayout>(com.fennomex.camera.lite.R.id.rlGet)?.background =
                                ContextCompat.getDrawable(context?.applicationContext ?: CameraApp.getGlobalContext(), cn.quasano.photoeditor.R.drawable.bg_gift_button_disabled)
                    }
                }
            }
        }
    }

    /**
     * Splits the milliseconds, rounding down, into whole days, hours within the day and minutes
     * within the hour. Each field is padded to two digits.
     */
    private fun formatCountdown(remainingTime: Long): String {
        var j = remainingTime
        val days = j / 86400000
        var remaining = j % 86400000
        val hours = remaining / 3600000
        // j % 3600000 equals remaining % 3600000, so this gives the minutes left inside the
        // current hour.
        remaining = j % 3600000
        var minutes = remaining / 60000
        // A wait of less than one minute is shown as 1 minute rather than 00:00. Example:
        // 118,800,000 ms gives 1 day, 9 hours and 0 minutes, shown as "01 <day> 09:00 <unlock>".
        if (days == 0L && hours == 0L && minutes == 0L) {
            minutes = 1
        }
        val daysString = if (days > 9) days.toString() else "0$days"
        val hoursString = if (hours > 9) hours.toString() else "0$hours"
        val minutesString = if (minutes > 9) minutes.toString() else "0$minutes"
        return "$daysString ${getString(cn.quasano.photoeditor.R.string.gift_countdown_day)} $hoursString:$minutesString ${getString(cn.quasano.photoeditor.R.string.gift_countdown_unlock)}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val i=GiftRewardManager.rewardStore.getClaimedDays(CameraApp.getGlobalContext())
        // PeriodicEventManager.startDdayTimer is started only while fewer than 3 days have been
        // claimed.
        if(i<3){
            PeriodicEventManager.startDdayTimer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are method references. The handlers all look views up through this.view when
        // they run.
        this.view?.findViewById<ImageView>(com.fennomex.camera.lite.R.id.ivClose)?.setOnClickListener(::onCloseClick)
        this.view?.findViewById<RelativeLayout>(com.fennomex.camera.lite.R.id.rlGet)?.setOnClickListener(::onGiftButtonClick)

        this.view?.findViewById<ConstraintLayout>(com.fennomex.camera.lite.R.id.flDay1)?.setOnClickListener(::onDay1Click)
        this.view?.findViewById<ConstraintLayout>(com.fennomex.camera.lite.R.id.flDay2)?.setOnClickListener(::onDay2Click)
        this.view?.findViewById<ConstraintLayout>(com.fennomex.camera.lite.R.id.flDay3)?.setOnClickListener(::onDay3Click)

        // 预加载 3 页
        this.view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.offscreenPageLimit = 3
        // Only onPageSelected has a body. Every page change, whether from a swipe, a circle tap or
        // code, highlights the matching circle and refreshes the button.
        this.view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(i: Int) {

                when (i) {
                    0 -> {
                        // The layout must contain view_day1 and tvDay1. The non-null assertion and
                        // the cast both depend on them being there, and pages 1 and 2 need their
                        // day 2 and day 3 views the same way.
                        val dayView = view?.findViewById<View>(com.fennomex.camera.lite.R.id.view_day1)!!
                        val dayTitleView = view?.findViewById<View>(com.fennomex.camera.lite.R.id.tvDay1) as TextView
                        highlightDay(dayView, dayTitleView)
                    }
                    1 -> {
                        val dayView = view?.findViewById<View>(com.fennomex.camera.lite.R.id.view_day2)!!
                        val dayTitleView = view?.findViewById<View>(com.fennomex.camera.lite.R.id.tvDay2) as TextView
                        highlightDay(dayView, dayTitleView)
                    }
                    2 -> {
                        val dayView = view?.findViewById<View>(com.fennomex.camera.lite.R.id.view_day3)!!
                        val dayTitleView = view?.findViewById<View>(com.fennomex.camera.lite.R.id.tvDay3) as TextView
                        highlightDay(dayView, dayTitleView)
                    }
                }
                // Runs after the highlight, so the button always describes the page now shown.
                showDayStatus(i)

            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })

        // Page order 0..2 must match the day indexes used by showDayStatus, onGiftButtonClick and
        // claimDayReward.
        val fragments = arrayListOf(
                GiftPageFragment.newInstance(cn.quasano.photoeditor.R.drawable.gift_day1_image, GiftRewardManager.rewardStore.getDay1Reward(), cn.quasano.photoeditor.R.drawable.gift_day1_icon, getString(cn.quasano.photoeditor.R.string.gift_title_day1)),
                GiftPageFragment.newInstance(cn.quasano.photoeditor.R.drawable.gift_day2_image, GiftRewardManager.rewardStore.getDay2Reward(), cn.quasano.photoeditor.R.drawable.gift_day2_icon, getString(cn.quasano.photoeditor.R.string.gift_title_day2)),
                GiftPageFragment.newInstance(cn.quasano.photoeditor.R.drawable.gift_day3_image, GiftRewardManager.rewardStore.getDay3Reward(), cn.quasano.photoeditor.R.drawable.gift_day3_icon, getString(cn.quasano.photoeditor.R.string.gift_title_day3)))
        // The pages are hosted by childFragmentManager, so they belong to this dialog.
        view.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.adapter = GiftPagerAdapter(childFragmentManager, fragments)

        val bottomNav = view.findViewById<DayIndicatorView>(com.fennomex.camera.lite.R.id.bottomNav)
        bottomNav?.apply {
            // A bottomNavHeight of 0 means the layout's own height is kept.
            if (bottomNavHeight != 0) {
                layoutParams.height = bottomNavHeight
            }
            addDayView(view.findViewById(com.fennomex.camera.lite.R.id.view_day1))
            addDayView(view.findViewById(com.fennomex.camera.lite.R.id.view_day2))
            addDayView(view.findViewById(com.fennomex.camera.lite.R.id.view_day3))
            // Posting delays onBottomNavReady until after the next layout pass, when the indicator
            // and its day views are measured.
            post { onBottomNavReady(this) }
        }
        dialog?.setOnShowListener { di -> noOpDismiss(di) }
        // Records that the dialog was shown, together with the open source and the store's report
        // state.
        EventTracker.logShow("gift_window", source,GiftRewardManager.rewardStore.getReportState(context?:CameraApp.getGlobalContext()))
    }

    private fun onCloseClick(view: View) {
        // Allows state loss, so closing after the activity has saved its state does not throw.
        dismissAllowingStateLoss()
    }

    /**
     * Decides what a button tap does by comparing the current page index with currentDay and with
     * the claimed count next.
     */
    private fun onGiftButtonClick(view: View) {
        if (context == null)
            return
        // ClickUtils can reject rapid repeated taps before any other check runs.
        if(!ClickUtils.isClickAllowed())
            return
        if (activity?.isFinishing == true)
            return
        if (activity?.isDestroyed == true)
            return
        // The non-null assertion requires the pager to be present in the current view.
        val index = this.view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)!!.currentItem
        val currentDay = GiftRewardManager.rewardStore.getCurrentDay(context?.applicationContext ?: CameraApp.getGlobalContext())
        //从0开始计
        val next = GiftRewardManager.rewardStore.getClaimedDays(context?.applicationContext ?: CameraApp.getGlobalContext())
        // On a page that is not unlocked yet, the tap is only logged, because the button already
        // shows the countdown.
        if (index > currentDay) {
            EventTracker.logClick("gift_button_other",source,GiftRewardManager.rewardStore.getReportState(context?:CameraApp.getGlobalContext()))
            return
        }

        // The page is exactly the next unclaimed day, so this is the only branch that starts a
        // claim. The event name depends on the day.
        if (next == index) {
            val which = when{index == 0 -> "gift_button_1"
                index==1->"gift_button_2"
                else->"gift_button_3"}
            EventTracker.logClick(which,source,GiftRewardManager.rewardStore.getReportState(context?:CameraApp.getGlobalContext()))

            if (index == 1) {
                // Day 2 first goes through the permission checker. When it returns true, this tap
                // does not start a claim.
                if (permissionHelper.checkAndRequest(activity, "gift_pack", false)) {
                    return
                }
            }
            claimDayReward(index)
            return
        }

        // An earlier day is still unclaimed, so the pager jumps to it and the toast names it with
        // a 1-based number. Example: with next = 0, a tap on day 3 moves to page 0 and the toast
        // shows 1.
        if (next<index) {
            this.view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.setCurrentItem(next, true)
            ToastUtils.showToast(context ?: CameraApp.getGlobalContext(), getString(cn.quasano.photoeditor.R.string.gift_claim_previous_first, next + 1))
            EventTracker.logClick("gift_button_other",source,GiftRewardManager.rewardStore.getReportState(context?:CameraApp.getGlobalContext()))
        }else if(index==0&&next>index){
            openTemplateDetail()
            EventTracker.logClick("gift_button",source,GiftRewardManager.rewardStore.getReportState(context?:CameraApp.getGlobalContext()))
        }
    }

    /**
     * Changing the page triggers onPageSelected, which does the highlighting and the button
     * update. The three day handlers differ only in the target index.
     */
    private fun onDay1Click(view: View) {
        this.view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.currentItem = 0
    }

    private fun onDay2Click(view: View) {
        this.view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.currentItem = 1
    }

    private fun onDay3Click(view: View) {
        this.view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.currentItem = 2
    }

    /**
     * Runs once after the indicator is laid out. It paints the connectors and opens the pager on
     * the current day.
     */
    private fun onBottomNavReady(navView: DayIndicatorView) {
        updateDayBackgrounds()

        var index = GiftRewardManager.rewardStore.getCurrentDay(navView.context?:CameraApp.getGlobalContext())
        // 最多只有 3 天
        if (index > 2) {
            index = 2
        }
        // After clamping, index is 0, 1 or 2. Values below 0 also fall into the day-3 branch.
        val dayView = when (index) {
            0 -> view?.findViewById<View>(com.fennomex.camera.lite.R.id.view_day1)
            1 -> view?.findViewById<View>(com.fennomex.camera.lite.R.id.view_day2)
            else -> view?.findViewById<View>(com.fennomex.camera.lite.R.id.view_day3)
        }
        val dayTitleView = when (index) {
            0 -> view?.findViewById<View>(com.fennomex.camera.lite.R.id.tvDay1) as TextView?
            1 -> view?.findViewById<View>(com.fennomex.camera.lite.R.id.tvDay2) as TextView?
            else -> view?.findViewById<View>(com.fennomex.camera.lite.R.id.tvDay3) as TextView?
        }
        // Called directly because, when index is 0, the pager is already on that page and
        // setCurrentItem fires no page selection.
        showDayStatus(index)
        view?.findViewById<ViewPager>(com.fennomex.camera.lite.R.id.view_pager)?.setCurrentItem(index)

        // The highlight runs 200 ms later through the title view's handler. dayView must be
        // non-null by then.
        dayTitleView?.postDelayed({ onDayHighlightDelayed(dayView!!, dayTitleView) }, 200)

    }

    private fun onDayHighlightDelayed(view: View, tvDay: TextView) {
        highlightDay(view, tvDay)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener is told once and then cleared, so a later dismiss does not call it
        // again.
        dismissListener?.onDismiss(dialog)
        dismissListener = null
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe fields by reflection, as the base
     * show does, then commits the add with state loss allowed. This lets showing after the host
     * has saved its state go through without an exception.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // javaClass.superclass is DialogFragment only because this class extends it directly.
            // If the fields are not found, the exception is printed and the add still happens.
            val mDismissedF: Field? = javaClass.superclass?.getDeclaredField("mDismissed")
            val mShownByMeF: Field? = javaClass.superclass?.getDeclaredField("mShownByMe")
            mDismissedF?.isAccessible = true
            mShownByMeF?.isAccessible = true
            mDismissedF?.setBoolean(this, false)
            mShownByMeF?.setBoolean(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    private fun openTemplateDetail() {
        if (context == null)
            return
        if (activity?.isFinishing == true)
            return
        if (activity?.isDestroyed == true)
            return
        // Builds the template_detail deep link with the gift category id, a fixed title and the
        // first gift template as the selected item.
        val url = DeepLinkManager.getFullDeepLinkUri("template_detail").buildUpon()
                .appendQueryParameter("extra_id", mGiftTemplateCategoryId)
                .appendQueryParameter("extra_title", "Invisible Me")
                .appendQueryParameter("selected", mGiftTemplateIds[0])
                .build().toString()
        DeepLinkManager.openDeepLink(url, requireContext())
        // Dismisses after opening the link, so the dialog does not stay on top of the opened
        // screen.
        dismissAllowingStateLoss()
    }

    private fun claimDayReward(index: Int) {
        if (activity?.isFinishing == true)
            return
        if (activity?.isDestroyed == true)
            return
        // The loader comes from getInstance, and setListener is called on every claim with a
        // listener that captures this index.
        val adHelper = RewardAdLoader.getInstance(requireContext())
        adHelper.setListener(object : RewardAdLoader.Listener {
            override fun onAdClicked() {}

            // Every error dismisses the loading dialog. Only error code "1002" also shows the
            // no-network toast.
            override fun onError(errorCode: AdError2) {
                if ("1002" == errorCode.code) {
                    ToastUtils.showToastRes(context
                            ?: CameraApp.getGlobalContext(), R.string.no_network)
                }
                DialogUtils.dismissDialog(adDialog)
            }

            override fun onLoadFailed(adErrorCode: AdError2) {
                ToastUtils.showToastRes(context
                        ?: CameraApp.getGlobalContext(), R.string.store_load_failed)
                DialogUtils.dismissDialog(adDialog)
            }

            override fun onAdClosed() {}

            // The dismiss listener is removed first, so closing the loading dialog here does not
            // call onAdDialogDismiss and cancel the ad that is now showing.
            override fun onAdShown() {
                adDialog?.setOnDismissListener(null)
                DialogUtils.dismissDialog(adDialog)

            }

            override fun onRewarded() {
                val current = System.currentTimeMillis()
                // A reward arriving within 10 seconds of the last one is ignored. Example: rewards
                // at t and t+3 s grant once. The first reward always passes because
                // lastAdClickTime starts at 0.
                if (current - lastAdClickTime < 10000L)
                    return
                lastAdClickTime = current
                when (index) {
                    0 -> {
                        // The day-1 reward passes every gift template id to
                        // ResourceLocks.lockResources.
                        ResourceLocks.lockResources(mGiftTemplateIds)
                    }
                    1 -> {
                        // The day-2 reward adds 10 uses to whichever counter JsonUtils selects.
                        // The preference path reads a default from
                        // AppConfig.getDefaultFaceApiTimes(5) when the key is absent.
                        if (JsonUtils.useNewFaceApiCounter()) {
                            val remainCount = FaceApiTimes.getTimes()
                            FaceApiTimes.setTimes(remainCount + 10)
                        } else {
                            val remainCount = PrefsUtils.getInt("key_use_face_api_times", AppConfig.getDefaultFaceApiTimes(5))
                            PrefsUtils.setInt("key_use_face_api_times", remainCount + 10)
                        }
                    }
                    2 -> {
                        GiftRewardGranter.grantDay3Reward(context?:CameraApp.getGlobalContext())
                    }
                }

                // The day is marked claimed after its reward is given, whatever the index, so the
                // claimed count moves to the next day.
                GiftRewardManager.rewardStore.markDayClaimed(context?:CameraApp.getGlobalContext())
                // The refresh is posted 300 ms later on the button. It runs only if the view still
                // exists at that point.
                view?.findViewById<RelativeLayout>(com.fennomex.camera.lite.R.id.rlGet)?.postDelayed({ applyDayState(index) },
                  300)

            }
        })
        // A single loading dialog is created and reused across claims. It stays cancelable so the
        // user can back out of a slow load.
        if (adDialog == null) {
            adDialog = LoadingDialog(context).apply {
                setCancelable(true)
                setOnDismissListener { di: DialogInterface? -> onAdDialogDismiss(adHelper, di) }
            }
        }
        // The dismiss listener is set again on every claim, because onAdShown may have cleared it
        // during an earlier claim.
        adDialog?.setOnDismissListener { di: DialogInterface? -> onAdDialogDismiss(adHelper, di) }
        DialogUtils.showDialog(adDialog)

        // Each day has its own placement id. Any other index falls back to the day-1 id.
        val positionId = when (index) {
            0 -> "PickU2_GiftResDay1_Reward_VC111"
            1 -> "PickU2_GiftResDay2_Reward_VC111"
            2 -> "PickU2_GiftResDay3_Reward_VC111"
            else -> "PickU2_GiftResDay1_Reward_VC111"
        }
        adHelper.load(positionId)
    }

    /**
     * Closes any remaining loading dialog and then redraws the button and connectors from the
     * updated claimed count.
     */
    private fun applyDayState(index: Int) {
        DialogUtils.dismissDialog(adDialog)
        showDayStatus(index)
        updateDayBackgrounds()
    }

    private fun onAdDialogDismiss(adHelper: RewardAdLoader, di: DialogInterface?) {
        // Dismissing the loading dialog before the ad shows, for example by pressing back, cancels
        // the pending load.
        adHelper.cancel()
    }

    /**
     * Used as the dialog's show listener. It has no body.
     */
    private fun noOpDismiss(di: DialogInterface?) {}

    /**
     * Serves a fixed, prebuilt list. getItem returns the same fragment instances rather than
     * creating new ones.
     */
    class GiftPagerAdapter(fm: FragmentManager, mData: List<Fragment>) : FragmentStatePagerAdapter(fm) {
        private val fragments: List<Fragment> = mData

        override fun getItem(i: Int): Fragment = fragments[i]

        override fun getCount(): Int = fragments.size
    }

    companion object {
        /**
         * Shared by all instances. When it is 0, the indicator keeps the height from its layout.
         */
        private var bottomNavHeight: Int = 0

        /**
         * The first id is preselected in the template deep link, and the whole list is passed to
         * ResourceLocks when day 1 is rewarded.
         */
        val mGiftTemplateIds: ArrayList<String> by lazy {
            arrayListOf("10832", "10813", "10814", "10815", "10833")
        }

        /**
         * Sent as extra_id in the template_detail deep link.
         */
        val mGiftTemplateCategoryId: String by lazy {
            "10020292"
        }
    }
}
