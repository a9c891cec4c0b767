package quasano

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts a JSON body to one of the app's servers and hands the parsed JSON reply to the caller.
 * A request that cannot be made, gets no 2xx reply or an empty or unreadable one, throws NoNetException.
 */
object HttpClient {

    private const val TIMEOUT_MS = 15_000

    @JvmStatic
    fun <T> request(endpoint: String, buildParams: (JSONObject) -> Unit, onResponse: (Any) -> T): T {
        if (endpoint.isBlank()) {
            throw NoNetException("no server address set for this request", null)
        }
        val body = JSONObject().also(buildParams).toString()
        val reply = try {
            post(endpoint, body)
        } catch (e: IOException) {
            throw NoNetException("request to $endpoint failed", e)
        }
        val json = try {
            JSONTokener(reply).nextValue()
        } catch (e: JSONException) {
            throw NoNetException("unreadable reply from $endpoint", e)
        }
        return onResponse(json)
    }

    private fun post(endpoint: String, body: String): String {
        val connection = URL(endpoint).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("HTTP $code")
            }
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }
}
