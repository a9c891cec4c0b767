/*
 * Runs the main camera screen, a single-page pager holding a CameraFragment, and routes
 * notification taps to other screens. onCreate registers with EventBusHelper and reads the
 * notification tag from the launch intent. It then disables swiping on the pager and builds the
 * adapter; initTabs ends by calling parseIntentData, which logs the tag and opens photo editing,
 * the camera launcher, setup or the playlist screen. onNewIntent replaces the tag and routes
 * again. As CameraActionListener it opens DialogHelper for onShowDialog and CameraResultActivity
 * for onTakePhotoResult. onDestroy undoes onCreate by releasing and detaching the adapter and
 * unregistering from the bus.
 */
package cn.quasano

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import com.abc.camera.view.CameraFragment
import com.belsaren.picku.free.activity.BaseHomeActivity
import com.belsaren.picku.free.template.RecommendPlayListActivity
import com.fennomex.camera.lite.utils.AppInitUtils
import com.fennomex.camera.lite.utils.ClickUtils
import com.fennomex.camera.lite.utils.EventBusHelper
import quasano.CameraActionListener
import quasano.CameraLauncher
import quasano.DeeplinkHelper
import quasano.DialogHelper
import quasano.EventLogger
import quasano.FeatureSwitch
import quasano.FragmentListPagerAdapter
import quasano.NoScrollViewPager
import quasano.SetupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class MainCameraActivity : BaseHomeActivity(), View.OnClickListener, EventBusHelper.Subscriber, CameraActionListener {
    /**
     * Set from the "notification_extra_tag" extra on first creation and on new intents.
     * parseIntentData dispatches on it, so it must be assigned first.
     */
    private var notificationTag: String? = null

    /**
     * Returns tabIds, whose getter builds a new one-element list on every read.
     */
    override fun getTabTypes(): List<Int> = tabIds

    override fun initContentView() {}

    /**
     * Each read returns a fresh list, so a caller that changes the result does not affect later
     * reads.
     */
    val tabIds: ArrayList<Int>
        get() = arrayListOf(6)

    override fun getLayoutId(): Int {
        return cn.quasano.photoeditor.R.layout.au
    }

    override fun onStateChanged(i: Int, i1: Int) {}


    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        // On recreation from saved state the tag is cleared. parseIntentData then gets null and
        // takes no branch, so the notification action does not run a second time.
        notificationTag = if (savedInstanceState == null) intent?.getStringExtra("notification_extra_tag") else null
        // Both steps use the pager view. initTabs must come after the tag is set, because it ends
        // in parseIntentData.
        initSdks()
        initTabs()
        // Launching on Dispatchers.Main queues the block, so AppInitUtils.init runs on the main
        // thread after onCreate returns, not inline.
        CoroutineScope(Dispatchers.Main).launch {
            AppInitUtils.init(application)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new tag is null when the extra is absent, which makes parseIntentData log the event
        // and open nothing.
        notificationTag = intent?.getStringExtra("notification_extra_tag")
        parseIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released and the field is nulled before the pager drops its reference.
        // The pager lookup is null-tolerant here, unlike the lookups in initSdks and initTabs.
        mainPagerAdapter?.release()
        mainPagerAdapter = null
        val viewPager = findViewById<NoScrollViewPager>(com.fennomex.camera.lite.R.id.main_view_pager)
        viewPager?.adapter = null
        EventBusHelper.unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 1100 posts Event(4), whatever resultCode is. Other request
        // codes are ignored.
        if (requestCode == 1100) {
            EventBusHelper.post(EventBusHelper.Event(4))
        }
    }

    private fun initSdks() {
        // The result is dereferenced without a null check, so the layout must contain the main
        // pager.
        val viewPager = findViewById<NoScrollViewPager>(com.fennomex.camera.lite.R.id.main_view_pager)
        viewPager.setNoScroll(true)
    }

    /**
     * Created in initTabs, then released and set to null in onDestroy.
     */
    private var mainPagerAdapter: FragmentListPagerAdapter? = null

    private var fragments: ArrayList<Fragment>? = null

    /**
     * The only page, set by readFormSource.
     */
    private var cameraFragment: CameraFragment? = null

    private fun initTabs() {
        // readFormSource also stores the list and the camera fragment in the fields above.
        val fragments = readFormSource()
        val fragmentManager = supportFragmentManager
        mainPagerAdapter = FragmentListPagerAdapter(
            fragments,
            fragmentManager
        )
        val viewPager = findViewById<NoScrollViewPager>(com.fennomex.camera.lite.R.id.main_view_pager)
        viewPager.adapter = mainPagerAdapter
        // Routing runs after the adapter is attached, so the camera page is in place before any
        // routed screen opens.
        parseIntentData()
    }

    override fun onClick(v: View) {
        if (!ClickUtils.isClickAllowed()) return
    }

    private fun readFormSource(): ArrayList<Fragment> {
        val fragmentsTemp = ArrayList<Fragment>()
        val cameraFragment = CameraFragment()
        this.cameraFragment = cameraFragment
        fragmentsTemp.add(cameraFragment)
        fragments = fragmentsTemp
        return fragmentsTemp
    }

    override fun onShowDialog(
        packName: String?,
        className: String?,
        path: String?,
        cameraType: Int
    ) {
        // A null path becomes an empty string. packName and className are not passed on.
        val dialogHelper = DialogHelper(path ?: "", cameraType, this)
        dialogHelper.show()
    }

    override fun onTakePhotoResult(packName: String?, originPath: String?, faceCount: String?, cameraType: Int) {
        // Passes the package name and original path with the source label and false. faceCount and
        // cameraType are dropped.
        CameraResultActivity.startActivity(
            this,
            packName,
            originPath,
            "MainCameraActivity",
            false
        )
    }

    private fun parseIntentData() {
        // Logged on every call, including when the tag is null or matches no branch.
        EventLogger.logEvent("notification_edit", null, null, null, null, null, null, null, null, null, notificationTag)
        // A tag that is null or unknown matches nothing. For example, "camera" calls
        // CameraLauncher.launch(this, "bar", true, false).
        when (notificationTag) {
            "photo_edit" -> {
                val uri = "xapplink://cn.quasano.photoeditor/select_photo?EnableCameraIcon=true&EDIT_MODE=1"
                DeeplinkHelper.open(uri, this, "wallpaper")
            }

            "camera" -> {
                CameraLauncher.launch(this, "bar", true, false)
            }

            "setup" -> {
                startActivity(Intent(this, SetupActivity::class.java))
            }

            "ai_face" -> {
                // When the switch is off, the "ai_face" tag is only logged.
                if (FeatureSwitch.getInstance().isEnabled) {
                    RecommendPlayListActivity.startActivity(this)
                }
            }
        }
    }

    @Subscribe
    fun onEventMainThread(event: EventBusHelper.Event) {}

    override fun onReady() {}
}
