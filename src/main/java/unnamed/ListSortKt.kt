package unnamed

import java.util.Collections

/**
 * Sorts in place; Collections.sort is stable, so equal elements keep their order.
 */
fun <T : Comparable<T>> MutableList<T>.sortList() {
    // Sorting is unnecessary if the list has less than 2 elements.
    if (this.count() > 1) {
        Collections.sort(this)
    }
}

fun <T> MutableList<T>.sortListWith(comparator: Comparator<in T>) {
    // Sorting is unnecessary if the list has less than 2 elements.
    if (this.count() > 1) {
        Collections.sort(this, comparator)
    }
}
