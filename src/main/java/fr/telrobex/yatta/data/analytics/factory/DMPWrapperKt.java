/*
 * Adds the key and value to a new map via Kotlin plus only when value is non-null; otherwise it
 * returns the input map unchanged.
 */
package fr.telrobex.yatta.data.analytics.factory;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DMPWrapperKt {
     static final <K, V> Map<K, V> plusIfNotNull(final Map<K, ? extends V> map, final K key, V value) {
        return value != null ? MapsKt.plus(map, TuplesKt.to(key, value)) : (Map<K, V>) map;
     }
}
