/*
 * Appends a key with the value's string form, and skips null values entirely.
 */
package unnamed

internal fun ParamsBuilder.putIfNotNull(key: String, value: Any?) {
    value?.let { this.values().append(key, value.toString()) }
}

internal fun RequestBuilder.putIfNotNullInfo(key: String, value: Any?) {
    value?.let { this.url().parameters().append(key, value.toString()) }
}
