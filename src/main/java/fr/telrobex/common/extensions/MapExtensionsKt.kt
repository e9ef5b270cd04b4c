/*
 * Drops null map values, adds an entry only when its value is non-null, and merges two maps into
 * string values.
 */
package fr.telrobex.common.extensions

import java.io.Serializable
import kotlinx.collections.immutable.toPersistentMap

fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> =
    mapNotNull { entry -> entry.value?.let { Pair(entry.key, it) } }.toMap()

fun <K, V> Map<K, V>.plusIfNotNull(k: K, v: V?): Map<K, V> {
    return if (v != null) this + (k to v) else this
}

/**
 * Entries from values override keys of the receiver with the same name, since they are added last.
 */
fun Map<String, Serializable>.plusPianoProperties(values: Map<String, Any>): Map<String, String> =
    this.toPersistentMap().mapValues { it.value.toString() } +
        values.mapValues { it.value.toString() }
