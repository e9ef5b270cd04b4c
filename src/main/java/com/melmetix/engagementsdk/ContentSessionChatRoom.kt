/*
 * Joins the program's default chat room when this option is enabled and the program has one;
 * connection errors go to the error delegate on the UI scope and are logged.
 */
package com.melmetix.engagementsdk

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun ContentSession.connectDefaultChatRoom(scope: CoroutineScope) {
    val program = programOnce.invoke()
    var connectToChatRoom = connectToDefaultChatRoom
    if (connectToChatRoom) {
        // A missing default room switches the connection off, so the later non-null assertion
        // cannot fail.
        if (program.defaultChatRoom == null) {
            connectToChatRoom = false
        }
    }
    if (connectToChatRoom) {
        chatSession.connectToChatRoom(program.defaultChatRoom!!.id) { _, error ->
            error?.let {
                uiScope.launch {
                    errorDelegate?.onError(error)
                }
                scope.log(LogLevel.Error) { error }
            }
        }
    }
}
