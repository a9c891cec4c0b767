/*
 * Keeps promotion lists keyed by banner type in one in-memory SparseArray, filled by
 * parsePromotions from either a JSON file on disk or an HttpClient response. refresh serves disk
 * data first, then requests fresh data on an IO coroutine when shouldRefresh reports a new version
 * code or an elapsed interval. When the map is non-empty after a response, the response is written
 * back to the file and a refresh time is stamped under a key built from the type list. The loading
 * flag stops non-forced network loads from overlapping. forceLoadPromotions reuses the types
 * stored by the last refresh, so until refresh runs it sends an empty list.
 */
package quasano

import android.content.Context
import android.util.SparseArray
import com.fennomex.camera.lite.ad.AdManager
import com.fennomex.camera.lite.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Loads, caches and serves promotion banner data.
 *
 * Promotions are kept in memory per banner type and stored on disk as JSON,
 * so cached data can be served before a new request is made.
 */
object PromotionManager {

    /**
     * Coroutines from refresh and forceLoadPromotions run here; the scope defaults to the main
     * thread, so each launch names its dispatcher.
     */
    private val scope = MainScope()

    /**
     * parsePromotions replaces a type's list wholesale; types absent from a response keep their
     * earlier list.
     */
    private val promotionMap = SparseArray<List<InfoBean>>()

    /**
     * Set only by non-forced loads before a request; cleared by a response, a disk hit, or the
     * catch in refresh.
     */
    private var loading = false

    /**
     * Holds the last list passed to refresh, which forceLoadPromotions requests again.
     */
    private val requestedTypes = ArrayList<Int>()

    val isPromotionEnabled: Boolean
        get() = PromotionSettings.isEnabled()

    fun refresh(context: Context, typeList: List<Int>) {
        if (typeList.isEmpty()) return
        requestedTypes.clear()
        requestedTypes.addAll(typeList)
        // Types [1, 3] give "1_3cache_key_all"; the same types in another order give a different
        // key and so a separate timestamp.
        val cacheKey = typeList.joinToString("_") + "cache_key_all"
        val lastRefreshTime = PromotionCacheTimes.getLastRefreshTime(cacheKey)
        val refreshInterval = PromotionSettings.getRefreshIntervalMinutes()
        // Integer division truncates, so 119999 ms counts as 1 minute; abs turns a stamp 30
        // minutes in the future into 30.
        val minutesSinceLast = Math.abs((System.currentTimeMillis() - lastRefreshTime) / 60000)
        // With an empty or blank file this call makes the request itself from the calling thread
        // and sets loading, so the background load below then returns early.
        loadPromotions(context, typeList, allowCache = true, forceSync = false)
        if (shouldRefresh(minutesSinceLast, refreshInterval)) {
            // The request runs off the main thread, where Android refuses network access.
            scope.launch(Dispatchers.IO) {
                try {
                    loadPromotions(context, typeList, allowCache = false, forceSync = false)
                } catch (ignored: Exception) {
                    // Clears the flag so one failed request does not block later non-forced loads.
                    loading = false
                }
            }
        }
    }

    // Refreshes once for each new version code, otherwise once the interval has passed.
    private fun shouldRefresh(minutesSinceLast: Long, refreshInterval: Int): Boolean {
        // When this branch returns true, the elapsed-time check is skipped.
        if (AppContext.getCurrentVersionCode() > AppContext.getFirstVersionCode()) {
            if (PromotionCacheTimes.getSavedVersionCode() != AppContext.getCurrentVersionCode()) {
                // Saving here means only the first call for a new version code returns true. Later
                // calls with the same version fall through to the interval check.
                PromotionCacheTimes.saveVersionCode(AppContext.getCurrentVersionCode())
                return true
            }
        }
        // minutesSinceLast is never negative, so an interval of 0 or less makes every call
        // refresh.
        if (minutesSinceLast >= refreshInterval) {
            return true
        }
        return false
    }

    fun getPromotions(
        context: Context,
        typeList: List<Int>,
        allowCache: Boolean,
        promotionCategory: Int
    ): List<InfoBean>? {
        val cacheKey = typeList.joinToString("_") + "cache_key_all"
        val lastRefreshTime = PromotionCacheTimes.getLastRefreshTime(cacheKey)
        val refreshInterval = PromotionSettings.getRefreshIntervalMinutes()
        val minutesSinceLast = Math.abs((System.currentTimeMillis() - lastRefreshTime) / 60000)
        // If cache is not allowed or a refresh is due, the disk is skipped and the network is
        // used.
        if (allowCache && !shouldRefresh(minutesSinceLast, refreshInterval)) {
            val diskData = JsonUtils.readFile(context, "promotion_cache_file.json", 10485760L)
            if (!diskData.isNullOrBlank()) {
                val json = JSONArray(diskData)
                // Parsing the file updates every type stored in it, not only promotionCategory.
                parsePromotions(json)
                // A category of -1 gives null here but an empty list on the network path.
                return if (promotionCategory == -1) null else synchronized(this) { promotionMap.get(promotionCategory) }
            }
        }
        // Filled only inside onResponse, so it stays empty when the map is empty or the category
        // is -1.
        val result = ArrayList<InfoBean>()
        HttpClient.request(
            endpoint = PromotionSettings.getApiUrl(),
            buildParams = { params ->
                params.put("bannerTypeList", JSONArray("[" + typeList.joinToString() + "]"))
            },
            onResponse = { result2 ->
                parsePromotions(result2)
                if (promotionMap.size() != 0) {
                    if (promotionCategory != -1) {
                        result.addAll(getCachedPromotions(promotionCategory))
                    }
                    JsonUtils.writeFile(context, result2.toString(), "promotion_cache_file.json")
                    PromotionCacheTimes.saveRefreshTime(cacheKey)
                }
            }
        )
        return result
    }

