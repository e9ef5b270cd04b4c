/*
 * Supplies a fixed log message for a missing chat room or id.
 */
package com.melmetix.engagementsdk.chat

internal object NoRoomOrIdMessageLambda : () -> Any {
    override fun invoke(): Any = "current chat room is null or id is null"
}
