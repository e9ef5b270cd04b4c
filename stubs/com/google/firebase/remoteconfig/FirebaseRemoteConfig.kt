// Stand-in for com.google.firebase:firebase-config (not served by Maven Central). There is no
// remote config server here: a fetch brings nothing new, and each value is the default the app set
// (setDefaultsAsync), else the static default (false, 0, "").
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = mutableMapOf<String, String>()
    /** Listeners for real-time updates; none come, as there is no server. */
    private val updateListeners = mutableListOf<ConfigUpdateListener>()

    var info: FirebaseRemoteConfigInfo = FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings.Builder().build())
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        info = FirebaseRemoteConfigInfo(settings)
        return Tasks.forResult(null)
    }

    /** Reads a `<defaultsMap>` of `<entry><key/><value/></entry>` from the XML resource. */
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> = try {
        defaults.clear()
        defaults.putAll(readDefaults(context.resources.getXml(resourceId)))
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(FirebaseRemoteConfigException("defaults not readable", e))
    }

    /**
     * The interval is ignored and the task succeeds at once, unlike the real client, which
     * contacts the Remote Config backend unless its cached values are newer than the interval.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    fun fetch(): Task<Void> = fetch(info.configSettings.minimumFetchIntervalInSeconds)

    /** False: no fetch brings new values to make active. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask { activate() }

    fun getString(key: String): String = defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        updateListeners += listener
        return ConfigUpdateListenerRegistration { updateListeners.remove(listener) }
    }

    private fun readDefaults(parser: XmlResourceParser): Map<String, String> = parser.use {
        val values = mutableMapOf<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (it.next() != XmlResourceParser.END_DOCUMENT) {
            when (it.eventType) {
                XmlResourceParser.START_TAG -> tag = it.name
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = it.text.trim()
                    "value" -> value = it.text
                }
                XmlResourceParser.END_TAG -> {
                    if (it.name == "entry" && key != null) values[key!!] = value ?: ""
                    if (it.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        values
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instances = mutableMapOf<String, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseRemoteConfig(app.applicationContext) }
        }
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

class FirebaseRemoteConfigInfo internal constructor(val configSettings: FirebaseRemoteConfigSettings)

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchIntervalInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : FirebaseException(message, cause ?: Exception(message))

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
