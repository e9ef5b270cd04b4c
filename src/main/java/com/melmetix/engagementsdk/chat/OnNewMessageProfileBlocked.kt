/*
 * Single shared supplier of fixed log text reporting a blocked profile.
 */
package com.melmetix.engagementsdk.chat

internal object OnNewMessageProfileBlocked : () -> Any {
    override fun invoke() = "profile is blocked"
}
