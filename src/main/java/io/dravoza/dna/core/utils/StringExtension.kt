/*
 * Small String helpers: they copy a substring range into a builder, find where the next line
 * starts, parse JSON leniently, and wrap UTF-8 text in a WebRTC data channel buffer.
 */
package io.dravoza.dna.core.utils

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

import org.json.JSONObject
import org.webrtc.DataChannel

fun String.copyInto(stringBuilder: StringBuilder, inclusiveStartIndex: Int, exclusiveEndIndex: Int = length) {
    // An empty or reversed range appends nothing, so substring is never called with an end before
    // its start.
    if ((exclusiveEndIndex - inclusiveStartIndex) >= 1) {
        stringBuilder.append(substring(inclusiveStartIndex, exclusiveEndIndex))
    }
}

fun String.startIndexOfNextLine(from: Int): Int {
    var currentIndex = from
    while (currentIndex < length - 1 && this[currentIndex] != '\n') {
        currentIndex++
    }
    // This steps past the newline. If no newline is found, the result is length: for "ab" from 0
    // it is 2.
    currentIndex++
    return currentIndex
}

fun String?.toJsonObject(): JSONObject {
    return try {
        // Null, blank or malformed input gives an empty object instead of an exception.
        if (this != null && this.isNotBlank()) JSONObject(this) else JSONObject()
    } catch (e: Exception) {
        JSONObject()
    }
}

fun String.toWebRtcBuffer(): DataChannel.Buffer {
    val byteArray = this.toByteArray(StandardCharsets.UTF_8)
    val messageBuffer = ByteBuffer.wrap(byteArray)
    // Passing false marks the buffer as text rather than binary.
    return DataChannel.Buffer(messageBuffer, false)
}
