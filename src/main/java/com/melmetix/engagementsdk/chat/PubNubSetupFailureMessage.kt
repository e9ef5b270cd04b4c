/*
 * Supplies the wrapped exception's message, which is null when the exception has none.
 */
package com.melmetix.engagementsdk.chat

internal class PubNubSetupFailureMessage(private val exception: Exception) : () -> String? {
    override fun invoke() = exception.message
}
