package com.npaw.core.consumers.nqs.fastdata

import com.npaw.core.options.AnalyticsOptions
import com.npaw.shared.core.nqs.Config
import com.npaw.shared.extensions.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Asks the service (its `data` endpoint on the options' host) for the session config: the host to
 * send the data to, the token the view codes start with and the ping/session times.
 */
class FastDataService(
    private val accountCode: String,
    private val options: AnalyticsOptions,
    private val client: OkHttpClient,
    private val pluginVersion: String,
) {
    /** Before the service answers: the options' host, no token. */
    val defaultFastDataConfig: Config
        get() = Config(host = options.host)

    suspend fun requestConfig(): Config = withContext(Dispatchers.IO) {
        val scheme = if (options.isHttpSecure) "https" else "http"
        val url = "$scheme://${options.host}/data".toHttpUrl().newBuilder()
            .addQueryParameter("system", accountCode)
            .addQueryParameter("pluginVersion", pluginVersion)
            .addQueryParameter("outputformat", "json")
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("fastdata answered ${response.code}")
            // {"q":{"h":host,"c":token,"pt":ping seconds,"st":session seconds}}
            val q = JSONObject(response.body!!.string()).getJSONObject("q")
            Config(
                host = q.optString("h", options.host),
                token = q.optString("c").takeIf { it.isNotEmpty() },
                pingTimeMS = q.optLong("pt", 5) * 1000L,
                sessionTime = q.optLong("st", 0),
            ).also { Log.core.debug("fastdata config: $it") }
        }
    }
}
