/*
 * Returns the held exception unchanged whenever it is invoked.
 */
package com.melmetix.engagementsdk.chat

internal class PublishingErrorSupplier(val exception: Exception) : () -> Any {
    override fun invoke(): Any =
        exception
}
