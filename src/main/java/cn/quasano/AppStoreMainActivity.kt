/*
 * Hosts a two-column grid of promotion entries with a banner carousel above it. onCreate builds
 * the views, which starts loadData. loadData fetches promotions and cached banner payloads on the
 * IO dispatcher in turn, then on the main thread shows or hides the banner and its indicator and
 * gives the grid either the fetched list or four built-in entries. Pull-to-refresh goes through
 * onRefresh to refreshData, which replaces the grid only when the fetch returns items. Both loads
 * run in one MainScope that onDestroy cancels, and a second back press within two seconds leaves
 * the screen.
 */
package cn.quasano

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.nox.h
import com.belsaren.picku.free.template.TemplateAdapter
import com.fennomex.camera.base.BaseActivity
import com.fennomex.camera.lite.R
import com.fennomex.camera.common.AppContextHolder
import com.fennomex.camera.lite.utils.AppInitUtils
import com.fennomex.camera.lite.utils.ClickUtils
import com.fennomex.camera.lite.utils.DisplayUtils
import quasano.BannerIndicatorOptions
import quasano.BannerIndicatorView
import quasano.BannerInfo
import quasano.BannerView
import quasano.EventLogger
import quasano.InfoBean
import quasano.NoNetException
import quasano.PromotionManager
import quasano.SettingsActivity
import quasano.TypedPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.adoto.xrg.b

class AppStoreMainActivity : BaseActivity() {

    private val logTag = "AppStoreMainActivity_"

    /**
     * Minimum gap in milliseconds between accepted taps on the settings button, passed to
     * ClickUtils.isClickAllowed.
     */
    private val clickIntervalMs = 1000

    /**
     * Scope for loadData and refreshData; cancelled in onDestroy so their main-thread view updates
     * stop with the activity.
     */
    private val scope = MainScope()

    /**
     * A back press counts as an exit only if it comes within this many milliseconds of the press
     * that showed the toast; lastBackPressTime starts at 0, so the first press always shows the
     * toast.
     */
    private val backPressIntervalMs = 2000
    private var lastBackPressTime = 0L
    private var exiting = false

    private var debugEnabled = false

    /**
     * Created on first use and shared by the RecyclerView, loadData and refreshData, so every
     * setData call updates the grid on screen.
     */
    private val adapterLazy by lazy { TemplateAdapter() }
    private fun getAdapter(): TemplateAdapter = adapterLazy

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AppStoreMainActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return cn.quasano.photoeditor.R.layout.a4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()

        // Runs on its own IO scope rather than scope, so cancelling scope in onDestroy does not
        // stop it.
        CoroutineScope(Dispatchers.IO).launch {
            AppInitUtils.init(application)
        }

