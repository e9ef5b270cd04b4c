/*
 * Function object returning a log message that embeds the given nickname.
 */
package com.melmetix.common.clients

internal class UpdateChatNicknameLogger(private val nickname: String) : () -> Any {
    override fun invoke(): Any {
        return "Update chat NickName: $nickname"
    }
}
