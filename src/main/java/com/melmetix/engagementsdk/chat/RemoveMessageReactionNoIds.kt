/*
 * Fixed log text for a reaction removal that has neither message identifier.
 */
package com.melmetix.engagementsdk.chat

internal object RemoveMessageReactionNoIds : () -> Any {
    override fun invoke() = "Both message id and message time token are Null"
}
