/*
 * Helpers that build persistent lists and maps or convert to them. Each conversion returns the
 * input unchanged when it is already persistent, and otherwise copies it into a fresh empty
 * instance.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap

fun <E> emptySet(): PersistentList<E> = l8e.b()

fun <E> persistentSetOf(vararg elements: E): PersistentList<E> = emptySet<E>().addAll(elements.asList())

fun <K, V> emptyPersistentMap(): PersistentMap<K, V> = md9.d_3.a()

/**
 * Puts all pairs through one builder rather than making one persistent copy per pair; on duplicate
 * keys the later pair wins.
 */
fun <K, V> persistentMapOf(vararg pairs: Pair<K, V>): PersistentMap<K, V> {
    return emptyPersistentMap<K, V>().builder().apply {
        pairs.forEach {
            put(it.first, it.second)
        }
    }.build()
}

fun <E> PersistentList<E>.addAllTo(elements: Iterable<E>): PersistentList<E> {
    // Only Collection inputs use the direct addAll; other iterables are fed through a builder.
    if (elements is Collection) {
        return addAll(elements)
    } else {
        return builder().apply {
            addAll(elements)
        }.build()
    }
}

public fun <T> Iterable<T>.asImmutableList(): ImmutableList<T> = if (this is ImmutableList) {
    this
} else {
    toImmutableSet()
}

public fun <T> Iterable<T>.toImmutableSet(): PersistentList<T> = if (this is PersistentList) {
    this
} else {
    (this as? PersistentList.Builder<T>)?.build() ?: emptySet<T>().addAllTo(this)
}

public fun <K, V> Map<K, V>.toImmutableMap(): PersistentMap<K, V> = if (this is md9<K, V>) {
    this
} else {
    (this as? nd9<K, V>)?.build() ?: emptyPersistentMap<K, V>().putAll(this)
}
