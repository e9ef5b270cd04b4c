/*
 * Base class for one WebRTC peer data channel that observes the PeerConnection, its SDP operations
 * and the DataChannel in a single object. WebRTC callbacks write the signaling, ICE connection and
 * gathering states and the buffered amount into atomic fields, and the interface getters read the
 * latest written value. Subclasses implement internalBufferAmount() and set the description flags.
 * Incoming messages and a drained send buffer are forwarded to PeerDataChannelListener, and most
 * other observer callbacks are empty.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.log.QALogging

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver

internal abstract class SimplePeerDataChannel(protected val peerDataChannelListener: PeerDataChannelListener, override val remotePeerId: String, override val connectionId: String, override val connectionNumber: Int) : PeerDataChannel, PeerConnection.Observer, SdpObserver, DataChannel.Observer {

    /**
     * Wall-clock milliseconds taken at construction, for subclasses that need a start time.
     */
    protected val creationTimestamp = System.currentTimeMillis()

    /**
     * Records whether the last buffer reading was above the threshold, so that onBufferAmountLow
     * fires only on a high-to-low transition rather than on every change.
     */
    private val bufferHigh = AtomicBoolean(false)

    private val _bufferedAmount = AtomicLong(0)
    override val bufferedAmount get() = _bufferedAmount.get()

    private val _iceConnectionState = AtomicReference(PeerConnection.IceConnectionState.NEW)
    override val iceConnectionState: PeerConnection.IceConnectionState get() = _iceConnectionState.get()

    /**
     * Reads CLOSED until the first onSignalingChange arrives.
     */
    private val _signalingState = AtomicReference(PeerConnection.SignalingState.CLOSED)
    override val signalingState: PeerConnection.SignalingState get() = _signalingState.get()

    protected val _iceGatheringState = AtomicReference(PeerConnection.IceGatheringState.NEW)
    override val iceGatheringState: PeerConnection.IceGatheringState get() = _iceGatheringState.get()

    protected val _hasLocalDescription = AtomicBoolean(false)
    override val hasLocalDescription get() = _hasLocalDescription.get()

    protected val _hasRemoteDescription = AtomicBoolean(false)
    override val hasRemoteDescription get() = _hasRemoteDescription.get()

    protected val _hasLocalDescriptionWithStun = AtomicBoolean(false)
    override val hasLocalDescriptionWithStun get() = _hasLocalDescriptionWithStun.get()

    protected val _hasRemoteDescriptionWithStun = AtomicBoolean(false)
    override val hasRemoteDescriptionWithStun get() = _hasRemoteDescriptionWithStun.get()

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        QALogging.P2P.logState(this, signalingState)
        _signalingState.set(signalingState)
    }

    override fun onAddStream(mediaStream: MediaStream) {
        //NOOP
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        //NOOP
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        //NOOP
    }

    override fun onRenegotiationNeeded() {
        //NOOP
    }

    override fun onCreateFailure(error: String) {
        //NOOP
    }

    override fun onSetFailure(error: String) {
        //NOOP
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        //NOOP
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        QALogging.P2P.logState(this, iceConnectionState)
        _iceConnectionState.set(iceConnectionState)
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        QALogging.P2P.logIceCandidateChange(this, true, iceCandidate)
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {
        iceCandidates.forEach {
            QALogging.P2P.logIceCandidateChange(this, false, it)
        }
    }

    override fun onStateChange() {
        //NOOP / this is related to one of the data channels
    }

    /**
     * The callback argument is ignored and the amount is re-read from internalBufferAmount(). For
     * example, a reading of 20_000 sets the flag; a later reading of 10_000 returns true from
     * getAndSet and is below 15_000, so the listener fires; a following 5_000 returns false and
     * stays silent. A reading of exactly 15_000 clears the flag but is not below the threshold, so
     * no event fires until the amount rises above it again.
     */
    override fun onBufferedAmountChange(bufferAmount: Long) {
        val internalBufferAmount = internalBufferAmount()
        if (bufferHigh.getAndSet(internalBufferAmount > BUFFER_TRESHOLD) && internalBufferAmount < BUFFER_TRESHOLD) {
            peerDataChannelListener.onBufferAmountLow(connectionId)
        }
        _bufferedAmount.set(internalBufferAmount)
    }

    override fun onMessage(buffer: DataChannel.Buffer) {
        QALogging.P2P.logP2PMessageReceived(this, buffer)
        // The binary flag and the underlying ByteBuffer are handed on without copying or decoding
        // here.
        peerDataChannelListener.onDataReceived(connectionId, buffer.binary, buffer.data)
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        //NOOP
    }

    /**
     * Builds constraints for a data-only session that offers to receive neither video nor audio,
     * with DTLS-SRTP key agreement requested as an optional constraint.
     */
    protected fun mediaConstraint(): MediaConstraints {
        val mediaConstraints = MediaConstraints()
        mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
        mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"))
        mediaConstraints.optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
        return mediaConstraints
    }

    /**
     * The amount currently queued on the channel, read by onBufferedAmountChange and compared
     * against BUFFER_TRESHOLD.
     */
    abstract fun internalBufferAmount(): Long

    override fun onSetSuccess() {
        //NOOP
    }

    companion object {
        /**
         * Compared in the same units as internalBufferAmount().
         */
        private const val BUFFER_TRESHOLD = 15_000L
        /**
         * The SDP candidate attribute text that marks a server-reflexive candidate, which is
         * obtained through STUN.
         */
        const val STUN_ICE_CANDIDATE = "typ srflx"
    }
}
