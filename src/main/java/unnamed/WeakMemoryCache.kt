/*
 * Caches images per key through weak references, so an entry survives only while its image is
 * still reachable elsewhere. Each key maps to a list that put keeps in non-increasing size order,
 * and get returns the first image still alive, which is the largest live one. Accesses are
 * counted, and every eleventh counted access sweeps out cleared references.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

internal class WeakMemoryCache : WeakImageCache {

    /**
     * The size value orders a key's list, and the extras are returned with the image in Result.
     */
    internal class CachedImage(
        val image: WeakReference<DrawableBitmapable>,
        val extras: Map<String, Any>,
        val size: Long,
    )

    private var accessCount = 0
    private val entries = LinkedHashMap<Key, ArrayList<CachedImage>>()

    // Periodically removes cleared references.
    private fun maybeTrim() {
        // Post-increment: calls that see counts 0 through 9 pass, the eleventh sees 10 and sweeps,
        // and removeCleared resets the count to 0.
        if (accessCount++ >= 10) {
            removeCleared()
        }
    }

    override fun get(key: Key): Result? {
        // A missing key returns early, so that lookup does not count toward trimming.
        val entry: ArrayList<CachedImage> = entries[key] ?: return null

        var result: Result? = null
        for (i: Int in entry.indices) {
            val cached: DrawableBitmapable? = entry[i].image.get()
            result = cached?.let { image: DrawableBitmapable ->
                Result(image = image, extras = entry[i].extras)
            }

            if (result != null) {
                break
            }
        }

        maybeTrim()
        return result
    }

    // Drops entries whose images have been garbage collected.
    fun removeCleared() {
        accessCount = 0
        with(receiver = entries.values.iterator()) {
            while (hasNext()) {
                val entry: ArrayList<CachedImage> = next()
                if (entry.size <= 1) {
                    val isEmpty: Boolean = entry
                        .firstOrNull()
                        ?.image
                        ?.get()
                        .let { image: DrawableBitmapable? ->
                            image == null
                        }

                    if (isEmpty) {
                        remove()
                    }
                } else {
                    var offset = 0
                    for (i: Int in entry.indices) {
                        // Indices run over the original size, and subtracting offset maps them
                        // onto the shrinking list. For example, [live, dead, dead, live] removes
                        // index 1 twice and keeps two entries.
                        if (entry[i - offset].image.get() == null) {
                            entry.removeAt(index = i - offset)
                            offset++
                        }
                    }

                    if (entry.isEmpty()) {
                        remove()
                    }
                }
            }
        }
    }

    override fun clear() {
        accessCount = 0
        entries.clear()
    }

    override fun put(key: Key, image: DrawableBitmapable, extras: Map<String, Any>, size: Long) {
        val entries: ArrayList<CachedImage> = entries.getOrPut(key = key) { ArrayList() }
        val newItem = CachedImage(
            image = WeakReference(image),
            extras = extras,
            size = size
        )

        // Example: with sizes [300, 100], a new size of 200 is inserted at index 1, while a new
        // size of 50 fails this test and is appended.
        if (entries.isNotEmpty() && size >= entries.last().size) {
            for (i: Int in entries.indices) {
                if (size >= entries[i].size) {
                    // When the entry at the insertion point already holds this same image, it is
                    // replaced rather than duplicated.
                    if (entries[i].image.get() === image) {
                        entries[i] = newItem
                    } else {
                        entries.add(index = i, element = newItem)
                    }

                    break
                }
            }
        } else {
            entries += newItem
        }

        maybeTrim()
    }

    override fun remove(key: Key): Boolean {
        // Does not count toward trimming, and returns true only if the key had a list.
        val removed: Any? = entries.remove(key)
        return removed != null
    }

    companion object
}
