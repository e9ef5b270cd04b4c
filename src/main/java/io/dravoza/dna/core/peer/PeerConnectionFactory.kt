/*
 * Creates one WebRTC peer connection factory at construction and hands out peer connections that
 * share its ICE server list and TCP candidate policy. The init block turns each STUN URL into an
 * ICE server, logs the settings at debug level, and passes the network, monitor and encryption
 * options to the builder only when enableOptions is true. dispose releases the shared factory, so
 * calls to createPeerConnection belong before it.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger

import org.webrtc.PeerConnection

internal class PeerConnectionFactory (
	private val enableTcpIceCandidate: Boolean,
	stunServers: Array<String>,
	enableOptions: Boolean,
	networkIgnoreMask: Int,
	enableNetworkMonitor: Boolean,
	enableEncryption: Boolean
) {

	private val iceServers: List<PeerConnection.IceServer>

	private val peerConnectionFactory: org.webrtc.PeerConnectionFactory

	init {
		iceServers = stunServers.map { PeerConnection.IceServer.builder(it).createIceServer() }.toList()
		if (Logger.shouldLog(LogLevel.DEBUG)) {
			val message = Logger.logBuilder.makeFullLog(
				LogLevel.DEBUG,
				"[WEBRTC] enableOptions:$enableOptions  networkIgnoreMask:$networkIgnoreMask enableNetworkMonitor:$enableNetworkMonitor enableEncryption:$enableEncryption enableTcpIceCandidate:$enableTcpIceCandidate stunServers:${stunServers.toList()}",
				null,
				arrayOf(LogScope.P2P)
			)
			Logger.sink.write(LogLevel.DEBUG, "[DNA]", message)
		}
		val factoryBuilder = org.webrtc.PeerConnectionFactory.builder()
		// When enableOptions is false, networkIgnoreMask, enableNetworkMonitor and
		// enableEncryption never reach the builder and only show up in the first log line.
		if (enableOptions) {
			val options = org.webrtc.PeerConnectionFactory.Options()
			options.networkIgnoreMask = networkIgnoreMask
			// Options hold negative flags, so each enable parameter is inverted: enableEncryption
			// true sets disableEncryption false.
			options.disableNetworkMonitor = !enableNetworkMonitor
			options.disableEncryption = !enableEncryption
			factoryBuilder.setOptions(options)
			if (Logger.shouldLog(LogLevel.DEBUG)) {
				val message = Logger.logBuilder.makeFullLog(
					LogLevel.DEBUG,
					"[WEBRTC] networkIgnoreMask:${options.networkIgnoreMask} disableNetworkMonitor:${options.disableNetworkMonitor} disableEncryption:${options.disableEncryption}",
					null,
					arrayOf(LogScope.P2P)
				)
				Logger.sink.write(LogLevel.DEBUG, "[DNA]", message)
			}
		}
		peerConnectionFactory = factoryBuilder.createPeerConnectionFactory()
	}

	/**
	 * Each call builds a fresh RTCConfiguration from the shared iceServers list, and !! turns a
	 * null result into a NullPointerException.
	 */
	fun createPeerConnection(observer: PeerConnection.Observer): PeerConnection = peerConnectionFactory.createPeerConnection(
		PeerConnection.RTCConfiguration(iceServers).apply {
			tcpCandidatePolicy = if (enableTcpIceCandidate)
				PeerConnection.TcpCandidatePolicy.ENABLED
			else PeerConnection.TcpCandidatePolicy.DISABLED
		},
		observer
	)!!

	fun dispose() {
		peerConnectionFactory.dispose()
	}
}
