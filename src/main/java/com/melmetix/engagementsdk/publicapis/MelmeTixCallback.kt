package com.melmetix.engagementsdk.publicapis

/**
 * A result callback for Java callers: the result, or null and the error message.
 */
abstract class MelmeTixCallback<T> {
    abstract fun onResponse(result: T?, error: String?)
}
