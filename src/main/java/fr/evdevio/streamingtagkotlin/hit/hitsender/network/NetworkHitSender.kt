/*
 * Sends a hit as an HTTP GET through Volley with a custom User-Agent header. Failures reach the
 * caller's callback, while success is only logged.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.network

import android.util.Log
import com.android.volley.toolbox.StringRequest
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.hit.hitsender.HitSender
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.technical.TagRequestQueue

internal class NetworkHitSender(environmentDataProvider: EnvironmentDataProvider) : HitSender {

    /**
     * Built once per sender, so later changes to the provider's version, tag or device values do
     * not reach the header.
     */
    private val customUserAgent = buildUserAgent(environmentDataProvider)

    companion object {
        private fun buildUserAgent(envDataProvider: EnvironmentDataProvider): String {
            val versionName = envDataProvider.versionName ?: ""
            val versionCode = envDataProvider.versionCode ?: ""
            val tagName = (envDataProvider.environmentInfos[HitParamType.TAG_NAME] ?: "").lowercase()
            val tagVersion = envDataProvider.environmentInfos[HitParamType.TAG_VERSION] ?: ""

            val deviceType = envDataProvider.deviceType
            // Missing values become empty strings. For example, name "1.2", code "12", tag version
            // "3.0", tag name "MyTag" and no device type give "1.2/12 eStat SDK v3.0 mytag " with
            // a trailing space.
            return "$versionName/$versionCode eStat SDK v$tagVersion $tagName ${deviceType ?: ""}"
        }
    }

    /** @inheritDoc */
    override fun sendHit(hit: Hit, onError: (error: Exception) -> Unit) {
        val url = hit.buildUrl()
        Log.d("NETWORK_HIT_SENDER", "Send GET request to URL : $url")
        val stringRequest: StringRequest = object : StringRequest(
            Method.GET, url.toString(),
            { _ ->
                Log.d("NETWORK_HIT_SENDER", "[SUCCESS] Hit sent")
            },
            { err ->
                Log.e("NETWORK_HIT_SENDER", "[FAILURE] Cannot send hit! $err")
                // Only the error path reaches the caller, which receives the Volley error as the
                // exception.
                onError(err)
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                // Returns a new map holding only User-Agent, which replaces the headers Volley
                // would otherwise send for this request.
                val params: MutableMap<String, String> = HashMap()
                params["User-Agent"] = customUserAgent
                return params
            }
        }
        // The callbacks above run only when the queued request completes, so sendHit itself
        // reports nothing.
        TagRequestQueue.addRequest(stringRequest)
    }
}
