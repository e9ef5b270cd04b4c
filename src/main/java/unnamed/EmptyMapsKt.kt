package unnamed

/**
 * Creates a new map keyed by strings.
 */
fun <Value> emptyMap(): Map<String, Value> = StringKeyMap()
