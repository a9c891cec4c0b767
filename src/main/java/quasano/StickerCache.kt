/*
 * Keeps per-type lists of downloadable stickers, grouped by category name, in memory, in JSON
 * files on disk and as fetch times in shared preferences, and downloads and unpacks single items.
 * getResourceMap decides whether to read the saved JSON file or ask the server. Both routes end in
 * parseResourceList, which rebuilds the in-memory map for that type and, when the response holds
 * categories, saves the JSON and stamps the time. getResourceKeys and fetchEmotionIfMissing build
 * on that path. downloadSticker puts an item in pendingSpirals before the download starts; the
 * entry is cleared by the download callbacks or, for archives, by the extraction callbacks in
 * extractArchive.
 */
package quasano

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.SparseArray
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import com.fennomex.camera.lite.permission.PermissionChecker
import com.fennomex.camera.lite.utils.JsonUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object StickerCache {

    /**
     * Each map is keyed by category name, and its insertion order follows the server's category
     * order. parseResourceList rebuilds it in place, so references handed out earlier see the new
     * contents.
     */
    private val spiralMap = linkedMapOf<String, List<ResourceItem>>()
    private val effectMap = linkedMapOf<String, List<ResourceItem>>()
    private val maskMap = linkedMapOf<String, List<ResourceItem>>()
    private val materialMap = linkedMapOf<String, List<ResourceItem>>()
    private val multiMaterialMap = linkedMapOf<String, List<ResourceItem>>()
    private val fusionYoungerMap = linkedMapOf<String, List<ResourceItem>>()
    private val fusionOldMap = linkedMapOf<String, List<ResourceItem>>()
    private val emotionMap = linkedMapOf<String, List<ResourceItem>>()

    /**
     * Holds the last successful fetch time for each type, in milliseconds, under the keys that
     * getCacheKey returns.
     */
    val sharedPrefs: SharedPreferences by lazy {
        AppContext.getContext().getSharedPreferences("spiral_share_pref", Context.MODE_PRIVATE)
    }

    /**
     * The classify ids are sent as "classifyId" in the list request; getClassifyId picks one per
     * type.
     */
    private val CLASSIFY_ID_SPIRAL: Int = 10020186

    // Items whose download or extraction is in progress, keyed by the hash of their id
    @JvmStatic
    val pendingSpirals: SparseArray<ResourceItem> = SparseArray()

    private val CLASSIFY_ID_EFFECTS: Int = 10020187

    /**
     * Appended to the sticker host returned by HostConfig to form the list request URL.
     */
    private val GET_STICKER_LIST_HTTP_URL: String = "cut/v3/sticker/list"

    private val CLASSIFY_ID_MASK: Int = 10020256

    private val CLASSIFY_ID_EMOTION: Int = 10021109

    private val CLASSIFY_ID_MATERIAL: Int = 10021006

    private val CLASSIFY_ID_MUTIL_MATERIAL: Int = 10021069

    // How long a fetched list stays fresh
    private val CACHE_TTL_MS: Int = AppConfig.getRefreshIntervalHours(1) * 3600000

    private val CLASSIFY_ID_FUSION_OLD: Int = 10021083

    /**
     * Created on the first downloadSticker call and reused after that.
     */
    private var permissionChecker: PermissionChecker? = null

    /**
     * Skips the network only when the id is non-empty, the emotion list is still fresh, and the id
     * is found in it. In every other case it forces a fetch and swallows NoNetException, so this
     * never fails for lack of a connection.
     */
    fun fetchEmotionIfMissing(str: String?) {
        val isEmpty: Boolean = TextUtils.isEmpty(str)
        val j: Long = sharedPrefs.getLong("emotion_cache", 0)
        // With no stored time the default is 0, so the age equals the current clock and far
        // exceeds the TTL. That case goes straight to the forced fetch.
        if (!isEmpty && System.currentTimeMillis() - j < CACHE_TTL_MS) {
            var jSONObject: String?
            if (emotionMap.isEmpty()) {
                // Reads at most 10 * 1024 * 1024 = 10,485,760 bytes of the saved emotion JSON.
                jSONObject = JsonUtils.readFile(AppContext.getApplication(), "emotion_cache", 10 * 1024 * 1024.toLong())
                if (!jSONObject.isNullOrBlank()) {
                    parseResourceList(JSONObject(jSONObject), ResourceType.EMOTION)
                }
            }
            // The search runs linearly over every category. parseResourceList drops emotion items
            // with status 1, so such an id is never found here and always triggers a refresh.
            for (items in emotionMap.values) {
                for (resourceItem in items) {
                    if (str == resourceItem.id) {
                        return
                    }
                }
            }
        }
        // Passing true makes fetchResourceList request the list whatever the stored time says.
        try {
            fetchResourceList(ResourceType.EMOTION, true)
        } catch (e: NoNetException) {
        }
    }

    /**
     * Without the force flag, a request is made only when the data is strictly older than the TTL.
     * At exactly the TTL no request is made, whereas getResourceMap does refetch at that age.
     */
    fun fetchResourceList(resourceType: ResourceType, z: Boolean) {
        val timeKey: String = getCacheKey(resourceType)
        val j: Long = sharedPrefs.getLong(timeKey, 0)
        if (z || System.currentTimeMillis() - j > CACHE_TTL_MS) {
            // The first lambda fills the request JSON with the type's classify id, a start of 0
            // and a num of -1. The second lambda passes the response to parseResourceList.
            HttpClient.request(HostConfig.getStickerHost() + GET_STICKER_LIST_HTTP_URL, { jSONObject ->
                jSONObject.put("classifyId", getClassifyId(resourceType))
                jSONObject.put("startFrom", 0)
                jSONObject.put("num", -1)
            }, { jSONObject ->
                parseResourceList(jSONObject, resourceType)
            })
        }
    }

    /**
     * These keys must match those that getResourceMap reads and parseResourceList writes, or the
     * freshness check would read a time that is never stored. The emotion key is the same string
     * as its cache file name.
     */
    private fun getCacheKey(resourceType: ResourceType): String {
        when (resourceType) {
            ResourceType.MASK -> return "get_mask_data_time"
            ResourceType.SPIRAL -> return "get_spiral_data_time"
            ResourceType.EFFECTS -> return "get_effects_data_time"
            ResourceType.MATERIAL -> return "get_material_data_time"
            ResourceType.MUTIL_MATERIAL -> return "get_multi_material_data_time"
            ResourceType.FUSION_YOUNGER -> return "fusion_younger_data_time"
            ResourceType.FUSION_OLD -> return "fusion_old_data_time"
            ResourceType.EMOTION -> return "emotion_cache"
            else -> return "get_spiral_data_time"
        }
    }

    // Uses the local cache while it is fresh, otherwise requests the list and falls back to the cache when offline
    fun getResourceMap(resourceType: ResourceType): Map<String, List<ResourceItem>> {
        // Each branch chooses the in-memory map, whether it is empty, the preference key for its
        // fetch time and the name of its cache file.
        val isEmpty: Boolean
        val linkedHashMap: kotlin.collections.LinkedHashMap<String, List<ResourceItem>>
        val resourceName: String
        val timeKey: String
        when (resourceType) {
            ResourceType.SPIRAL -> {
                isEmpty = spiralMap.isEmpty()
                linkedHashMap = spiralMap
                timeKey = "get_spiral_data_time"
                resourceName = "spiral_cache"
            }
            ResourceType.EFFECTS -> {
                isEmpty = effectMap.isEmpty()
                linkedHashMap = effectMap
                timeKey = "get_effects_data_time"
                resourceName = "effects_cache"
            }
            ResourceType.EMOTION -> {
                isEmpty = emotionMap.isEmpty()
                timeKey = "emotion_cache"
                linkedHashMap = emotionMap
                resourceName = "emotion_cache"
            }
            ResourceType.MASK -> {
                isEmpty = maskMap.isEmpty()
                linkedHashMap = maskMap
                timeKey = "get_mask_data_time"
                resourceName = "mask_cache"
            }
            ResourceType.MATERIAL -> {
                isEmpty = materialMap.isEmpty()
                linkedHashMap = materialMap
                timeKey = "get_material_data_time"
                resourceName = "material_cache"
            }
            ResourceType.MUTIL_MATERIAL -> {
                isEmpty = multiMaterialMap.isEmpty()
                linkedHashMap = multiMaterialMap
                timeKey = "get_multi_material_data_time"
                resourceName = "multi_material_cache"
            }
            ResourceType.FUSION_OLD -> {
                isEmpty = fusionOldMap.isEmpty()
                linkedHashMap = fusionOldMap
                timeKey = "fusion_old_data_time"
                resourceName = "fusion_old_cache"
            }
            ResourceType.FUSION_YOUNGER -> {
                isEmpty = fusionYoungerMap.isEmpty()
                linkedHashMap = fusionYoungerMap
                timeKey = "fusion_younger_data_time"
                resourceName = "fusion_younger_cache"
            }
            else -> {
                isEmpty = false
                linkedHashMap = spiralMap
                timeKey = "get_spiral_data_time"
                resourceName = "spiral_cache"
            }
        }
        // There are three outcomes. An empty map with fresh data is loaded from the file. Stale
        // data (age >= TTL) is requested from the server. A filled map with fresh data is returned
        // untouched. For example, with a TTL of 3,600,000 ms and a last fetch 1,000,000 ms ago, an
        // empty map is filled from the file.
        val lastTime: Long = sharedPrefs.getLong(timeKey, 0)
        if (isEmpty && System.currentTimeMillis() - lastTime < CACHE_TTL_MS) {
            val cachedJson: String? = JsonUtils.readFile(AppContext.getApplication(), resourceName, 10 * 1024 * 1024.toLong())
            if (!cachedJson.isNullOrBlank()) {
                parseResourceList(JSONObject(cachedJson), resourceType)
            }
        } else if (System.currentTimeMillis() - lastTime >= CACHE_TTL_MS) {
            try {
                // The response refills the same map object that this method returns, because
                // parseResourceList clears and refills it in place.
                HttpClient.request(HostConfig.getStickerHost() + GET_STICKER_LIST_HTTP_URL, { jSONObject ->
                    jSONObject.put("classifyId", getClassifyId(resourceType))
                    jSONObject.put("startFrom", 0)
                    jSONObject.put("num", -1)
                }, { jSONObject ->
                    parseResourceList(jSONObject, resourceType)
                })
            } catch (e: NoNetException) {
                // When the map already holds data, the offline error is swallowed and the older
                // entries are returned.
                if (isEmpty) {
                    val cachedJson: String? = JsonUtils.readFile(AppContext.getApplication(), resourceName, 10 * 1024 * 1024.toLong())
                    if (!cachedJson.isNullOrBlank()) {
                        parseResourceList(JSONObject(cachedJson), resourceType)
                    } else {
                        // The error reaches the caller only when the map is empty and no saved
                        // JSON exists.
                        throw NoNetException("no net")
                    }
                }
            }
        }
        // When the gallery is enabled but missing, a new map is returned with "Gallery" first and
        // the cached entries after it; the cached map stays unchanged, so this copy is made on
        // every call. When the gallery is disabled, an existing "Gallery" entry is removed from
        // the cached map itself.
        if (resourceType == ResourceType.MASK) {
            if (!linkedHashMap.containsKey("Gallery") && DeviceUtils.isGalleryEnabled()) {
                val linkedHashMap2 = linkedMapOf<String, List<ResourceItem>>()
                linkedHashMap2["Gallery"] = listOf(galleryItem)
                linkedHashMap2.putAll(linkedHashMap)
                return linkedHashMap2
            } else if (linkedHashMap.containsKey("Gallery") && !DeviceUtils.isGalleryEnabled()) {
                linkedHashMap.remove("Gallery")
            }
        }
        return linkedHashMap
    }

    /**
     * A non-null resourceMap replaces the cached map in both lookups. An empty map triggers
     * getResourceMap only for its side effect of refilling the cached map; the return value is
     * ignored. The keys are still read from resourceMap when it is given, so an empty map passed
     * in yields an empty list.
     */
    fun getResourceKeys(resourceType: ResourceType, resourceMap: kotlin.collections.LinkedHashMap<String, List<ResourceItem>>?): List<String> {
        val isEmpty: Boolean = when (resourceType) {
            ResourceType.FUSION_OLD -> (resourceMap ?: fusionOldMap).keys.isEmpty()
            ResourceType.FUSION_YOUNGER -> (resourceMap ?: fusionYoungerMap).keys.isEmpty()
            ResourceType.MATERIAL -> (resourceMap ?: materialMap).keys.isEmpty()
            ResourceType.MUTIL_MATERIAL -> (resourceMap ?: multiMaterialMap).keys.isEmpty()
            ResourceType.EFFECTS -> (resourceMap ?: effectMap).keys.isEmpty()
            ResourceType.SPIRAL -> (resourceMap ?: spiralMap).keys.isEmpty()
            ResourceType.MASK -> (resourceMap ?: maskMap).keys.isEmpty()
            ResourceType.EMOTION -> (resourceMap ?: emotionMap).keys.isEmpty()
        }
        if (isEmpty) {
            getResourceMap(resourceType)
        }
        // toList copies the keys, so a later clear in parseResourceList does not change the list
        // already returned.
        val arrayList: List<String> = when (resourceType) {
            ResourceType.FUSION_OLD -> (resourceMap ?: fusionOldMap).keys.toList()
            ResourceType.FUSION_YOUNGER -> (resourceMap ?: fusionYoungerMap).keys.toList()
            ResourceType.MATERIAL -> (resourceMap ?: materialMap).keys.toList()
            ResourceType.MUTIL_MATERIAL -> (resourceMap ?: multiMaterialMap).keys.toList()
            ResourceType.EFFECTS -> (resourceMap ?: effectMap).keys.toList()
            ResourceType.SPIRAL -> (resourceMap ?: spiralMap).keys.toList()
            ResourceType.MASK -> (resourceMap ?: maskMap).keys.toList()
            ResourceType.EMOTION -> (resourceMap ?: emotionMap).keys.toList()
        }
        return arrayList
    }

    /**
     * For "x/y/pack.7z" the result is "<downloadDir>/pack". Callers append ".png" or ".7z" as
     * needed.
     */
    fun getLocalZipPath(zipUrl: String): String {
        return downloadDir + File.separator + getFileBaseName(zipUrl)
    }

    /**
     * Returns without any callback when the item is already pending, when permission must still be
     * requested, or when its URL is blank. Pending items are keyed by id.hashCode().
     */
    fun downloadSticker(context: Context, resourceItem: ResourceItem, resourceDownloadListener: ResourceDownloadListener?) {
        if (pendingSpirals.get(resourceItem.id.hashCode()) != null) {
            return
        }
        var permissionChecker: PermissionChecker? = this.permissionChecker
        if (permissionChecker == null) {
            permissionChecker = PermissionChecker()
            this.permissionChecker = permissionChecker
        }
        // Nothing has been registered in pendingSpirals yet, so a later call after permission is
        // granted can still start the download.
        if (permissionChecker.shouldRequest(context)) {
            return
        }
        val url: String = resourceItem.downloadUrl
        if (url.isBlank()) {
            return
        }
        // Registered once the download will start, so a second call for the same id returns at
        // once while the first is in progress.
        pendingSpirals.put(resourceItem.id.hashCode(), resourceItem)
        // Effects and masks are stored as ".png" and other types as ".7z". A file already at that
        // path is deleted before the download.
        val file: String = getArchivePath(url, resourceItem.stickerType == ResourceType2.EFFECTS || resourceItem.stickerType == ResourceType2.MASK)
        if (File(file).exists()) {
            File(file).delete()
        }
        if (resourceDownloadListener != null) {
            // The extraction callbacks read the item back from the listener to clear its
            // pendingSpirals entry.
            resourceDownloadListener.item = resourceItem
        }
        // The third argument is 1,610,000 for effects, 1,620,000 for masks and 1,600,000
        // otherwise. The last value is the same one that downloadDir passes to
        // DownloadPathResolver.
        val downloader: FileDownloader = FileDownloader(context)
        val value: String? = getFileBaseName(url)
        downloader.download(url, value, if (resourceItem.stickerType == ResourceType2.EFFECTS) 10 * 161000 else if (resourceItem.stickerType == ResourceType2.MASK) 10 * 162000 else 10 * 160000, object : DownloadListener {
            override fun onStarted(task: BaseDownloadTask) {
                resourceDownloadListener?.onStarted(task)
            }

            // Clamps the reported progress to 0..100, so -1 becomes 0 and 130 becomes 100.
            override fun onProgress(i: Int) {
                if (i < 0) {
                    resourceDownloadListener?.onProgress(0)
                } else if (i > 100) {
                    resourceDownloadListener?.onProgress(100)
                } else {
                    resourceDownloadListener?.onProgress(i)
                }
            }

            // The listener is told 100 and completion before any unpacking, so for archives it
            // hears of completion before the files exist.
            override fun onCompleted(task: BaseDownloadTask) {
                val filePath = task.targetFilePath
                resourceDownloadListener?.onProgress(100)
                resourceDownloadListener?.onCompleted(task)
                // Effects and masks are single images; everything else is a 7z archive to unpack
                if (resourceItem.stickerType == ResourceType2.EFFECTS || resourceItem.stickerType == ResourceType2.MASK) {
                    pendingSpirals.remove(resourceItem.id.hashCode())
                } else if (resourceDownloadListener == null) {
                    pendingSpirals.remove(resourceItem.id.hashCode())
                    return
                } else {
                    // Here the pending entry stays set until an extraction callback clears it
                    // through the listener's item.
                    extractArchive(filePath, resourceDownloadListener, true)
                }
            }

            // Clearing the entry lets a later call retry the same item.
            override fun onError(task: BaseDownloadTask) {
                pendingSpirals.remove(resourceItem.id.hashCode())
                resourceDownloadListener?.onError(task)
            }
        })
    }

    /**
     * Matches getArchivePath with isPng set to true, so it gives the location where an effect or
     * mask image was downloaded.
     */
    @JvmStatic
    fun getPngPath(url: String): String {
        return getLocalZipPath(url) + ".png"
    }

    /**
     * This when has no else, so every ResourceType must map to a classify id here.
     */
    fun getClassifyId(resourceType: ResourceType): Int {
        return when (resourceType) {
            ResourceType.FUSION_YOUNGER -> FUSION_YOUNGER_ID
            ResourceType.FUSION_OLD -> CLASSIFY_ID_FUSION_OLD
            ResourceType.EMOTION -> CLASSIFY_ID_EMOTION
            ResourceType.MATERIAL -> CLASSIFY_ID_MATERIAL
            ResourceType.MUTIL_MATERIAL -> CLASSIFY_ID_MUTIL_MATERIAL
            ResourceType.MASK -> CLASSIFY_ID_MASK
            ResourceType.EFFECTS -> CLASSIFY_ID_EFFECTS
            ResourceType.SPIRAL -> CLASSIFY_ID_SPIRAL
        }
    }

    private val FUSION_YOUNGER_ID: Int = 10021082

    /**
     * Unpacks into a folder beside the archive named after the file without its extension, so
     * "/d/pack.7z" goes to "/d/pack".
     */
    private fun extractArchive(sourcePath: String, resourceDownloadListener: ResourceDownloadListener, isPng: Boolean) {
        var outputDir: String?
        val parent: String? = File(sourcePath).parent
        if (parent == null) {
            outputDir = null
        } else {
            val sb: StringBuilder = StringBuilder()
            sb.append(parent)
            sb.append(File.separator)
            outputDir = sb.toString()
        }
        val str: String = File(sourcePath).name
        // substringBeforeLast returns the whole name when it has no '.'.
        val destDir: String = outputDir + str.substringBeforeLast(".")
        // Both callbacks clear the pending entry through the listener's item before they report.
        // On success the listener receives destDir/config.json, destDir/back and destDir/front
        // without any check that they exist.
        Z7Extractor.extract7z(sourcePath, destDir, object : IExtractCallback {
            override fun onError(i: Int, message: String) {
                resourceDownloadListener.item?.id?.let { pendingSpirals.remove(it.hashCode()) }
                resourceDownloadListener.onReset()
            }

            override fun onSucceed() {
                resourceDownloadListener.item?.id?.let { pendingSpirals.remove(it.hashCode()) }
                resourceDownloadListener.onFilesReady(File(destDir, "config.json"), File(destDir, "back"), File(destDir, "front"))
            }
        }, isPng, true)
    }

    /**
     * Gives the full download target, for example "<downloadDir>/pack.png" or
     * "<downloadDir>/pack.7z".
     */
    private fun getArchivePath(url: String, isPng: Boolean): String {
        return getLocalZipPath(url) + if (isPng) ".png" else ".7z"
    }

    // Part of the URL between the last '/' and the last '.'
    private fun getFileBaseName(url: String): String {
        // A blank URL is returned unchanged rather than being cut.
        if (url.isBlank()) {
            return url
        }
        // For "a/b/pack.7z" the start is 3 + 1 = 4 and the end 8, giving "pack"; with no '/' the
        // start is 0. With no '.' after the last '/' the whole last segment is the name.
        val lastIndexOf: Int = url.lastIndexOf("/") + 1
        // For "a.b/pack" the last '.' is at index 1, before the start at 4, so the end becomes the
        // length and the name is "pack".
        val indexOf: Int = url.lastIndexOf(".").let { if (it < lastIndexOf) url.length else it }
        return url.substring(lastIndexOf, indexOf)
    }

    /**
     * Recomputed through DownloadPathResolver on every access, not stored.
     */
    private val downloadDir: String
        get() {
            return DownloadPathResolver.getDownloadFilePath(AppContext.getContext(), 10 * 160000)
        }

    /**
     * Input that is not a JSONObject is ignored and the maps are left unchanged. Otherwise the
     * type's map is cleared first. Spiral and effects maps are seeded with "Original", the mask
     * map with "Gallery" when it is enabled, and the other types start empty.
     */
    fun parseResourceList(jsonData: Any, resourceType: ResourceType) {
        if (jsonData !is JSONObject) return

        when (resourceType) {
            ResourceType.SPIRAL -> {
                spiralMap.clear()
                spiralMap["Original"] = listOf(originalItem)
            }
            ResourceType.EFFECTS -> {
                effectMap.clear()
                effectMap["Original"] = listOf(originalItem)
            }
            ResourceType.EMOTION -> emotionMap.clear()
            ResourceType.MASK -> {
                maskMap.clear()
                if (DeviceUtils.isGalleryEnabled()) {
                    maskMap["Gallery"] = listOf(galleryItem)
                }
            }
            ResourceType.MATERIAL -> materialMap.clear()
            ResourceType.MUTIL_MATERIAL -> multiMaterialMap.clear()
            ResourceType.FUSION_OLD -> fusionOldMap.clear()
            ResourceType.FUSION_YOUNGER -> fusionYoungerMap.clear()
            else -> {}
        }

        // Without "classifyList" the method stops here, leaving only the seeded entries; no file
        // is written and no time is stamped.
        val classifyArray: JSONArray = jsonData.optJSONArray("classifyList") ?: return
        val classifyCount: Int = classifyArray.length()

        var index: Int = 0
        while (index < classifyCount) {
            val classifyObj: JSONObject = classifyArray.getJSONObject(index)
            val classifyId: Int = classifyObj.optInt("classifyId")
            // optString gives "" for a missing name. Categories with equal names overwrite one
            // another, and the later list keeps the earlier key's position in the map. A category
            // named "Original" or "Gallery" replaces the seeded entry.
            val classifyName: String = classifyObj.optString("classifyName") ?: ""
            val stickerArray: JSONArray? = classifyObj.optJSONArray("stickers")
            // A category without a "stickers" array is skipped. An empty array still adds the
            // category with an empty list.
            if (stickerArray != null) {
                val stickerCount: Int = stickerArray.length()
                val description = classifyObj.optString("describe")
                val items: MutableList<ResourceItem> = mutableListOf()
                // Emotion stickers with status 1 are left out
                val skipHidden: Boolean = resourceType == ResourceType.EMOTION

                for (i in 0 until stickerCount) {
                    // getJSONObject throws when an element is not an object. The exception leaves
                    // the map partly rebuilt, and nothing is saved.
                    val item: ResourceItem = ResourceItem(stickerArray.getJSONObject(i), classifyId, classifyName, resourceType)
                    // The tag is set before the status check, so it is set on skipped items as
                    // well.
                    item.tag = description
                    if (skipHidden && item.status == 1) continue
                    items.add(item)
                }

                when (resourceType) {
                    ResourceType.SPIRAL -> spiralMap[classifyName] = items
                    ResourceType.EFFECTS -> effectMap[classifyName] = items
                    ResourceType.EMOTION -> emotionMap[classifyName] = items
                    ResourceType.MASK -> maskMap[classifyName] = items
                    ResourceType.MATERIAL -> materialMap[classifyName] = items
                    ResourceType.MUTIL_MATERIAL -> multiMaterialMap[classifyName] = items
                    ResourceType.FUSION_OLD -> fusionOldMap[classifyName] = items
                    ResourceType.FUSION_YOUNGER -> fusionYoungerMap[classifyName] = items
                    else -> {}
                }
            }
            index++
        }

        // Saving happens only when at least one category came back. Parsing the cached file in
        // getResourceMap also reaches this block, so the file is rewritten and the fetch time
        // moves to now.
        if (classifyCount > 0) {
            val cacheKey: String
            val timeKey: String
            when (resourceType) {
                ResourceType.SPIRAL -> { timeKey = "get_spiral_data_time"; cacheKey = "spiral_cache" }
                ResourceType.EFFECTS -> { timeKey = "get_effects_data_time"; cacheKey = "effects_cache" }
                ResourceType.EMOTION -> { timeKey = "emotion_cache"; cacheKey = "emotion_cache" }
                ResourceType.MASK -> { timeKey = "get_mask_data_time"; cacheKey = "mask_cache" }
                ResourceType.MATERIAL -> { timeKey = "get_material_data_time"; cacheKey = "material_cache" }
                ResourceType.MUTIL_MATERIAL -> { timeKey = "get_multi_material_data_time"; cacheKey = "multi_material_cache" }
                ResourceType.FUSION_OLD -> { timeKey = "fusion_old_data_time"; cacheKey = "fusion_old_cache" }
                ResourceType.FUSION_YOUNGER -> { timeKey = "fusion_younger_data_time"; cacheKey = "fusion_younger_cache" }
                else -> { timeKey = "get_spiral_data_time"; cacheKey = "spiral_cache" }
            }
            // The file name must match the resourceName that getResourceMap reads.
            JsonUtils.writeFile(AppContext.getContext(), jsonData.toString(), cacheKey)
            sharedPrefs.edit().putLong(timeKey, System.currentTimeMillis()).apply()
        }
    }

    /**
     * Built once on first use, so the same instance heads every rebuilt spiral and effects map.
     */
    private val originalItem: ResourceItem by lazy { ResourceItem(1600000, "Original", 1600000, "Original") }

    private val galleryItem: ResourceItem by lazy { ResourceItem(1600000, "Gallery", 1600000, "Gallery") }
}
