package com.melmetix.engagementsdk.chat

/**
 * Hands the exception itself to the logger as the message value.
 */
internal class PublishingErrorSupplier(val e: Exception) : () -> Any {
    override fun invoke(): Any =
        e
}
