/*
 * Describes one WebRTC data channel to a remote peer: its identity, flags for local and remote
 * session descriptions (including ones carrying STUN candidates), live signaling and ICE states,
 * the buffered amount, and send, close and a suspending text description.
 */
package io.dravoza.dna.core.peer

import org.webrtc.DataChannel
import org.webrtc.PeerConnection

internal interface PeerDataChannel {
    val remotePeerId: String
    val connectionId: String
    val connectionNumber: Int
    val hasLocalDescription: Boolean
    val hasRemoteDescription: Boolean
    val hasLocalDescriptionWithStun: Boolean
    val hasRemoteDescriptionWithStun: Boolean

    fun isOpen(): Boolean

    fun close()

    val bufferedAmount: Long

    fun send(data: DataChannel.Buffer): Boolean

    val signalingState: PeerConnection.SignalingState

    val iceConnectionState: PeerConnection.IceConnectionState

    val iceGatheringState: PeerConnection.IceGatheringState

    suspend fun details(): String
}
