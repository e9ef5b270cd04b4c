/*
 * A lambda that returns the fixed message used when a chat room is missing.
 */
package com.melmetix.engagementsdk.chat

internal val ChatRoomNotFound = { "ChatRoom Not Found" }
