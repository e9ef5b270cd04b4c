package com.melmetix.utils

/**
 * The SDK's error: a message, or an error body the server sent back.
 */
class MelmeTixException(message: String?) : Exception(message) {
    var error: Any? = null
        private set

    constructor(error: Any?) : this(error?.toString()) {
        this.error = error
    }
}
