/*
 * Exposes peer-to-peer data channel operations to JavaScript running in an Android WebView. Each
 * @JavascriptInterface method forwards its arguments to PeerDataChannelPool inside a try block
 * that catches any Exception, so a failure on the native side is reported to ErrorAggregator
 * instead of being thrown back into the script. Message-sending methods wrap the failure in a
 * P2PMessageSerializationException whose context string lists the message type and the arguments
 * passed in. Methods that return a value fall back to false or 0, so the script always receives a
 * value of the declared type. SessionInformation supplies the property and peer id written into
 * INFO messages.
 */
package io.dravoza.dna.core.peer

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
internal class PeerConnectorInteractor(
        private val peerDataChannelPool: PeerDataChannelPool,
        private val errorAggregator: ErrorAggregator,
        private val sessionInformation: SessionInformation
) : PanamaInteractor {

    @JavascriptInterface
    fun registerToSignaling(peerId: String, p2pProtocolVersion: String, p2pProtocolCompatibilityVersion: String, timeout: Int) {
        try {
            peerDataChannelPool.registerToSignaling(peerId, p2pProtocolVersion, p2pProtocolCompatibilityVersion, timeout)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun openConnection(remotePeerId: String): Boolean {
        return try {
            peerDataChannelPool.openDataChannel(remotePeerId)
        } catch (e: Exception) {
            errorAggregator.error(e)
            // False covers both a pool refusal and an exception, so the caller cannot tell the two
            // apart.
            false
        }
    }

    @JavascriptInterface
    fun sendChunk(connectionId: String, requestId: Short, chunkIndex: Short, segmentId: String): Boolean {
        return try {
            return peerDataChannelPool.sendChunk(connectionId, requestId, chunkIndex, segmentId)
        } catch (e: Exception) {
            errorAggregator.error(e)
            false
        }
    }

    @JavascriptInterface
    fun sendChunkMissed(connectionId: String, requestId: Short, chunkIndex: Short): Boolean {
        return try {
            return peerDataChannelPool.sendChunkMissed(connectionId, requestId, chunkIndex)
        } catch (e: Exception) {
            errorAggregator.error(e)
            false
        }
    }

    @JavascriptInterface
    fun sendInfoMessage(connectionId: String, p2pProtocolVersion: String) {
        try {
            // The INFO fields are the platform "android", the session property or "default" when
            // it is null, the UA name "native", the UA OS "android", the local peer id and the
            // parsed protocol version. An exception thrown by Version.from on a bad version string
            // is caught here too and reported as a serialization failure.
            peerDataChannelPool.sendInfo(connectionId,
                    "android", sessionInformation.property
                    ?: "default",
                    "native", "android",
                    sessionInformation.peerInfos.peerId, Version.from(p2pProtocolVersion))
        } catch (e: Exception) {
            // The property is interpolated directly here, so a null property appears as "null" in
            // the context rather than the "default" that was sent.
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize INFO message",
                    "platform:android property:${this.sessionInformation.property}" +
                            " uaName:native uaOs:android" +
                            " analyticsToken:${this.sessionInformation.peerInfos.peerId} p2pProtocolVersion:$p2pProtocolVersion", e))
        }
    }

    @JavascriptInterface
    fun sendSegmentRequestMessage(connectionId: String, track: Long, segment: Long) {
        try {
            peerDataChannelPool.sendHasSegmentRequest(connectionId, track, segment)
        } catch (e: Exception) {
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize HAS_SEGMENT_REQUEST message",
                    "track:$track segment:$segment", e))
        }
    }

    @JavascriptInterface
    fun sendHeartbeatMessage(connectionId: String, track: Long) {
        try {
            peerDataChannelPool.sendHeartbeat(connectionId, track)
        } catch (e: Exception) {
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize HEARTBEAT message",
                    "track:$track", e))
        }
    }

    @JavascriptInterface
    fun sendSegmentRequestAnswerMessage(connectionId: String, track: Long, segment: Long, size: Int, hash: Int, isTrusted: Boolean, isPushed: Boolean) {
        try {
            peerDataChannelPool.sendHasSegmentRequestAnswer(connectionId, track, segment, size, hash, isTrusted, isPushed)
        } catch (e: Exception) {
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize HAS_SEGMENT_ANSWER message",
                    "track:$track segment:$segment size:$size hash:$hash isTrusted:$isTrusted isPushed:$isPushed", e))
        }
    }

    @JavascriptInterface
    fun sendChunkRequestMessage(connectionId: String, track: Long, segment: Long, requestId: Int, chunkBatch: String, isSafe: Boolean) {
        try {
            peerDataChannelPool.sendChunkRequest(connectionId, track, segment, requestId, chunkBatch, isSafe)
        } catch (e: Exception) {
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize CHUNKS_REQUEST message",
                    "connectionId:$connectionId track:$track segment:$segment requestId:$requestId chunkBatch:$chunkBatch isSafe:$isSafe", e))
        }
    }

    @JavascriptInterface
    fun broadcastSegmentRequestMessage(track: Long, segment: Long) {
        try {
            peerDataChannelPool.broadcastHasSegmentRequest(track, segment)
        } catch (e: Exception) {
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize HAS_SEGMENT_REQUEST message",
                    "track:$track segment:$segment", e))
        }
    }

    @JavascriptInterface
    fun broadcastRequestAnswerMessage(track: Long, segment: Long, size: Int, hash: Int, isTrusted: Boolean, isPushed: Boolean) {
        try {
            peerDataChannelPool.broadcastHasRequestAnswer(track, segment, size, hash, isTrusted, isPushed)
        } catch (e: Exception) {
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize HAS_SEGMENT_ANSWER message",
                    "track:$track segment:$segment size:$size hash:$hash isTrusted:$isTrusted isPushed:$isPushed", e))
        }
    }

    @JavascriptInterface
    fun broadcastHeartbeatMessage(track: Long) {
        try {
            peerDataChannelPool.broadcastHeartBeat(track)
        } catch (e: Exception) {
            errorAggregator.error(P2PMessageSerializationException("Impossible to serialize HEARTBEAT message",
                    "track:$track", e))
        }
    }

    @JavascriptInterface
    fun getBufferedAmount(connectionId: String): Long {
        return try {
            return peerDataChannelPool.getBufferedAmount(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
            // On failure the caller sees 0, the same value as an empty buffer.
            0
        }
    }

    @JavascriptInterface
    fun closeConnection(connectionId: String) {
        try {
            peerDataChannelPool.closeDataChannel(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    /**
     * This fixed identifier is what the PanamaInteractor contract returns for this interactor.
     */
    override fun name() = "PeerConnectorInteractor"
}
