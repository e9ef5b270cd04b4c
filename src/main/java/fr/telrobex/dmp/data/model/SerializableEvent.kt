/*
 * Wire form of an event with dollar-prefixed JSON keys; properties accept Any values.
 */
package fr.telrobex.dmp.data.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * When ts is not passed, it takes the current epoch milliseconds at construction.
 */
data class SerializableEvent(
    @SerializedName("\$event_name") val eventName: String,
    @SerializedName("\$properties") val properties: HashMap<String, Any>? = null,
    @SerializedName("\$ts") val ts: Long = System.currentTimeMillis()
)
