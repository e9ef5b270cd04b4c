/*
 * Helpers that merge into persistent maps while skipping null input, plus a pass that slugifies
 * string values. Each helper returns a new map and leaves the receiver unchanged; the
 * plusIfNotNull overloads let callers chain optional entries without null checks.
 */
package fr.telrobex.tracking.extensions

import fr.telrobex.tracking.models.excludedProperties
import fr.telrobex.tracking.models.keptUpperScoreProperties
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.toPersistentMap

fun <K, V> Map<K, V?>.filterNotNullValues(): PersistentMap<K, V> = this
    .mapNotNull { (k, v) ->
        v?.let { k to it }
    }
    .toMap()
    .toPersistentMap()

fun <K, V> PersistentMap<K, V>.plusIfNotNull(map: PersistentMap<K, V>?): PersistentMap<K, V> =
    if (map == null) this else putAll(map)

fun <K, V> PersistentMap<K, V>.plusIfNotNull(map: Map<K, V>?): PersistentMap<K, V> = if (map == null) this else putAll(map)

/**
 * An empty string value is skipped as well as null.
 */
fun <K, V> PersistentMap<K, V>.plusIfNotNull(key: K, value: V?): PersistentMap<K, V> =
    if (value == null || value == "") this else put(key, value)

/**
 * The provider is called exactly once, and its result goes through the same null and empty-string
 * check.
 */
fun <K, V> PersistentMap<K, V>.plusIfNotNull(key: K, valueProvider: () -> V?): PersistentMap<K, V> =
    plusIfNotNull(key = key, value = valueProvider())

fun PersistentMap<String, Any>.slugify() = map { entry ->
    when {
        // Excluded keys keep their value as is; only String values are slugified, with
        // keepUpperScore set for keys in keptUpperScoreProperties, which keeps hyphens.
        entry.key in excludedProperties -> entry.toPair()
        entry.value is String -> entry.key to (entry.value as String)
            .slugify(keepUpperScore = entry.key in keptUpperScoreProperties)

        else -> entry.toPair()
    }
}.toMap().toPersistentMap()
