package com.melmetix.common

/**
 * Gets the result, or null and the error message.
 */
typealias MelmeTixCallback<T> = (result: T?, error: String?) -> Unit
