/*
 * Helpers that derive frozen maps: they drop null values, add or merge entries only when there is
 * something to add, and format string values depending on their key.
 */
package unnamed

/**
 * Returns a copy of this map without the entries whose value is null.
 */
fun <K, V : Any> Map<K, V?>.toNonNullMap(): FrozenMap<K, V> =
    filterValues { it != null }
        .mapValues { it.value!! }
        .toFrozenMap()

fun <K, V> FrozenMap<K, V>.putAllIfNotNull(map: FrozenMap<K, V>?): FrozenMap<K, V> {
    return map?.let { putAll(it) } ?: this
}

fun <K, V> FrozenMap<K, V>.putIfNotEmpty(key: K, value: V?): FrozenMap<K, V> {
    // Null and empty-string values leave the map as it is and return the receiver, so calls can be
    // chained without checks at the call site.
    return if (value != null && value != "") put(key, value) else this
}

fun <K, V> FrozenMap<K, V>.mergeWith(map: Map<K, V>?): FrozenMap<K, V> {
    return map?.let {
        this
            .plus(map)
            .toFrozenMap()
    } ?: this
}

fun FrozenMap<String, Any>.formatValuesExcept(): FrozenMap<String, Any> {
    // Only String values whose key is not in unformattedKeys are formatted, and the alsoAccompany
    // flag depends on the key; all other values pass through unchanged.
    return this.mapValues { (key, value) ->
        if (key !in ValueFormatKeys.unformattedKeys() && value is String) {
            value.formatValue(alsoAccompany = key in ValueFormatKeys.alsoAccompanyKeys())
        } else {
            value
        }
    }.toFrozenMap()
}
