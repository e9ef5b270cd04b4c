/*
 * Builds DMP property maps from a Piano marker. It keeps only the keys a screen allows, drops null
 * values, renames keys to DMP custom-variable names and splits category values into lists.
 * dmpBasicKeys is the shared page and page-type prefix that each marker-based screen in DmpTracker
 * extends with its own keys. The JvmName annotation fixes the name of the Java facade class for
 * these top-level functions.
 */
@file:JvmName("DmpTrackerKt")

package fr.telrobex.yatta.data.analytics.trackers

import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.MarkerPianoProperty.ContextualKeys
import fr.telrobex.tracking.models.PianoContextKeys
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

/**
 * Callers build new lists with +, so this list is never modified.
 */
val dmpBasicKeys: List<String> = listOf(
    PianoContextKeys.PAGE.value,
    PianoContextKeys.PAGE_TYPE.value,
)

/**
 * Contextual properties are written before additional ones, and both are renamed by toDmpKey. If
 * both sets yield the same DMP key, the additional value overwrites the contextual one. A null
 * marker or null property maps produce an empty map.
 */
internal fun buildDmpProperties(
    event: TrackingEvent,
    markerPiano: MarkerPiano?,
    dmpPropertiesKeys: List<String>
): Map<String, Serializable> = buildMap {
    // Contextual values are put as they are. Only additional values pass through
    // normalizeDmpValue.
    markerPiano?.contextualProperties?.let { properties ->
        properties.filterKeys { dmpPropertiesKeys.contains(it) }.filterNotNullValues()?.forEach { (key, value) ->
            put(key.toDmpKey(event), value)
        }
    }
    markerPiano?.additionalProperties?.let { properties ->
        properties.filterKeys { dmpPropertiesKeys.contains(it) }.filterNotNullValues()?.forEach { (key, value) ->
            put(key.toDmpKey(event), key.normalizeDmpValue(value))
        }
    }
}

// Category and sub-category values are pipe-separated lists; other values are sent as strings.
private fun String.normalizeDmpValue(value: Any): Serializable = when (this.lowercase(Locale.ROOT)) {
    // Both sides are lowercased, so the match ignores case. For example, the value "a| b ||c"
    // splits on pipes, is trimmed, drops blanks and becomes ["a", "b", "c"]. An empty value
    // becomes an empty list.
    AdditionalPropertiesKeys.CATEGORY.value.lowercase(Locale.ROOT),
    AdditionalPropertiesKeys.SUB_CATEGORY.value.lowercase(Locale.ROOT)
    -> value.toString().split("|").mapNotNullTo(ArrayList()) { it.trim().takeIf { it.isNotEmpty() } }
    else -> value.toString()
}

// Maps a Piano property key to the matching DMP custom variable name.
private fun String.toDmpKey(event: TrackingEvent): String = when (this) {
    // Keys without a branch fall to else and keep their Piano name unchanged.
    ContextualKeys.PAGE.value -> CustomVariable.NAME_PAGE.value
    ContextualKeys.TYPE_PAGE.value -> CustomVariable.TYPE_PAGE.value
    AdditionalPropertiesKeys.CHANNEL.value -> CustomVariable.CHANNEL.value
    AdditionalPropertiesKeys.CATEGORY.value -> CustomVariable.CATEGORY.value
    AdditionalPropertiesKeys.SUB_CATEGORY.value -> CustomVariable.SUB_CATEGORY.value
    AdditionalPropertiesKeys.PROGRAM.value -> CustomVariable.PROGRAM_NAME.value
    AdditionalPropertiesKeys.CHANNEL_TYPE.value -> CustomVariable.CHANNEL_TYPE.value
    AdditionalPropertiesKeys.CONTENT_FORMAT.value -> CustomVariable.VIDEO_FORMAT.value
    AdditionalPropertiesKeys.SEASON.value -> CustomVariable.SEASON.value
    // The rename depends on the event, so CONTENT_TITLE becomes the collection name only for
    // CollectionPage and otherwise stays as is.
    AdditionalPropertiesKeys.CONTENT_TITLE.value -> when (event) {
        is Screen.CollectionPage -> CustomVariable.COLLECTION_NAME.value
        else -> AdditionalPropertiesKeys.CONTENT_TITLE.value
    }
    else -> this
}
