/*
 * Fixed log text for when both reaction identifiers are missing.
 */
package com.melmetix.engagementsdk.chat

internal object RemoveReactionIdsNull : () -> Any {
    override fun invoke() = "Both User Reaction Id and PubnubActionToken are null"
}
