/*
 * Hosts the home screen: a non-swipeable pager of fragments under a hand-driven bottom tab bar,
 * plus routing for shortcut and notification intents and an interstitial on exit. In app-store
 * mode, onCreate hands off to AppStoreMainActivity. Otherwise it wires the tab bar (setupViews),
 * builds the pager (readFormSource) and starts SDK init off the main thread, and onPostCreate
 * later preloads ads and shows the privacy tip or home popup. Tab clicks switch pages, repaint the
 * tab bar through the highlight helpers and log through trackTabClick. Intent tags are dispatched
 * by handleExtraTag and handleNotificationTag, both at creation and in onNewIntent.
 */
package cn.quasano

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.quasano.photoeditor.R
import com.belsaren.picku.free.CameraApp
import com.belsaren.picku.free.activity.BaseHomeActivity
import com.belsaren.picku.free.activity.CommonSplashAdActivity
import com.belsaren.picku.free.activity.HomeTab
import com.belsaren.picku.free.activity.StartupTaskManager
import com.belsaren.picku.free.template.RecommendPlayListActivity
import com.belsaren.picku.free.template.TemplateHomeFragment
import com.belsaren.picku.free.template.TemplateTabConfig
import com.belsaren.picku.free.view.PrivacyTipHelper
import com.fennomex.camera.lite.ad.AdLoader
import com.fennomex.camera.lite.ad.AdWarmUpHelper
import com.fennomex.camera.lite.utils.AppInitUtils
import com.fennomex.camera.lite.utils.ClickUtils
import com.fennomex.camera.lite.utils.EventBusHelper
import com.fennomex.camera.lite.utils.HomeExitFlag
import com.fennomex.camera.lite.utils.HomePopupHelper
import com.fennomex.camera.lite.utils.PageType
import quasano.AdPlacementKeys
import quasano.AppConfig
import quasano.CameraLauncher
import quasano.DeeplinkHelper
import quasano.DiscoverFragment
import quasano.EventLogger
import quasano.FeatureSwitch
import quasano.FragmentListPagerAdapter
import quasano.InterstitialAd
import quasano.InterstitialAdHelper
import quasano.LaunchState
import quasano.MineFragment
import quasano.NoScrollViewPager
import quasano.PageStatsHelper
import quasano.PermissionUtils
import quasano.SetupActivity
import quasano.SystemUiUtils
import quasano.WebPageLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.ixlarel.bridge.openapi.widget.AdViewBinder
import java.util.ArrayList
import com.fennomex.camera.lite.R as LiteR

class MainActivity : BaseHomeActivity(), View.OnClickListener {
    // Set once the exit interstitial is shown; the activity then finishes on restart.
    private var mSplashShown: Boolean = false
    // Set while the privacy tip is on screen.
    private var mPrivacyTipShown: Boolean = false
    /**
     * When non-null, readFormSource records it as the home_page stat.
     */
    private var mHomePageTag: String? = null
    /**
     * Built in readFormSource, then released and set to null in onDestroy. After that,
     * getFragmentForPage returns null.
     */
    private var mAdapter: FragmentListPagerAdapter? = null
    /**
     * Holds the last state reported by the home fragment's scroll listener. Tab 1 taps and the
     * wallpaper shortcuts scroll home to the top only while it is true.
     */
    private var mHomeTabActive: Boolean = false
    /**
     * Created in createFragments and always placed at pager index 0.
     */
    private var mHomeFragment: TemplateHomeFragment? = null
    /**
     * Assigned only when the feature switch and mUseMineTab are both on. Reading it in any other
     * case throws UninitializedPropertyAccessException.
     */
    private lateinit var mMoreFragment: DiscoverFragment
    /**
     * The same list that createFragments hands to the adapter.
     */
    private var mFragments: ArrayList<Fragment>? = null
    /**
     * Shortcut tag from the extra_tag extra. Together with mNotificationTag, it drives the routing
     * in handleExtraTag and handleNotificationTag.
     */
    private var mExtraTag: String? = null
    private var mNotificationTag: String? = null
    /**
     * Request code for the READ_PHONE_STATE prompt in initSdks.
     */
    private val REQUEST_CODE = 1000
    override fun getLayoutId(): Int {
        return R.layout.at
    }
    /**
     * Decides which of the shutter and tab-2 slots opens the cutout picker and which opens the
     * camera. The two slots always take opposite roles.
     */
    private val mUseShutterTab: Boolean = AppConfig.isCutoutTabEnabled()
    /**
     * Controls the visibility of tabs 2 and 3, whether DiscoverFragment is added, tab 4's pager
     * index, and the page numbers logged in trackTabClick.
     */
    private val mUseMineTab: Boolean = TemplateTabConfig.isEnabled()

