/*
 * Returns the enabled A/B test identifiers, and calls the web service only when the last
 * successful request is at least 24 hours old. A fresh response is parsed from UTF-8 JSON into a
 * list of strings. It is stored in preferences with the request time. Cancellation is rethrown,
 * and any other failure yields an empty list.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.telrobex.player.util.ABTestPrefsUtils
import fr.telrobex.player.util.InternalApi
import fr.telrobex.player.webservice.service.abtest.ABTestWebService
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.coroutines.cancellation.CancellationException
import kotlin.text.Charsets

@InternalApi
internal class ABTestRetrieverImpl(
    private val webService: ABTestWebService,
    private val context: Context,
) : ABTestRetriever {

    override suspend fun retrieve(): List<String> {
        // Example: a request saved one hour ago (3,600,000 ms) is under 86,400,000, so the cached
        // set, or an empty list, is returned.
        if ((System.currentTimeMillis() - ABTestPrefsUtils.getLastRequestTime(context)) < MIN_BETWEEN_REQUEST) {
            return ABTestPrefsUtils.getEnabledABTest(context)?.toList() ?: emptyList()
        }
        return try {
            val bufferedReader = BufferedReader(
                InputStreamReader(webService.getABTest().body()!!.byteStream(), CHARSET_DECODER)
            )
            val type = object : TypeToken<List<String?>?>() {
            }.type
            val idEnabled = bufferedReader.use { Gson().fromJson<List<String>>(it, type) }
            // Saving as a set drops duplicates and order, so cached reads may differ from this
            // returned list.
            ABTestPrefsUtils.saveEnabledABTest(context, idEnabled.toSet())
            ABTestPrefsUtils.saveRequestTime(context, System.currentTimeMillis())
            return idEnabled
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            listOf()
        }
    }

    companion object {
        private val CHARSET_DECODER get() = Charsets.UTF_8.newDecoder()
        private const val MIN_BETWEEN_REQUEST = 86400000 // 24H
    }
}