        EventLogger.logEvent("appstore_main_page")
    }

    override fun onStart() {
        super.onStart()
        b.b()
        b.a()
        h.a()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Wires the settings button, pull-to-refresh and the banner, then configures the indicator;
     * loadData launches on Dispatchers.Main, which is not immediate, so its work runs after this
     * method returns.
     */
    private fun initViews() {
        findViewById<ImageView>(R.id.template_home_setting).setOnClickListener(onClickListener)
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setColorSchemeColors(ContextCompat.getColor(this, com.camera.menu.R.color.colorPrimary))
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            onRefresh()
        }
        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = gridLayoutManager
            adapter = this@AppStoreMainActivity.getAdapter()
        }

        loadData()

        // Rapid taps are dropped by ClickUtils.isClickAllowed before the promotion is opened.
        findViewById<BannerView>(R.id.banner_view).setClickBannerView { promotionInfo ->
            if (!ClickUtils.isClickAllowed()) {
                return@setClickBannerView

            }
            // Opens the promotion with the holder's context when it returns one, falling back to
            // this activity when it is null.
            val activity = AppContextHolder.getAppContext() ?: this
            promotionInfo.open(activity, "template_tab")
        }
        findViewById<BannerView>(R.id.banner_view).setOnPageSelectedWithIndex { position, promotionInfo ->
            position?.let {
                val indicator: BannerIndicatorView? = findViewById(R.id.iv_banner_indicator)
                indicator?.onPageSelected(position)
            }
        }

        val indicatorOptions = BannerIndicatorOptions()
        // Sizes are given in dp and converted to pixels; the slider takes two colors and two
        // widths.
        indicatorOptions.setSliderHeight(DisplayUtils.dpToPx(this, 4f).toFloat())
        indicatorOptions.setSliderColor(ContextCompat.getColor(this, com.camera.menu.R.color.color_66FF53B5),ContextCompat.getColor(this, com.camera.menu.R.color.colorPrimary))
        indicatorOptions.setSliderWidth(DisplayUtils.dpToPx(this, 4f).toFloat(),DisplayUtils.dpToPx(this, 12f).toFloat())
        indicatorOptions.setSliderGap(DisplayUtils.dpToPx(this, 6f).toFloat())
        indicatorOptions.setSlideMode(0)
        indicatorOptions.setIndicatorStyle(4)
        findViewById<BannerIndicatorView>(R.id.iv_banner_indicator).setIndicatorOptions(indicatorOptions)
    }

    private fun loadData() {
        // Both fetches run one after the other on the IO dispatcher, and the spinner stays on
        // until both finish.
        scope.launch(Dispatchers.Main) {
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
            val data = withContext(Dispatchers.IO) {
                try {
                    PromotionManager.getPromotions(
                        this@AppStoreMainActivity,
                        listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13),
                        true,
                        13
                    )
                } catch (e: NoNetException) {
                    // Without network the list is empty, so the grid falls back to the built-in
                    // entries instead of failing.
                    emptyList()
                }
            }
            if (debugEnabled) {
                Log.d(logTag, "refreshData:data = $data")
            }
            val ad_data = withContext(Dispatchers.IO) {
                try {
                    // Banner payloads come from PromotionManager's cache, each wrapped in a
                    // TypedPayload for BannerView.
                    PromotionManager.getCachedPromotions(0).map {
                        TypedPayload(it)
                    }
                } catch (e: NoNetException) {
                    emptyList()
                }
            }
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            // With no payloads, the banner and its indicator container are hidden together;
            // otherwise both are shown and the indicator's page count is set to the payload count
            // (3 payloads give 3 pages) before it redraws.
            if (ad_data.isNullOrEmpty()) {
                findViewById<BannerView>(R.id.banner_view).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_indicate_container).visibility = View.GONE
            } else {
                findViewById<BannerView>(R.id.banner_view).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_indicate_container).visibility = View.VISIBLE
                findViewById<BannerView>(R.id.banner_view).setBanners(ad_data)

                if (findViewById<BannerIndicatorView>(R.id.iv_banner_indicator) != null) {
                    findViewById<BannerIndicatorView>(R.id.iv_banner_indicator).getIndicatorOptions().setPageSize(ad_data.size)
                    findViewById<BannerIndicatorView>(R.id.iv_banner_indicator).refreshIndicator()
                }
            }
            val arrayList = ArrayList<InfoBean>()
            // Without loaded templates, fall back to the built-in entries
            if (data.isNullOrEmpty()) {
                addBannerItems(arrayList)
                getAdapter().setData(arrayList)
            } else {
                getAdapter().setData(data)
            }
        }
    }

    /**
     * Pull-to-refresh path: unlike loadData it calls fetchPromotions and leaves the banner
     * untouched.
     */
    private fun refreshData() {
        scope.launch(Dispatchers.Main) {
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
            val data = withContext(Dispatchers.IO) {
                try {
                    PromotionManager.fetchPromotions(
                        this@AppStoreMainActivity,
                        13
                    )
                } catch (e: NoNetException) {
                    emptyList()
                }
            }
            if (debugEnabled) {
                Log.d(logTag, "refreshData:data = $data")
            }
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            // An empty or failed refresh keeps whatever the grid already shows, including the
            // built-in entries.
            if (!data.isNullOrEmpty()) {
                getAdapter().setData(data)
            }
        }
    }

    /**
     * Appends four fixed entries, each marked with BannerInfo's invalid id and carrying a drawable
     * and a deep link.
     */
    private fun addBannerItems(items: ArrayList<InfoBean>) {
        val t1 = InfoBean()
        val t2 = InfoBean()
        val t3 = InfoBean()
        val t4 = InfoBean()

        t1.setId(BannerInfo.getInvalidId())
        t1.setImageResId(cn.quasano.photoeditor.R.drawable.vc)
        t1.setDeepLink("xapplink://cn.quasano.photoeditor/takephoto")

        t2.setId(BannerInfo.getInvalidId())
        t2.setImageResId(cn.quasano.photoeditor.R.drawable.va)
        t2.setDeepLink("xapplink://cn.quasano.photoeditor/select_photo?EnableCameraIcon=true&EDIT_MODE=1&toWhere=10013")

        t3.setId(BannerInfo.getInvalidId())
        t3.setImageResId(cn.quasano.photoeditor.R.drawable.vd)
        t3.setDeepLink("xapplink://cn.quasano.photoeditor/gallery_page?EnableCameraIcon=true&EDIT_MODE=21")

        t4.setId(BannerInfo.getInvalidId())
        t4.setImageResId(cn.quasano.photoeditor.R.drawable.vb)
        t4.setDeepLink("xapplink://cn.quasano.photoeditor/select_photo?EnableCameraIcon=true&EDIT_MODE=1&toWhere=10004")

        items.add(t1)
        items.add(t2)
        items.add(t3)
        items.add(t4)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any loadData or refreshData coroutine still running so it does not touch views of
        // a destroyed activity.
        scope.cancel()
    }

    override fun onBackPressed() {
        if (exiting) {
            return
        }
        val nowTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast; a press at 11500 ms gives 1500, not above
        // 2000, and exits through super; a press at 12500 ms instead gives 2500, shows the toast
        // again and restarts the window.
        if (nowTime - lastBackPressTime > backPressIntervalMs) {
            Toast.makeText(this, "再按一次退出本程序", Toast.LENGTH_SHORT)
                .show()
            lastBackPressTime = nowTime
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Used from initViews, which runs in onCreate after properties are initialized. Taps closer
     * than clickIntervalMs are ignored; the settings button opens SettingsActivity with
     * form_source set to template_page.
     */
    private val onClickListener = View.OnClickListener { v ->
        if (!ClickUtils.isClickAllowed(clickIntervalMs.toLong())) {
            return@OnClickListener
        }
        when (v.id) {
            R.id.template_home_setting -> {
                val intent = Intent(this, SettingsActivity::class.java)
                intent.putExtra("form_source", "template_page")
                startActivity(intent)
            }
        }
    }

    /**
     * Refresh-layout callback; delegates to refreshData rather than loadData, so the banner is not
     * reloaded.
     */
    private fun onRefresh() {
        refreshData()
    }

}
