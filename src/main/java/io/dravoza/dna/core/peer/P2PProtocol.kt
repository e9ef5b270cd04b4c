package io.dravoza.dna.core.peer

import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite

import io.dravoza.dna.schemas.P2PProtocolMessages

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.ByteBuffer

import org.webrtc.DataChannel

internal const val METADATA_SIZE = 4

/**
 * Each builder overload is built here, and its message is framed by the one type byte that fits
 * that message.
 */
internal fun P2PProtocolMessages.Info.Builder.toBuffer(): DataChannel.Buffer =
	this.build().toBuffer(P2PProtocolMessages.MessageType.INFO)

internal fun P2PProtocolMessages.HasSegmentRequest.Builder.toBuffer(): DataChannel.Buffer =
	this.build().toBuffer(P2PProtocolMessages.MessageType.HAS_SEGMENT_REQUEST)

internal fun P2PProtocolMessages.HasSegmentAnswer.Builder.toBuffer(): DataChannel.Buffer =
	this.build().toBuffer(P2PProtocolMessages.MessageType.HAS_SEGMENT_ANSWER)

internal fun P2PProtocolMessages.ChunksRequest.Builder.toBuffer(): DataChannel.Buffer =
	this.build().toBuffer(P2PProtocolMessages.MessageType.CHUNKS_REQUEST)

internal fun P2PProtocolMessages.Heartbeat.Builder.toBuffer(): DataChannel.Buffer =
	this.build().toBuffer(P2PProtocolMessages.MessageType.HEARTBEAT)

// One leading byte holds the message type, followed by the serialized message
private fun MessageLite.toBuffer(messageType: P2PProtocolMessages.MessageType): DataChannel.Buffer {
	// Frame is 1 type byte plus the serialized bytes, e.g. a 10-byte message becomes an 11-byte
	// buffer.
	val byteArray = this.toByteArray()
	val byteBuffer = ByteBuffer
		.allocate(byteArray.size + 1)
		.put(messageType.number.toByte())
		.put(byteArray)
	// The puts leave position at the end, so rewinding makes the whole frame readable from 0.
	byteBuffer.rewind()
	return DataChannel.Buffer(byteBuffer, true)
}

// Efficiently update the Buffer to store a Chunk
internal fun DataChannel.Buffer.put(requestId: Short, chunkIndex: Short, chunk: ByteBuffer): DataChannel.Buffer {
	//Duplicate read Only buffer so it won't be modified
	val chunkBuffer = chunk.asReadOnlyBuffer()
	// Rewinding the read-only view copies the whole chunk from 0 without moving the caller's
	// position.
	chunkBuffer.rewind()
	// Frame is 1 type byte, 2 bytes requestId and 2 bytes chunkIndex, then the chunk. data must
	// hold chunk size + 5 or put throws.
	data.clear() // Reset Postion and Limit
	data
		.put(P2PProtocolMessages.MessageType.CHUNK.number.toByte())
		.putShort(requestId)
		.putShort(chunkIndex)
		.put(chunkBuffer)
	data.flip() // Set Limit the current Position and Position to 0. Ready to be Read.
	return this
}

// Efficiently update the Buffer to store a ChunkMissed
internal fun DataChannel.Buffer.putChunkMissed(requestId: Short, chunkIndex: Short): DataChannel.Buffer {
	// Same 5-byte header as a chunk frame, with no payload.
	data.clear() // Reset Postion and Limit
	data
		.put(P2PProtocolMessages.MessageType.CHUNK_MISSED.number.toByte())
		.putShort(requestId)
		.putShort(chunkIndex)
	data.flip() // Set Limit the current Position and Position to 0. Ready to be Read.
	return this
}

/**
 * Consumes the type byte, so the asX parsers below see only the message bytes. Unknown numbers map
 * to UNRECOGNIZED.
 */
internal fun ByteBuffer.getMessageType(): P2PProtocolMessages.MessageType =
	P2PProtocolMessages.MessageType.forNumber(this.get().toInt()) ?: P2PProtocolMessages.MessageType.UNRECOGNIZED

internal fun ByteBuffer.asInfo(): P2PProtocolMessages.Info =
	P2PProtocolMessages.Info.parseFrom(toInputStream())

internal fun ByteBuffer.asHasSegmentRequest(): P2PProtocolMessages.HasSegmentRequest =
	P2PProtocolMessages.HasSegmentRequest.parseFrom(toInputStream())

internal fun ByteBuffer.asHasSegmentAnswer(): P2PProtocolMessages.HasSegmentAnswer =
	P2PProtocolMessages.HasSegmentAnswer.parseFrom(toInputStream())

internal fun ByteBuffer.asChunksRequest(): P2PProtocolMessages.ChunksRequest =
	P2PProtocolMessages.ChunksRequest.parseFrom(toInputStream())

internal fun ByteBuffer.asHeartbeat(): P2PProtocolMessages.Heartbeat =
	P2PProtocolMessages.Heartbeat.parseFrom(toInputStream())

private fun ByteBuffer.toInputStream(): InputStream {
	// Copies from the current position to the limit and leaves the buffer fully consumed.
	val bytes = ByteArray(remaining())
	for (i in bytes.indices) {
		bytes[i] = get()
	}
	return ByteArrayInputStream(bytes)
}

// Byte at the given position as a signed Int, or null when out of range
private fun ByteString.intOrNullAt(position: Int): Int? {
	if (position >= this.size()) return null
	return byteAt(position).toInt()
}
