package com.lorrovia.sdk.ubform

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.android.volley.toolbox.Volley
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpListener
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpRequest
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpResponse
import com.lorrovia.sdk.ubform.net.http.UbInternalClient
import com.lorrovia.sdk.ubform.net.http.UbRequestAdapter
import com.lorrovia.sdk.ubform.sdk.form.FormDialogFragment
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import org.json.JSONObject

/**
 * Entry point of the feedback SDK: set up once per app id, it sends the app's events to the
 * campaign server ([campaignUrl]), which decides on the forms to show; the form of a triggered
 * campaign is shown over the screen of the fragment manager the app last gave.
 */
object Lorrovia {
    /** The campaign server's event endpoint: the setting `telrobex.lorrovia.campaignUrl`, the local stand-in server by default. */
    var campaignUrl: String = System.getProperty("telrobex.lorrovia.campaignUrl", "http://127.0.0.1:8080/lorrovia/events")

    var theme: LorroviaTheme? = null
        private set
    private var appId: String? = null
    private var client: LorroviaHttpClient? = null
    private var fragmentManager: FragmentManager? = null

    fun setTheme(theme: LorroviaTheme) {
        this.theme = theme
    }

    fun initialize(
        context: Context,
        appId: String,
        customVariables: Map<String, Any>?,
        callback: LorroviaReadyCallback
    ) {
        this.appId = appId
        client = UbInternalClient(Volley.newRequestQueue(context.applicationContext), UbRequestAdapter())
        customVariables?.let { Logger.logInfo("custom variables: $it") }
        callback.onLorroviaInitialized()
    }

    fun updateFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Campaign data live on the campaign server here; nothing is kept on the device to clear.
     */
    fun resetCampaignData(context: Context, callback: LorroviaReadyCallback) {
        callback.onLorroviaInitialized()
    }

    fun sendEvent(context: Context, event: String) {
        val client = client ?: return Logger.logError("sendEvent before initialize: $event")
        val request = object : LorroviaHttpRequest {
            override val method = "POST"
            override val url = campaignUrl
            override val body = JSONObject().put("appId", appId).put("event", event).toString()
            override val headers = mapOf("Content-Type" to "application/json")
        }
        client.execute(request, object : LorroviaHttpListener {
            override fun onSuccess(response: LorroviaHttpResponse) {
                Logger.logInfo("event $event: ${response.statusCode}")
                // the form of the campaign the event triggers, if any
                val form = response.body?.takeIf { it.isNotBlank() }?.let { JSONObject(it).optJSONObject("form") } ?: return
                fragmentManager?.takeUnless { it.isStateSaved }?.let { FormDialogFragment.newInstance(form.toString()).show(it, FormDialogFragment.TAG) }
            }

            override fun onFailure(response: LorroviaHttpResponse) =
                Logger.logError("event $event not sent: ${response.error}")
        })
    }
}
