/*
 * Loads pages of word items for the text feature and keeps a cached copy of page 1 in preferences.
 * loadText first tries the cache for page 1; otherwise it requests the page on the IO dispatcher.
 * parseWordList turns the JSON reply into a ListPage and, for page 1, saveCache stores the raw
 * reply along with a timestamp. loadCache rereads that stored reply and ignores it once it is over
 * four hours old, unless the network call has failed.
 */
package quasano

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object TextHelper : BasePresenter() {

    private val TAG = "TextHelper"
    private val wordListUrl = HostConfig.getStickerHost() + "api/word/list"

    /**
     * This is the page last requested. It is set before the request and lowered by one if the
     * request fails, so a failed page 3 leaves it at 2.
     */
    var currentPage = 1
        private set

    fun loadText(page: Int, listener: TextLoadListener) {
        currentPage = page
        launch {
            if (page == 1) {
                val cp = loadCache()
                // A cached page counts only if it has items. An empty cached page falls through to
                // the network.
                if (cp != null && !cp.items.isNullOrEmpty()) {
                    listener.onLoaded(cp, page)
                    return@launch
                }
            }
            try {
                val npage = withContext(Dispatchers.IO) {
                    Log.d(TAG, "loadText: load from internet")
                    return@withContext requestPage(page)
                }
                listener.onLoaded(npage, page)
            } catch (e: Exception) {
                currentPage = page - 1 // roll back the page when the request fails
                if (page == 1) {
                    // When the first page fails, the cache is used even if it is older than four
                    // hours. The listener may still receive null.
                    listener.onLoaded(loadCache(true), page)
                } else {
                    listener.onLoaded(null, page)
                }
            }
        }
    }

    private fun requestPage(page: Int) = HttpClient.request(
        wordListUrl,
        buildParams = { byte ->
            byte.put("pageNum", page)
            byte.put("pageSize", 20)
        }, onResponse = { jo: Any ->
            parseWordList(page, jo)
        }
    ) as ListPage?

    private fun parseWordList(page: Int, jo: Any?): ListPage? {
        if (jo !is JSONObject) {
            return null
        }
        val listPage = ListPage()
        try {
            val total = jo.optInt("total")
            val end = jo.optBoolean("isEnd")
            listPage.isEnd = end
            val wordList = jo.optJSONArray("words") ?: return null
            val size = wordList.length()
            val list = ArrayList<CutoutTextItem>()
            if (size > 0) {
                for (i in 0 until size) {
                    val jo = wordList.getJSONObject(i)
                    val id = jo.optInt("id")
                    val name = jo.optString("name") ?: ""
                    list.add(CutoutTextItem(id, name, false))
                }
            }
            // Only a non-empty first page is cached. loadCache parses with page -1, so rereading
            // the cache never rewrites it or its time.
            if (page == 1 && list.isNotEmpty()) {
                saveCache(jo.toString())
            }
            listPage.items = list
            return listPage
        } catch (e: Exception) {
        }
        return null
    }

    private fun loadCache(isNet: Boolean = false): ListPage? {
        val time = Prefs.getLong(AppContext.context, "tx_ca", "time", 0L)
        if (time == 0L) {
            return null
        }
        val detail = Prefs.getString(AppContext.context, "tx_ca", "detail", "") ?: return null
        if (detail.isNullOrEmpty()) {
            return null
        }
        val now = System.currentTimeMillis()
        // This is the age in seconds. The limit 4*60*60 is 14400, so a reply saved 3 hours (10800
        // s) ago is still used.
        val space = (now - time) / 1000
        if (space > 4 * 60 * 60) {
            if (isNet) {
                return parseWordList(-1, JSONObject(detail))
            }
            return null
        }
        return parseWordList(-1, JSONObject(detail))
    }

    private fun saveCache(detail: String) {
        if (detail.isEmpty()) {
            return
        }
        Prefs.putString(AppContext.context, "tx_ca", "detail", detail)
        Prefs.putLong(AppContext.context, "tx_ca", "time", System.currentTimeMillis())
    }

    interface TextLoadListener {
        fun onLoaded(data: ListPage?, page: Int)
    }


}