    /**
     * Handles no messages itself. Returning false reports every message as not handled here.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun initContentView() {
    }

    /**
     * Adds two placements, 94 and 100, on top of whatever the base class preloads.
     */
    override fun preloadAds() {
        super.preloadAds()
        AdLoader.preload(AdPlacementKeys.getAdPlacementKey(94))
        AdLoader.preload(AdPlacementKeys.getAdPlacementKey(100))
    }

    override fun clearNeedsRefresh() {
        super.clearNeedsRefresh()
    }

    /**
     * The tab types are the fixed seven-entry list from getPageTypeList.
     */
    override fun getTabTypes(): List<Int> {
        return getPageTypeList()
    }

    fun getPageTypeList(): ArrayList<Int> {
        return arrayListOf(6, 7, 8, 9, 10, 12, 11)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read only on a fresh start. After a state restore both tags stay null, so
        // neither handler acts on them.
        mExtraTag = if (savedInstanceState == null) intent?.getStringExtra(EXTRA_TAG) else null
        mNotificationTag = if (savedInstanceState == null) intent?.getStringExtra(NOTIFICATION_EXTRA_TAG) else null
        // In app-store mode, the tags are still routed before this activity starts
        // AppStoreMainActivity and finishes. No views or pager are set up in that case.
        if (AppConfig.isAppStoreMode()) {
            AppStoreMainActivity.startActivity(this)
            handleExtraTag()
            handleNotificationTag()
            finish()
            return
        }
        // Views are wired before the adapter is attached. The intent tags are handled at the end
        // of readFormSource, once the pager has pages to switch to.
        setupViews()
        readFormSource()
        // SDK init and startup tasks run on the IO dispatcher, so they stay off the main thread
        // during creation.
        CoroutineScope(Dispatchers.IO).launch {
            AppInitUtils.init(application)
            StartupTaskManager.getInstance(application).start(this@MainActivity)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Creation is done, so the launch flag is cleared.
        LaunchState.isLaunching = false
        // Everything below waits CameraApp.FIRST_START_DELAY. The interstitial for key 72 is
        // preloaded first. Then exactly one follow-up happens: the privacy tip with the
        // phone-state prompt, message 1009 if the home popup should show, or message 1004
        // otherwise. Both messages are sent 500 ms later.
        getHandler().postDelayed({
            val spHelper: InterstitialAdHelper = InterstitialAdHelper
            val ruleKey: Int = 72
            spHelper.preload(this, ruleKey)
            // Showing the tip sets mPrivacyTipShown. onResume uses that flag to hide the tip and
            // give the popup the turn it skips here.
            if (PrivacyTipHelper.shouldShow(application)) {
                findViewById<FrameLayout>(LiteR.id.privacy_root_layout).visibility = View.VISIBLE
                findViewById<TextView>(LiteR.id.tip).setText(R.string.a9i)
                mPrivacyTipShown = true
                initSdks()
                PrivacyTipHelper.markShown(application)
            } else if (HomePopupHelper.shouldShow(this, PageType.TYPE_FIRST_PAGE)) {
                getHandler().sendEmptyMessageDelayed(1009, 500)
            } else {
                getHandler().sendEmptyMessageDelayed(1004, 500)
            }
        }, CameraApp.FIRST_START_DELAY)
    }

    /**
     * Prompts only on API 23 and above, where runtime permissions exist, and only while
     * READ_PHONE_STATE is currently denied.
     */
    private fun initSdks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_PHONE_STATE
                    ), REQUEST_CODE
                )
            }
        }
    }

    /**
     * Both tags are overwritten from the new intent, becoming null if it lacks the extras, and are
     * then routed. The operate branch of handleNotificationTag reads its URL from getIntent(),
     * which this method does not replace, so that URL comes from the intent the activity was
     * started with.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mExtraTag = intent?.getStringExtra(EXTRA_TAG)
        mNotificationTag = intent?.getStringExtra(NOTIFICATION_EXTRA_TAG)
        handleExtraTag()
        handleNotificationTag()
    }

    /**
     * Once the exit interstitial has been shown, coming back to this activity finishes it instead
     * of showing home again.
     */
    override fun onRestart() {
        super.onRestart()
        if (mSplashShown) {
            finish()
            return
        }
        val activityLifeType: PageType = PageType.TYPE_FIRST_PAGE
        // Queues the home popup as message 1009, unless a popup is already on screen.
        if (!HomePopupHelper.isShowing() && HomePopupHelper.shouldShow(this, activityLifeType)) {
            getHandler().sendEmptyMessageDelayed(1009, 500)
        }
    }

    override fun onResume() {
        super.onResume()
        // On the next resume after the tip was shown, the tip is hidden and the popup is checked.
        // The flag is then cleared so this happens only once.
        if (mPrivacyTipShown) {
            findViewById<FrameLayout>(LiteR.id.privacy_root_layout).visibility = View.GONE
            val activityLifeType: PageType = PageType.TYPE_FIRST_PAGE
            if (HomePopupHelper.shouldShow(this, activityLifeType)) {
                getHandler().sendEmptyMessageDelayed(1009, 500)
            }
            mPrivacyTipShown = false
        }
        // The status bar is black only while tab 3's icon is selected, matching the tab 3 click.
        // onPause resets it to white.
        SystemUiUtils.setStatusBarColor(
            this,
            if (findViewById<ImageView>(LiteR.id.iv_tab_3)?.isSelected == true) Color.BLACK else Color.WHITE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released and detached from the pager, then HomeExitFlag is set.
        mAdapter?.release()
        this.mAdapter = null
        findViewById<NoScrollViewPager>(LiteR.id.main_view_pager)?.setAdapter(null)
        HomeExitFlag.set(true)
    }

    /**
     * Request code 1100 also posts event 4 on the event bus. Every result is then forwarded to the
     * fragment at HomeTab.HOME's index.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1100) {
            EventBusHelper.post(EventBusHelper.Event(4))
        }
        getFragmentForPage(HomeTab.HOME)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The exit goes through showSplashAd rather than finishing directly.
     */
    override fun exitAfterBackPress() {
        showSplashAd()
    }

    /**
     * Inflates a fresh ad container on each call and shows the interstitial into view R.id.apl
     * when InterstitialAdHelper reports the ad valid; otherwise it finishes at once. Once an ad is
     * shown, InterstitialAdListener.onAdClosed finishes the activity. mSplashShown also makes
     * onRestart finish it.
     */
    private fun showSplashAd() {
        val root: ViewGroup =
            View.inflate(applicationContext, R.layout.n2, null) as ViewGroup
        val ad: InterstitialAd? = InterstitialAdHelper.getAd(this)
        if (InterstitialAdHelper.isAdValid(ad)
        ) {
            val adViewBinder: AdViewBinder = AdViewBinder.Builder(root)
                .splashViewId(R.id.apl)
                .build()
            ad?.setInteractionListener(InterstitialAdListener(ad, this))
            ad?.show(adViewBinder)
            mSplashShown = true
        } else {
            finish()
        }
    }

    /**
     * Wires all five tab views to onClick, paints tab 1 as selected, and then sets visibility and
     * the labels for the shutter and tab 2. Tabs 2 and 3 follow mUseMineTab together: both visible
     * when it is on, both gone when it is off. Tab 4 is always visible.
     */
    private fun setupViews() {
        findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setNoScroll(true)
        findViewById<LinearLayout>(LiteR.id.ll_tab_1).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.ll_tab_2).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.ll_tab_4).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.ll_tab_3).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.rl_shutter_tab).setOnClickListener(this)
        parseIntentData()
        // Both branches of the mUseShutterTab check below overwrite these tab-2 defaults.
        setupTab2Defaults()
        findViewById<LinearLayout>(LiteR.id.ll_tab_4).visibility = View.VISIBLE
        findViewById<LinearLayout>(LiteR.id.ll_tab_3).visibility = if (mUseMineTab) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(LiteR.id.ll_tab_2).visibility = if (!mUseMineTab) View.GONE else View.VISIBLE
        // The shutter and tab-2 slots swap icon and label with mUseShutterTab, matching their
        // swapped actions in onClick. Tab 2's text color is the same in both branches.
        if (mUseShutterTab) {
            findViewById<ImageView>(LiteR.id.iv_shutter_icon)?.setImageResource(R.drawable.a4y)
            findViewById<TextView>(LiteR.id.tv_shutter_title)?.text = getString(R.string.a_i)
            findViewById<ImageView>(LiteR.id.iv_tab_2)?.setImageResource(R.drawable.ya)
            val textView: TextView? = findViewById(LiteR.id.tv_tab_2)
            textView?.setText(R.string.a2h)
            textView?.setTextColor(ContextCompat.getColor(this, R.color.fg))
        } else {
            findViewById<ImageView>(LiteR.id.iv_shutter_icon)?.setImageResource(R.drawable.a4z)
            findViewById<TextView>(LiteR.id.tv_shutter_title)?.text = getString(R.string.a2h)
            findViewById<ImageView>(LiteR.id.iv_tab_2)?.setImageResource(R.drawable.a4x)
            val textView: TextView? = findViewById(LiteR.id.tv_tab_2)
            textView?.setText(R.string.a_i)
            textView?.setTextColor(ContextCompat.getColor(this, R.color.fg))
        }
    }

    /**
     * Builds the fragments and the adapter, records the home page stat when mHomePageTag is set,
     * attaches the page listener, and routes the intent tags last.
     */
    private fun readFormSource() {
        val fragments: ArrayList<Fragment> = createFragments()
        val supportFragmentManager: FragmentManager = this.supportFragmentManager
        mAdapter = FragmentListPagerAdapter(
            fragments,
            supportFragmentManager
        )
        findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setAdapter(mAdapter)
        mHomePageTag?.let {
            PageStatsHelper.record(
                this,
                "home_page",
                it
            )
        }
        // PageChangeListener's callbacks are all empty. Tab highlighting is driven by onClick and
        // the tag handlers, not by page changes.
        val onPageChangeListener: PageChangeListener =
            PageChangeListener()
        findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).addOnPageChangeListener(onPageChangeListener)
        handleExtraTag()
        handleNotificationTag()
    }

    override fun onClick(v: View) {
        // Clicks that ClickUtils does not allow are ignored entirely, logging included.
        if (!ClickUtils.isClickAllowed()) {
            return
        }
        val viewId: Int = v.getId()

        when (viewId) {
            // Tab 4's index follows the page order built in createFragments. With mUseMineTab the
            // pages are home, discover, mine, so the index is 2. Without it the pages are home and
            // mine, so the index is 1.
            LiteR.id.ll_tab_4 -> {
                findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setCurrentItem(if (mUseMineTab) 2 else 1)
                mHomeFragment?.scrollToTop()
                // Repaints the tab bar with tab 4 highlighted.
                preloadNativeAd()
                SystemUiUtils.setStatusBarColor(this, Color.WHITE)
            }

            // Neither this slot nor tab 2 changes the pager page. When mUseShutterTab is off, the
            // shutter opens the cutout picker and tab 2 opens the camera. When it is on, the roles
            // are reversed.
            LiteR.id.rl_shutter_tab -> {
                if (!mUseShutterTab) {
                    // warmUpSdks runs on the main thread 300 ms later, after startCutoutPicker has
                    // already been called.
                    MainScope().launch(Dispatchers.Main) {
                        delay(300)
                        warmUpSdks()
                    }
                    startCutoutPicker()
                } else {
                    CameraLauncher.launch(this, "home", true, false)
                }
                SystemUiUtils.setStatusBarColor(this, Color.WHITE)
            }

            LiteR.id.ll_tab_2 -> {
                if (mUseShutterTab) {
                    MainScope().launch(Dispatchers.Main) {
                        delay(300)
                        warmUpSdks()
                    }
                    startCutoutPicker()
                } else {
                    CameraLauncher.launch(this, "home", true, false)
                }
                SystemUiUtils.setStatusBarColor(this, Color.WHITE)
            }

            // Tab 3 shows page 1, which is DiscoverFragment only when mUseMineTab added it. The
            // bar turns black here, and onResume keeps it black while iv_tab_3 is selected.
            LiteR.id.ll_tab_3 -> {
                findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setCurrentItem(1)
                mHomeFragment?.scrollToTop()
                handleGotoCamera()
                SystemUiUtils.setStatusBarColor(this, Color.BLACK)
            }

            // parseIntentData repaints tab 1 as selected. The scroll to the top happens only while
            // mHomeTabActive is true.
            LiteR.id.ll_tab_1 -> {
                findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setCurrentItem(0)
                parseIntentData()
                if (mHomeTabActive) {
                    mHomeFragment?.scrollToTop()
                }
                SystemUiUtils.setStatusBarColor(this, Color.WHITE)
            }
        }
        // Logs every click that passed the ClickUtils check, keyed by the clicked view id.
        trackTabClick(v.getId())
    }

    override fun onPause() {
        super.onPause()
        SystemUiUtils.setStatusBarColor(this, Color.WHITE)
    }

    /**
     * Maps the clicked view to a category and a 1-based position for the home_page click event.
     * pageCount is "5" with mUseMineTab and "3" without. Example: with mUseMineTab on, tab 4 logs
     * pageId "5" of "5"; with it off, "3" of "3". ll_tab_1 falls to the else branch and logs
     * home_tab with pageId "1".
     */
    private fun trackTabClick(
        viewId: Int
    ) {
        val pageCount = if (mUseMineTab) "5" else "3"
        val pageId: String

        // pageId is assigned in every branch, which is what lets the val be read after the when.
        val pageCat = when (viewId) {
            // The cutout and camera labels for tab 2 and the shutter swap with mUseShutterTab, in
            // step with onClick.
            LiteR.id.ll_tab_2 -> {
                pageId = "2"
                if (mUseShutterTab) "cutout_tab" else "camera_tab"
            }

            LiteR.id.rl_shutter_tab -> {
                pageId = if (mUseMineTab) "3" else "2"
                if (mUseShutterTab) "camera_tab" else "cutout_tab"
            }
            LiteR.id.ll_tab_3 -> {
                pageId = "4"
                "faxian_tab"
            }

            LiteR.id.ll_tab_4 -> {
                pageId = if (mUseMineTab) "5" else "3"
                "wode_tab"
            }

            else -> {
                pageId = "1"
                "home_tab"
            }
        }

        EventLogger.logClick(
            "home_page",
            pageCat = pageCat,
            pageCount = pageCount,
            pageId = pageId,
        )
    }

    /**
     * Opens the cutout picker, the same action the cutout slot takes in onClick.
     */
    fun onSplashFinished() {
        startCutoutPicker()
    }

    /**
     * Paints the bar for tab 1 selected: only iv_tab_1 is selected, tab 1's text uses color ff,
     * and the others use fg. It also resets tab 1's icon to R.drawable.ho, replacing the icon that
     * updateTab1Icon sets while home is active.
     */
    private fun parseIntentData() {
        findViewById<ImageView>(LiteR.id.iv_tab_1).setSelected(true)
        findViewById<ImageView>(LiteR.id.iv_tab_2).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_4).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_3).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_1).setImageResource(R.drawable.ho)
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(ContextCompat.getColor(this, R.color.ff))
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_3).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(ContextCompat.getColor(this, R.color.ff))
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(ContextCompat.getColor(this, R.color.fg))
    }

    /**
     * Paints the bar for tab 4 selected. Tab 1's icon and label are reset to the ho and qw pair
     * used by updateTab1Icon(false).
     */
    private fun preloadNativeAd() {

        findViewById<ImageView>(LiteR.id.iv_tab_1).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_2).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_4).setSelected(true)
        findViewById<ImageView>(LiteR.id.iv_tab_3).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_1).setImageResource(R.drawable.ho)
        findViewById<TextView>(LiteR.id.tv_tab_1).setText(R.string.qw)
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(ContextCompat.getColor(this, R.color.ff))
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(ContextCompat.getColor(this, R.color.ff))
        findViewById<TextView>(LiteR.id.tv_tab_3).setTextColor(ContextCompat.getColor(this, R.color.fg))
    }

    /**
     * Paints the bar for tab 3 selected. Tab 1 is again reset to its ho icon and qw label.
     */
    private fun handleGotoCamera() {
        findViewById<ImageView>(LiteR.id.iv_tab_1).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_2).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_4).setSelected(false)
        findViewById<ImageView>(LiteR.id.iv_tab_3).setSelected(true)
        findViewById<ImageView>(LiteR.id.iv_tab_1).setImageResource(R.drawable.ho)
        findViewById<TextView>(LiteR.id.tv_tab_1).setText(R.string.qw)
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(ContextCompat.getColor(this, R.color.fg))
        findViewById<TextView>(LiteR.id.tv_tab_3).setTextColor(ContextCompat.getColor(this, R.color.ff))
    }

    private fun setupTab2Defaults() {
        findViewById<ImageView>(LiteR.id.iv_tab_2)?.setImageResource(R.drawable.ya)
        findViewById<TextView>(LiteR.id.tv_tab_2)?.setText(R.string.a2h)
        findViewById<TextView>(LiteR.id.tv_tab_2)?.setTextColor(ContextCompat.getColor(this, R.color.fg))
    }

    /**
     * Routes the notification tag, doing nothing for unknown tags. Every branch except operate
     * first logs a notification_edit event, passing the tag as the last argument. The bar tag does
     * nothing beyond that log.
     */
    fun handleNotificationTag() {
        if (mNotificationTag != null) {
            when (mNotificationTag) {
                NOTIFICATION_CAMERA -> {
                    EventLogger.logEvent(
                        "notification_edit",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        NOTIFICATION_CAMERA
                    )
                    CameraLauncher.launch(this, "bar", true, false)
                }

                NOTIFICATION_OPERATE -> {
                    val url: String? = intent?.getStringExtra(EXTRA_URL)
                    if (url != null) {
                        // URLs starting with "xapplink" go to DeeplinkHelper. Any other URL opens
                        // through WebPageLauncher with an empty first string. A missing URL does
                        // nothing.
                        if (url.startsWith("xapplink")) {
                            DeeplinkHelper.open(
                                url, this@MainActivity,
                                "sys_notify"
                            )
                        } else {
                            WebPageLauncher.start(
                                this,
                                "",
                                url
                            )
                        }
                    }
                }

                NOTIFICATION_AI_FACE -> {
                    EventLogger.logEvent(
                        "notification_edit",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        NOTIFICATION_AI_FACE
                    )
                    // The playlist opens only while FeatureSwitch is enabled, but the event is
                    // logged either way.
                    if (FeatureSwitch.getInstance().isEnabled) {
                        RecommendPlayListActivity.startActivity(this)
                    }
                }

                NOTIFICATION_PHOTO_EDIT -> {
                    EventLogger.logEvent(
                        "notification_edit",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        NOTIFICATION_PHOTO_EDIT
                    )
                    DeeplinkHelper.open(
                        "xapplink://cn.quasano.photoeditor/select_photo?EnableCameraIcon=true&EDIT_MODE=1",
                        this@MainActivity,
                        "wallpaper"
                    )
                }

                NOTIFICATION_BAR -> {
                    EventLogger.logEvent(
                        "notification_edit",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        NOTIFICATION_BAR
                    )
                }

                NOTIFICATION_SETUP -> {
                    EventLogger.logEvent(
                        "notification_edit",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        NOTIFICATION_SETUP
                    )
                    startActivity(Intent(this, SetupActivity::class.java))
                }
            }
        }
    }

    /**
     * Routes launcher shortcut tags. The camera, album and settings tags open
     * CommonSplashAdActivity with a fixed xapplink target. The two lock tags launch their screen
     * directly and set HomeExitFlag. The two wallpaper tags move the home pager itself. Unknown
     * tags do nothing.
     */
    fun handleExtraTag() {
        if (mExtraTag != null) {
            when (mExtraTag) {
                SHORTUCT_BACKGROUND_LOCK -> {
                    // With both switches on, the move to page 1 is posted 1000 ms later on the
                    // tab-4 view and repeats a tab 3 click without its logging. Otherwise page 0
                    // is shown at once.
                    if (AppConfig.isWallpaperLockJumpEnabled() && TemplateTabConfig.isEnabled()) {
                        findViewById<LinearLayout>(LiteR.id.ll_tab_4).postDelayed({
                            findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setCurrentItem(1)
                            mHomeFragment?.scrollToTop()
                            handleGotoCamera()
                            SystemUiUtils.setStatusBarColor(this, Color.BLACK)
                        }, 1000)
                    } else {
                        findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setCurrentItem(0)
                        if (mHomeTabActive) {
                            mHomeFragment?.scrollToTop()
                        }
                        parseIntentData()
                    }
                }

                SHORTUCT_CAMERA -> {
                    CommonSplashAdActivity.Companion.startActivity(
                        this,
                        "xapplink://cn.quasano.photoeditor/takephoto",
                        "wallpaper"
                    )
                }

                "album" -> {
                    CommonSplashAdActivity.Companion.startActivity(
                        this,
                        "xapplink://cn.quasano.photoeditor/select_photo?EnableCameraIcon=true&EDIT_MODE=1",
                        "wallpaper"
                    )
                }

                SHORTUCT_BACKGROUND -> {
                    CommonSplashAdActivity.Companion.startActivity(
                        this,
                        "",
                        "wallpaper"
                    )
                    // Unlike the lock variant, this branch first starts CommonSplashAdActivity
                    // with an empty target. It then checks the wallpaper switch rather than the
                    // lock switch before moving the pager.
                    if (AppConfig.isWallpaperJumpEnabled() && TemplateTabConfig.isEnabled()) {
                        findViewById<LinearLayout>(LiteR.id.ll_tab_4).postDelayed({
                            findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setCurrentItem(1)
                            mHomeFragment?.scrollToTop()
                            handleGotoCamera()
                            SystemUiUtils.setStatusBarColor(this, Color.BLACK)
                        }, 1000)

                    } else {
                        findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).setCurrentItem(0)
                        if (mHomeTabActive) {
                            mHomeFragment?.scrollToTop()
                        }
                        parseIntentData()
                    }
                }

                SHORTUCT_MORE_LOCK -> {
                    RecommendPlayListActivity.startActivity(this)
                    HomeExitFlag.set(true)
                }

                SHORTUCT_SETTINGS -> {
                    CommonSplashAdActivity.Companion.startActivity(
                        this,
                        "xapplink://cn.quasano.photoeditor/setting",
                        "wallpaper"
                    )
                }

                SHORTUCT_CAMERA_LOCK -> {
                    CameraLauncher.launch(this, SHORTUCT_CAMERA_LOCK, true, false)
                    HomeExitFlag.set(true)
                }
            }
        }
    }

    /**
     * Passes the application context, so the warm-up is handed no reference to this activity.
     */
    private fun warmUpSdks() {
        AdWarmUpHelper.warmUp(applicationContext)
    }

    /**
     * The order of pages built here defines the pager indices used in onClick, handleExtraTag and
     * getFragmentForPage. Home is always 0. Discover comes next only when the feature switch and
     * mUseMineTab are both on, and MineFragment follows whenever the switch is on. With the switch
     * off, only home exists and the bottom bar is hidden.
     */
    private fun createFragments(): ArrayList<Fragment> {
        val fragments: ArrayList<Fragment> = ArrayList()
        mHomeFragment = TemplateHomeFragment()
        // The home fragment's scroll state drives tab 1's icon, its label and mHomeTabActive.
        mHomeFragment?.setOnScrollStateListener({ active -> updateTab1Icon(active) })
        fragments.add(mHomeFragment!!)
        if (FeatureSwitch.getInstance().isEnabled) {
            if (mUseMineTab) {
                mMoreFragment = DiscoverFragment()
                fragments.add(mMoreFragment)
            }
            fragments.add(
                MineFragment()
            )
            findViewById<LinearLayout>(LiteR.id.bottom_nav_view).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(LiteR.id.bottom_nav_view).visibility = View.GONE
        }
        mFragments = fragments
        return fragments
    }

    /**
     * Switches tab 1 between the vh/ce and ho/qw icon-label pairs. Its label is colored ff only
     * while the pager is on page 0, and fg otherwise.
     */
    private fun updateTab1Icon(active: Boolean) {
        mHomeTabActive = active
        if (active) {
            findViewById<ImageView>(LiteR.id.iv_tab_1).setImageResource(R.drawable.vh)
            findViewById<TextView>(LiteR.id.tv_tab_1).setText(R.string.ce)
        } else {
            findViewById<ImageView>(LiteR.id.iv_tab_1).setImageResource(R.drawable.ho)
            findViewById<TextView>(LiteR.id.tv_tab_1).setText(R.string.qw)
        }

        if (findViewById<NoScrollViewPager>(LiteR.id.main_view_pager).getCurrentItem() == 0) {
            findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(ContextCompat.getColor(this, R.color.ff))
        } else {
            findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(ContextCompat.getColor(this, R.color.fg))
        }
    }

    /**
     * Uses the enum ordinal as the pager index, so HomeTab's order has to match the page order
     * built in createFragments.
     */
    private fun getFragmentForPage(page: HomeTab): Fragment? {
        return mAdapter?.getItem(page.ordinal)
    }

    /**
     * Intent extra keys and tag values. Notification and shortcut tags come from different extras,
     * so the "camera" value shared by NOTIFICATION_CAMERA and SHORTUCT_CAMERA does not clash.
     */
    companion object {

        private val NOTIFICATION_EXTRA_TAG: String = "notification_extra_tag"
        private val NOTIFICATION_AI_FACE: String = "ai_face"
        private val NOTIFICATION_CAMERA: String = "camera"
        private val NOTIFICATION_BAR: String = "bar"
        private val NOTIFICATION_PHOTO_EDIT: String = "photo_edit"
        private val NOTIFICATION_SETUP: String = "setup"
        private val NOTIFICATION_OPERATE: String = "operate"

        private val EXTRA_URL: String = "extra_url"

        private val EXTRA_TAG: String = "extra_tag"
        private val SHORTUCT_CAMERA: String = "camera"
        private val SHORTUCT_CAMERA_LOCK: String = "camera_lock"
        private val SHORTUCT_BACKGROUND_LOCK: String = "wallpaper_lock"
        private val SHORTUCT_BACKGROUND: String = "wallpaper"
        private val SHORTUCT_MORE_LOCK: String = "more_lock"
        private val SHORTUCT_SETTINGS: String = "setting"
    }

}
