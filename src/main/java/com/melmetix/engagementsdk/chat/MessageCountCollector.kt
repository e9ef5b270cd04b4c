/*
 * Collects a Boolean state flow for a chat session and, on each true value, fetches the message
 * count of the current chat room. The count covers the span from startTimestamp until the moment
 * of the emit. The result is delivered through the session's safeCallBack wrapper. A false value
 * skips the request and reports an error to the callback on the session's UI scope instead. The
 * collector keeps no state between emits, so each emit is one request.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.isoDateTimeFormat
import com.melmetix.utils.log
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MessageCountCollector(
    private val session: ChatSession,
    private val callback: (Int?, String?) -> Unit,
    private val scope: CoroutineScope,
    private val startTimestamp: Long
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false value means the session is not idle, as the error text below states.
        if (value) {

            session.safeCallBack(callback) {
                val currentChatRoom = session.currentChatRoomFlow.value
                    ?: throw MelmeTixException("No Active Chat Room")
                // Both bounds are epoch milliseconds shown in UTC: "since" is the fixed
                // startTimestamp and "until" is the current time at this emit. Repeated emits
                // therefore widen the window.
                val result = session.networkApiClient.get(
                    currentChatRoom.chatroomMessagesCountUrl,
                    it.first.accessToken,
                    arrayListOf(
                        "since" to ZonedDateTime.ofInstant(
                            Instant.ofEpochMilli(startTimestamp),
                            ZoneId.of("UTC")
                        ).isoDateTimeFormat(),
                        "until" to ZonedDateTime.ofInstant(
                            Instant.ofEpochMilli(Calendar.getInstance().timeInMillis),
                            ZoneId.of("UTC")
                        ).isoDateTimeFormat()
                    )
                )
                log(NetworkResult::class.java, LogLevel.Debug) {
                    "Network result: $result"
                }
                // The response body is parsed into an Int on the Default dispatcher. HTTP errors
                // throw a MelmeTixException, and network errors rethrow their original exception.
                withContext(Dispatchers.Default) {
                    processResultWitCustomException<Int>(result)
                }
            }
        } else {
            log(CoroutineScope::class.java, LogLevel.Error) {
                "Chat Session not Idle"
            }
            // The callback receives a null count with the error text, and it runs on uiScope
            // rather than in the collecting coroutine.
            session.uiScope.launch { callback(null, "Chat Session not Idle") }
        }
    }
}
