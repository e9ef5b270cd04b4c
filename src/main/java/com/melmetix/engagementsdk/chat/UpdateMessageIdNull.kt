/*
 * Constant log text reporting a missing message id, supplied on demand.
 */
package com.melmetix.engagementsdk.chat

internal object UpdateMessageIdNull : () -> Any {
    override fun invoke() = "Message id is null"
}
