/*
 * Callbacks a peer data channel uses to report to its owner. They cover offer and answer readiness
 * during negotiation, opening with the agreed version and setup duration, incoming data, a drained
 * send buffer, disconnect and timeout, each keyed by connection id.
 */
package io.dravoza.dna.core.peer

import java.nio.ByteBuffer

internal interface PeerDataChannelListener {
    fun onChannelOpen(connectionId: String, remotePeerId: String, protocolVersion: Version, offeredByMe: Boolean, establishmentDuration: Long)
    fun onBufferAmountLow(connectionId: String)
    fun onChannelDisconnect(connectionId: String, remotePeerId: String)
    fun onDataReceived(connectionId: String, isBinary: Boolean, byteBuffer: ByteBuffer)
    fun onOfferReady(remotePeerId: String, connectionId: String, sessionDescription: String)
    fun onAnswerReady(remotePeerId: String, connectionId: String, accepted: Boolean, protocolVersion: Version, sessionDescription: String)
    fun onChannelTimeout(connectionId: String, remotePeerId: String)
}
