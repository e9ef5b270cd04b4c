/*
 * Holds two optional property maps for tracking markers and carries them across an Android Parcel.
 * writeToParcel and createFromParcel share one layout per map: an int flag (0 for null, 1 for
 * present), then the entry count, then key and value for each entry. Contextual values travel as
 * strings, and additional values go through writeValue/readValue. Both methods must change
 * together, because the reader relies on the exact order of fields the writer produced.
 */
package fr.telrobex.tracking.models

import android.os.Parcel
import android.os.Parcelable
import fr.telrobex.tracking.extensions.plusIfNotNull
import kotlinx.collections.immutable.toPersistentMap

data class MarkerPiano(
    val contextualProperties: Map<String, String>?,
    val additionalProperties: Map<String, Any?>?
) : Parcelable {
    /**
     * When additionalProperties is null, the safe-call chain stops and the copy keeps null. New
     * properties are merged only into an existing map.
     */
    fun withAdditionalProperties(newProperties: Map<String, Any>) = copy(
        additionalProperties = additionalProperties?.toPersistentMap()?.plusIfNotNull(newProperties)
    )

    /**
     * Gives null both when the map itself is null and when the key is absent.
     */
    fun getContextualProperty(key: PianoContextKeys) = contextualProperties?.get(key.value)

    /**
     * The contextual properties with [pianoContextKeys] set to [value], for a copy of this marker;
     * the marker itself is left as it is.
     */
    fun setContextualProperty(pianoContextKeys: PianoContextKeys, value: String): Map<String, String> =
        contextualProperties.orEmpty() + (pianoContextKeys.value to value)

    companion object CREATOR : Parcelable.Creator<MarkerPiano> {
        // Both maps are present but empty, so each one is written as flag 1 followed by size 0.
        val empty = MarkerPiano(emptyMap(), emptyMap())
        override fun createFromParcel(parcel: Parcel): MarkerPiano = with(parcel) {
            // Entries are taken as read, without null checks
            @Suppress("UNCHECKED_CAST")
            val contextualProperties = if (readInt() == 0) null else {
                val propertySize = readInt()
                // If the parcel holds a repeated key, the later entry overwrites the earlier one.
                mutableMapOf<String?, String?>().apply {
                    repeat(propertySize) {
                        set(readString(), readString())
                    }
                } as Map<String, String>
            }

            // The class loader of MarkerPiano lets readValue rebuild whatever types writeValue
            // stored.
            @Suppress("UNCHECKED_CAST")
            val additionalProperties = if (readInt() == 0) null else {
                val propertySize = readInt()
                mutableMapOf<String?, Any?>().apply {
                    repeat(propertySize) {
                        set(readString(), readValue(MarkerPiano::class.java.classLoader))
                    }
                } as Map<String, Any?>
            }
            MarkerPiano(contextualProperties, additionalProperties)
        }

        override fun newArray(size: Int) = arrayOfNulls<MarkerPiano>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, the map {"a" to "b"} is written as 1, 1, "a", "b", and a null map is
        // written as just 0.
        when (contextualProperties) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(contextualProperties.size)
                contextualProperties.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }
        when (additionalProperties) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(additionalProperties.size)
                additionalProperties.forEach {
                    dest.writeString(it.key)
                    dest.writeValue(it.value)
                }
            }
        }
    }
}