    private fun loadPromotions(
        context: Context,
        typeList: List<Int>,
        allowCache: Boolean,
        forceSync: Boolean
    ) {
        val adManager = AdManager.getInstance()
        val adGate = adManager.getConfig()
        // With the ad config off nothing loads and loading keeps its value.
        if (!adGate.isEnabled()) return
        if (allowCache) {
            val diskData = JsonUtils.readFile(context, "promotion_cache_file.json", 10485760L)
            if (!diskData.isNullOrBlank()) {
                val json = JSONArray(diskData)
                parsePromotions(json)
                // Also releases a flag held by a network load still in flight.
                loading = false
                return
            }
        }
        // Forced loads neither check nor set the flag, so they can overlap a running load.
        if (!forceSync) {
            if (loading) return
            loading = true
        }
        HttpClient.request(
            endpoint = PromotionSettings.getApiUrl(),
            buildParams = { params ->
                params.put("bannerTypeList", JSONArray("[" + typeList.joinToString() + "]"))
            },
            onResponse = { it ->
                parsePromotions(it)
                if (promotionMap.size() != 0) {
                    JsonUtils.writeFile(context, it.toString(), "promotion_cache_file.json")
                    val key = typeList.joinToString("_") + "cache_key_all"
                    PromotionCacheTimes.saveRefreshTime(key)
                }
                loading = false
            }
        )
    }

    fun fetchPromotions(context: Context, category: Int): List<InfoBean> {
        val typeList = ArrayList<Int>().apply { add(category) }
        return HttpClient.request(
            endpoint = PromotionSettings.getApiUrl(),
            buildParams = { params ->
                params.put("bannerTypeList", JSONArray("[" + typeList.joinToString() + "]"))
            },
            onResponse = {
                parsePromotions(it)
                if (promotionMap.size() == 0) emptyList() else getCachedPromotions(category)
            }
        )
    }

    @Synchronized
    private fun parsePromotions(result: Any?) {
        // Any other value, null included, leaves the map unchanged.
        if (result !is JSONArray) return
        val entries = result
        val count = entries.length()
        if (count <= 0) return
        var index = 0
        do {
            val next = index + 1
            val entry = entries.optJSONObject(index)
            if (entry != null) {
                val items = entry.optJSONArray("list")
                // Entries without a "list" array are skipped; an empty array sets that type to an
                // empty list, and a missing bannerType maps to 0.
                if (items != null) {
                    val category = entry.optInt("bannerType")
                    val list = ArrayList<InfoBean>()
                    val len = items.length()
                    if (len > 0) {
                        var itemIndex = 0
                        do {
                            val nextItem = itemIndex + 1
                            val item = items.optJSONObject(itemIndex)
                            if (item != null) {
                                val info = InfoBean(item)
                                // Items failing isValid are dropped, so a type can end with fewer
                                // items than the response held.
                                if (info.isValid()) {
                                    list.add(info)
                                }
                            }
                            itemIndex = nextItem
                        } while (itemIndex < len)
                    }
                    promotionMap.put(category, list)
                }
            }
            index = next
        } while (index < count)
    }

    @Synchronized
    fun getCachedPromotions(category: Int): List<InfoBean> {
        return try {
            // An unknown category yields an empty list rather than null.
            promotionMap.get(category, emptyList())
        } catch (ignored: Exception) {
            emptyList()
        }
    }

    fun forceLoadPromotions(context: Context, callback: ((Boolean) -> Unit)?) {
        scope.launch(Dispatchers.Main) {
            // true only means loadPromotions did not throw; it may have returned early with the ad
            // config off.
            val result = withContext(Dispatchers.IO) {
                try {
                    // false skips the disk file and true skips the loading guard, so a network
                    // request is always attempted when ads are enabled.
                    loadPromotions(context, requestedTypes, false, true)
                    true
                } catch (e: Exception) {
                    false
                }
            }
            // Runs on the main thread after the IO work finishes.
            callback?.invoke(result)
        }
    }
}
