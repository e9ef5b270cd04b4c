/*
 * Each trace goes through Logger's level check, builder and sink, but under its own "[DNA-QA]"
 * tag, at DEBUG level with a single scope. The traces therefore appear only when Logger.level is
 * DEBUG. Their message lambdas, which read channel ids, ICE candidates and buffers, run only in
 * that case.
 */
package io.dravoza.dna.core.log

import io.dravoza.dna.core.peer.PeerDataChannel
import okhttp3.Request
import org.webrtc.DataChannel
import org.webrtc.IceCandidate

/**
 * Detailed (debug level) traces of the peer connections and analytics requests, for QA.
 */
internal object QALogging {

    /**
     * Logger's own log method is private and writes its fixed tag, so this method repeats the
     * check and the formatting in order to use the QA tag.
     */
    private fun trace(scope: LogScope, message: () -> String) {
        if (Logger.shouldLog(LogLevel.DEBUG)) {
            Logger.sink.write(LogLevel.DEBUG, "[DNA-QA]", Logger.logBuilder.makeFullLog(LogLevel.DEBUG, message(), null, arrayOf(scope)))
        }
    }

    object P2P {
        /**
         * The simple name of the state's enum class tells which kind of state changed, next to the
         * new value.
         */
        fun logState(channel: PeerDataChannel, state: Enum<*>) =
            trace(LogScope.P2P) { "${channel.connectionId} (${channel.remotePeerId}) ${state.javaClass.simpleName} -> $state" }

        fun logIceCandidateChange(channel: PeerDataChannel, added: Boolean, candidate: IceCandidate) =
            trace(LogScope.P2P) { "${channel.connectionId} ICE candidate ${if (added) "added" else "removed"} -> ${candidate.sdp}" }

        /**
         * remaining() counts the bytes between the buffer's position and limit without moving the
         * position, so logging does not consume the message.
         */
        fun logP2PMessageReceived(channel: PeerDataChannel, buffer: DataChannel.Buffer) =
            trace(LogScope.P2P) { "${channel.connectionId} message received (${buffer.data.remaining()} bytes, binary=${buffer.binary})" }
    }

    object Analytics {
        fun logAnalytics(source: Any, request: Request) =
            trace(LogScope.ANALYTICS) { "${source.javaClass.simpleName} -> ${request.method} ${request.url}" }
    }
}
