/*
 * Helpers that prepare tracking data: they choose and rename the properties kept for DMP screen
 * events, build kids-journey properties, merge property maps into string values, and turn labels
 * into accent-free ASCII tokens. slugify and formatWithoutUnderscore share the same lowercase and
 * accent-stripping steps, and differ only in what replaces spaces and symbols.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.tracking.models.AdditionalPropertiesKeys.CONTENT_ID
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.CONTENT_TYPE
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.HIGHLIGHT
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.JOURNEY_PROPERTY
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.OKOO
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.VIDEO_ID
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.VISITOR_AGE
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.VISITOR_CATEGORY
import fr.telrobex.tracking.models.dmpBasicKeys
import java.io.Serializable
import java.text.Normalizer
import java.util.Locale

const val WORD_SEPARATOR = "_"

private fun isKeyInList(list: List<String>, entry: Map.Entry<String, Any?>) =
    entry.key in list

// Outside article screens, the content id is reported as the video id.
private fun remapContentIdEntry(
    screen: Screen,
    entry: Map.Entry<String, Any?>
): Pair<String, Any?> = if (entry.key == CONTENT_ID.value && screen !is Screen.Article) {
    VIDEO_ID.value to entry.value
} else {
    entry.key to entry.value
}

fun Map<String, Any?>.filterDmpProperties(screen: Screen): Map<String, Any?> {

    val keysList = when (screen) {
        is Screen.Article -> listOf("nom_page", CONTENT_TYPE.value, HIGHLIGHT.value)
        is Screen.Result -> dmpBasicKeys + "nom_page"
        else -> dmpBasicKeys
    }

    // Filtering runs before remapping, so the content id is renamed only if its key passed the
    // list. If both content id and video id remain, toMap keeps whichever pair comes last in this
    // map's order.
    return this.asSequence()
        .filter {
            isKeyInList(keysList, it)
        }.map {
            remapContentIdEntry(screen, it)
        }.toMap()
}

/**
 * Example: "Été Jeunesse!" becomes "ete jeunesse!", then "etejeunesse" once spaces and every
 * character that is not an ASCII letter or digit are deleted.
 */
fun String.formatWithoutUnderscore() = this
    .lowercase(Locale.FRANCE)
    .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
    .replace(regex = Regex("[\\p{InCombiningDiacriticalMarks}]"), replacement = "")
    .replace(" ", "")
    .replace(regex = Regex("\\\\t"), replacement = "")
    .replace(regex = Regex("\\\\n"), replacement = "")
    .replace(regex = Regex("\\\\r"), replacement = "")
    .replace(regex = Regex("[^\\p{Alnum}]"), replacement = "")
    .split(" ")
    .filter { it.isNotEmpty() }.joinToString(separator = "")

fun getKidsTrackingProperties(
    userIsInKidsJourney: Boolean,
    age: Int?,
): Map<String, Any> {
    // The map is empty unless the user is in the kids journey and an age is known.
    return if (userIsInKidsJourney && age != null) {
        mapOf(
            JOURNEY_PROPERTY.value to OKOO.value,
            VISITOR_CATEGORY.value to getAgeCategory(age),
            VISITOR_AGE.value to age.toString()
        )
    } else emptyMap()
}

fun Map<String, Serializable>.plusPianoProperties(values: Map<String, Any>): Map<String, String> {
    // Both maps are turned into strings, and on a shared key the entry from values wins because
    // the right side of plus overrides.
    return mapValues { it.value.toString() } + values.mapValues { it.value.toString() }
}

/**
 * Example: " Le Journal - 20h " becomes "le_journal_20h" because spaces and the dash turn into
 * underscores and the empty pieces between them are dropped. An empty input gives an empty string.
 */
fun String.slugify(): String {
    return this
        .lowercase(Locale.FRANCE)
        .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        .replace(regex = Regex("[\\p{InCombiningDiacriticalMarks}]"), replacement = "")
        .replace(" ", "_")
        .replace(regex = Regex("\\\\t"), replacement = "")
        .replace(regex = Regex("\\\\n"), replacement = "")
        .replace(regex = Regex("\\\\r"), replacement = "")
        .replace(regex = Regex("[^\\p{Alnum}]"), replacement = WORD_SEPARATOR)
        .split(WORD_SEPARATOR)
        .filter { it.isNotEmpty() }.joinToString(separator = WORD_SEPARATOR)
}

/**
 * Builds a new ArrayList with the same elements, so changing it leaves the source list untouched.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> {
    return ArrayList(this)
}
