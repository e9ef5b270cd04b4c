package unnamed

/** Returns the size if this is a [Collection], otherwise null. */
public fun <T> Iterable<T>.countOrNull(): Int? {
    return if (this !is Collection<*>) null else this.size
}

/**
 * Inner iterables are appended in order into a new list. An empty outer iterable yields an empty
 * list.
 */
public fun <T> Iterable<Iterable<T>>.flatten(): List<T> {
    val destination = ArrayList<T>()
    for (element in this) {
        destination.addAll(element)
    }
    return destination
}

/** Returns the size if this is a [Collection], otherwise [defaultValue]. */
public fun <T> Iterable<T>.countOrDefault(defaultValue: Int): Int {
    return if (this is Collection<*>) this.size else defaultValue
}
