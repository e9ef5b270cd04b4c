package com.melmetix.engagementsdk.publicapis

/**
 * Told of the SDK's errors that no call's callback reports.
 */
abstract class ErrorDelegate {
    abstract fun onError(error: String)
}
