/*
 * Routes WebRTC data-channel traffic between peers. Incoming bytes are either binary media chunks
 * (a 16-byte request UUID, an 8-byte big-endian byte offset, then payload) or JSON control
 * messages that are dispatched on their "type" field. Outgoing JSON goes through sendMessage,
 * which opens client requests in the file request store for "fileRequest" and registers reply
 * listeners, keyed by a fresh requestID, for "aboRequest", "cancelAbo", "p2pOrg" and
 * "fileAvailability". It then hands the message to a worker pool and waits up to one second.
 * Matching replies remove and invoke their listener once, and a scheduler expires stale listeners
 * and store requests. release() stops both executors and nulls the collaborators, so no call may
 * follow it.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;

/**
 * Inbound handling runs under this instance's monitor, while sendMessage does not take it. The
 * callbacks map, written from both sides, is guarded separately by synchronizing on the map
 * itself.
 */
public class WebRtcMessageHandler {

	// Thread pool used to send messages
	private ExecutorService workerExecutor;

	// Pending callbacks by request ID, cleaned up periodically
	private final ConcurrentHashMap<String, CallbackEntry> callbacks = new ConcurrentHashMap<>();

	// Scheduler for periodic cleanup
	private ScheduledExecutorService scheduler;

	/**
	 * Source of every collaborator (store, storage, peers, policy, player context, event hub).
	 * release() sets it to null, after which every handler path fails.
	 */
	PeerManager manager;

	/**
	 * Taken from the manager once at construction; it resolves peer IDs to connection wrappers.
	 */
	PeerRegistry peers;

	/**
	 * On the wire a reason travels as its index in this array. reasonIndex turns a word into an
	 * index, and the fileRequestResponse handler turns the index back into a word, so reordering
	 * changes meaning between peers. For example, "before" is 0 and "quality" is 4.
	 */
	String[] reasons = { "before", "after", "just before", "other", "quality", "loop", "invalid" };

	/**
	 * Multiplies the per-media bitrate weight to size the "just before" window. With factor 1 and
	 * weight 2, a request for segment 10 is "just before" when the local counter is between 8 and
	 * 10.
	 */
	int segmentFactor = 1;

	/**
	 * Needs a non-null manager. Both executors start here, so each instance holds threads until
	 * release() is called.
	 */
	public WebRtcMessageHandler(PeerManager manager) {
		super();
		this.manager = manager;
		this.peers = manager.getPeers();
		this.workerExecutor = Executors.newFixedThreadPool(4);

		// Start periodic cleanup of expired callbacks
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		WebRtcMessageHandler self = this; // Reference explicite pour la lambda
		// The first sweep runs after 10 s, and each later one 10 s after the previous finishes.
		// cleanExpiredCallbacks catches its own exceptions, which matters because an exception
		// escaping a scheduled task cancels its later runs.
		this.scheduler.scheduleWithFixedDelay(() -> {
			self.cleanExpiredCallbacks();
		}, 10L, 10L, TimeUnit.SECONDS);
	}

	/**
	 * Clean expired callbacks to prevent memory leaks
	 */
	private void cleanExpiredCallbacks() {
		try {
			// Locks the map so removals do not interleave with the puts in sendMessage, which take
			// the same lock.
			synchronized (this.callbacks) {
				// Use iterator to safely remove while iterating
				for (var it = this.callbacks.entrySet().iterator(); it.hasNext();) {
					var entry = it.next();

					// A listener registered at t=0 is removed at the first sweep after t=20 s, so
					// between about 20 and 30 s given the 10 s spacing. It is never invoked, and a
					// later reply for it is ignored by the reply dispatch.
					if (entry.getValue().isExpired(20000L)) {
						Logger4.warn(LogTags.MESSAGE,
								"Callback timeout for requestID: " + entry.getKey() + " type: "
										+ entry.getValue().type);
						it.remove();
					}
				}
			}
		} catch (

		Exception e) {
			ErrorLogger.log(e, new StringBuilder("Error cleaning callbacks: "), LogTags.MESSAGE);
		}

		// Kept as a separate try so that a failure in the callback sweep does not skip store
		// expiry.
		try {
			FileRequestStore store = this.manager.getFileRequestStore();
			if (store != null) {
				// The 30 000 ms threshold is handed to the store, which decides what counts as
				// stale.
				store.expireStaleRequests(30000L);
			}
		} catch (

		Exception e) {
			ErrorLogger.log(e, new StringBuilder("Error cleaning requests: "), LogTags.MESSAGE);
		}
	}

	/**
	 * Helper: Find index of peer in mesh. Returns -1 if not found.
	 */
	private int indexOfPeerPrefix(String peerFullId, String[] meshParts) {
		// Compares only the text before the first "-", because mesh paths hold such prefixes. For
		// example "abc-123" is matched as "abc". The first match wins, so for a prefix listed
		// twice the earlier position is returned.
		String peerPrefix = peerFullId.split("-")[0];
		for (int i = 0; i < meshParts.length; i++) {
			if (meshParts[i].equals(peerPrefix)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reads bytes 16..23 as the chunk's byte offset. The caller has already ensured length > 16,
	 * and Arrays.copyOfRange zero-pads when the buffer ends before byte 24, so a 20-byte buffer
	 * yields an offset whose missing low bytes are zero.
	 */
	private long readByteStart(byte[] data) {
		byte[] byteStart = Arrays.copyOfRange(data, 16, 24); // bytes 16 à 23 inclus

		// Conversion big-endian en long
		long value = bytesToLong(byteStart);

		return value;
	}

	/**
	 * Folds bytes most-significant first, shifting 8 bits each time and adding the unsigned byte
	 * value. For example {0,0,0,0,0,0,1,0} gives 256. With eight bytes, a leading byte of 0x80 or
	 * more yields a negative long.
	 */
	private long bytesToLong(byte[] bytes) {
		long result = 0;
		for (int i = 0; i < bytes.length; i++) {
			result <<= 8;
			result += bytes[i] & 0xFF; // convert to unsigned
		}
		return result;

	}

	/**
	 * Rejects buffers of 16 bytes or fewer, so a header with neither offset nor payload throws.
	 * The result is the 8-4-4-4-12 lower-case hex form that is compared with request stream IDs.
	 */
	private String readRequestId(byte[] data) throws Exception {
		if (data.length <= 16) {
			throw new Exception("Invalid buffer length for header: " + data.length);
		}

		byte[] uuidBytes = Arrays.copyOfRange(data, 0, 16);
		return bytesToUuid(uuidBytes);
	}

	/**
	 * Case-sensitive exact match. It returns -1 for a word not in the array, including the empty
	 * reason left when no rule applies.
	 */
	private int reasonIndex(String reason) {

		for (int i = 0; i < this.reasons.length; i++) {
			if (reason.equals(this.reasons[i])) {
				return i;
			}
		}

		return -1;

	}

	/**
	 * A string counts as JSON only if it parses as an object that has "type". Any other content,
	 * including binary chunks, goes down the binary path.
	 */
	private boolean isJsonMessage(String message) {
		try {
			JSONObject json = new JSONObject(message);
			if (!json.has("type")) {
				return false;
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Anything other than "audio" (after trimming) maps to VIDEO, including unknown strings.
	 */
	private Media.MediaKey parseMediaType(String mediaType) {
		if (mediaType.trim().equals("audio")) {
			return Media.MediaKey.AUDIO;
		}
		return Media.MediaKey.VIDEO;
	}

	/**
	 * Writes each byte as two lower-case hex digits, zero-padded so that 0x0A becomes "0a", giving
	 * 32 characters. Dashes are inserted after characters 8, 12, 16 and 20.
	 */
	private String bytesToUuid(byte[] bytes) throws Exception {
		if (bytes.length != 16) {
			throw new Exception("Invalid buffer length for uuid: " + bytes.length);
		}

		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			String byteStr = Integer.toHexString(b & 0xff);
			if (byteStr.length() == 1) {
				hex.append("0").append(byteStr);
			} else {
				hex.append(byteStr);
			}
		}

		String str = hex.toString();

		return str.substring(0, 8) + "-" + str.substring(8, 12) + "-" + str.substring(12, 16) + "-"
				+ str.substring(16, 20) + "-" + str.substring(20);
	}

	// Remove the callbacks of a disconnected peer
	public void removeCallbacksForPeer(String peerId) {
		synchronized (this.callbacks) {
			Logger4.info(LogTags.MESSAGE, "Cleaning callbacks for disconnected peer: " + peerId);

			for (Map.Entry<String, CallbackEntry> entry : new HashMap<>(this.callbacks).entrySet()) {
				String messageId = entry.getKey();
				CallbackEntry callbackEntry = entry.getValue();
				if (callbackEntry.isForPeer(peerId)) {
					this.callbacks.remove(messageId);
					Logger4.debug(LogTags.MESSAGE,
							"Removed callback for requestID: " + messageId + " due to peer disconnection.");
				}
			}
		}
	}

	/**
	 * The size of a concurrent map is read without the map lock, so it may lag a put or remove in
	 * progress.
	 */
	public int pendingCallbackCount() {
		return this.callbacks != null ? this.callbacks.size() : 0;
	}

	/**
	 * Records a pending reply listener together with its registration time, the request type (used
	 * only for logging) and the peer the request went to.
	 */
	public static class CallbackEntry {
		final JsonEventListener callback;
		final long createdAt;
		final String type;
		final String peerId;

		public CallbackEntry(JsonEventListener callback, String type, String peerId) {
			this.callback = callback;
			// The age used by isExpired counts from here, which is the moment sendMessage
			// registers the listener, not when the message actually leaves.
			this.createdAt = System.currentTimeMillis();
			this.type = type;
			this.peerId = peerId;
		}

		/**
		 * Strictly greater: an entry exactly timeoutMs old is not yet expired.
		 */
		public boolean isExpired(long timeoutMs) {
			return (System.currentTimeMillis() - this.createdAt) > timeoutMs;
		}

		/**
		 * Calls equals on the stored ID, which comes from sendMessage's receiverID.
		 */
		public boolean isForPeer(String peerId) {
			return this.peerId.equals(peerId);
		}
	}

	/**
	 * Needs the control channel, data channel and sender all present; openness is then judged from
	 * the data channel's state alone. Any exception is reported and treated as closed.
	 */
	public boolean isChannelOpen(PeerConnectionWrapper pc) {
		try {
			if (pc == null || pc.getChannels() == null || pc.getChannels().getControlChannel() == null
					|| pc.getChannels().getDataChannel() == null || pc.getChannels().getSender() == null) {
				return false;
			}
			return pc.getChannels().getDataChannel().state() == DataChannel.State.OPEN;

		} catch (Exception e) {
			ErrorReporter.report(e, new StringBuilder("Error checking WebRTC connection state: "), LogTags.MESSAGE);
			return false;
		}
	}

	/**
	 * The whole body runs under this instance's lock, so messages from all peers are processed one
	 * at a time. Each sendMessage made from here can hold that lock for up to about a second while
	 * it waits on the worker. Any exception is reported and the message is dropped.
	 */
	public void handleIncomingMessage(String peerID, byte[] message) {

		synchronized (this) {
			try {

				// Decoded with the platform default charset, and used only for JSON detection and
				// parsing; the binary path keeps working on the raw bytes.
				String data = new String(message); // message is in bytes.
				FileRequestStore store = this.manager.getFileRequestStore();
				MediaStorage storage = this.manager.getMediaStorage();
				// May be null for an unknown peer; only the aboRequest branch uses it.
				PeerConnectionWrapper pcw = this.manager.getPeers().getConnection(peerID);
				PeerInfosStorage pis = this.manager.getPeerInfos();
				PeerPolicy permissions = this.manager.getPolicy();
				// BinaryMessage
				boolean isBinary = true;
				if (isJsonMessage(data)) {
					isBinary = false;
				}

				if (isBinary) {
					// Binary layout: bytes 0-15 hold the request UUID, 16-23 the byte offset, and
					// 24 onward the payload.
					String requestId = readRequestId(message);

					// Get requestID from message
					Logger4.debug(LogTags.CHUNK, "Chunk header : " + requestId);

					// Only client-side requests, the ones this peer issued, can receive chunks.
					MediaSegment request = store.findRequest("client", peerID, requestId);
					if (request == null) {
						// May happen if request expired
						Logger4.debug(LogTags.CHUNK, "Chunk received from a cancelled request");
						return;
					}

					if (!requestId.equals(request.getStreamId())) {
						Logger4.warn(LogTags.CHUNK, "Wrong data chunk received and ignored");
						return;
					}

					// Get bytestart from message
					long byteStart = readByteStart(message);
					Logger4.debug(LogTags.CHUNK, "Byte start : " + byteStart);

					// Split header and corresponding data
					Chunk chunk = request.findWaitingChunk();
					Logger4.debug(LogTags.CHUNK, "Begin saving chunk : " + chunk.getIndex());

					// 8 * 3 = 24 skips the UUID and offset header, leaving only the payload.
					chunk.setData(Arrays.copyOfRange(message, 8 * 3, message.length));
					chunk.setReceivedAt(new Date());
					chunk.setStatus("received");
					chunk.setSize(chunk.getData().length);
					chunk.setOffset(byteStart);
					// bytesLoaded adds up payload bytes, while totalSize is bumped once per chunk
					// and later serves as the next chunk's index. After a third chunk it has grown
					// by 3.
					request.setBytesLoaded(request.getBytesLoaded() + chunk.getSize());
					request.setTotalSize(request.getTotalSize() + 1);
					// A non-empty payload is streamed out at once with its offset. An empty
					// payload is the end marker: its offset minus one is the full size. For
					// example, after 1000 bytes an empty chunk with offset 1001 gives 1000 and
					// logs "Valid size".
					if (chunk.getData().length != 0) {
						this.manager.getEventHub().getP2pLoader().dispatchFileReceivedPartial("fileReceivedPartial",
								request.getStreamId(), byteStart, chunk.getData(), request.getRetryDelay());
					} else {
						// A mismatch is only logged. The totals are still set from the marker, so
						// a late chunk that arrives afterwards is counted against the new total.
						if (request.getBytesLoaded() != byteStart - 1) {
							Logger4.verbose("MESSAGES_P2P",
									"Invalid size because of race: " + Long.toString(request.getBytesLoaded())
											+ " / " + Long.toString(byteStart - 1));
						} else {
							Logger4.verbose("MESSAGES_P2P",
									"Valid size: " + Long.toString(request.getBytesLoaded()) + " / "
											+ Long.toString(byteStart - 1));
						}
						// The end marker sets both the stored segment size and the expected byte
						// total to offset - 1, reports that size to storage, and drops the empty
						// chunk so it does not take part in assembly.
						request.setRetryDelay(byteStart - 1);
						request.setLoadedAt(byteStart - 1);
						storage.postPartialDataSize(ExceptionFormatter.toMediaKey(request.getMediaType()),
								request.getVideoId(), request.getSegmentNumber(), request.getQuality(),
								request.getRetryDelay(), request.getStorageUrl());
						request.getChunks().remove(chunk);
					}
					Logger4.debug(LogTags.CHUNK, "Bytes received : " + request.getBytesLoaded() + " on "
							+ request.getLoadedAt() + " allChunkRecieved : " + request.allChunksReceived());
					// Completion needs the byte count to equal the expected total (taken from
					// fileRequestResponse "size" or from the end marker) and every chunk received.
					// When "size" was null the total is -1, so only the end marker can complete
					// the request.
					if (request.getBytesLoaded() == request.getLoadedAt() && request.allChunksReceived()) {
						byte[] binaryMerged = request.assemble();
						this.manager.getEventHub().getP2pLoader().dispatchFileReceived("fileReceived",
								request.getStreamId(), new Date(), binaryMerged, request.getIndex());
						// Ask to stop sending
						Map<String, Object> data2 = new HashMap<>();
						// Tells the sender it can stop. It then sees this as fileRequestEnd, logs
						// the transfer rate and drops its server-side request.
						data2.put("type", "fileRequestEnd");
						data2.put("requestID", request.getStreamId());
						sendMessage(peerID, new JSONObject(data2), null);

						store.removeRequest("client", peerID, request.getStreamId());
					} else {
						// Not finished yet: a fresh waiting chunk is queued for the next binary
						// message, and progress is reported.
						Chunk nextChunk = new Chunk((int) request.getTotalSize());
						request.getChunks().add(nextChunk);
						nextChunk.setCreatedAt(new Date());
						nextChunk.setStatus("waiting");

						this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatus("fileRequestStatus", "",
								request.getStreamId(), request.getBytesLoaded(), request.getLoadedAt(),
								request.getIndex());

					}

					Logger4.debug(LogTags.CHUNK, "Ending saving chunk : " + chunk.getIndex());

				} else {
					// JSONMessage
					JSONObject completeMessage = new JSONObject(data);
					if (!completeMessage.has("type")) {
						Logger4.error(LogTags.MESSAGE, "Bad JSON receive, no type value inside");
						return;
					}
					Logger4.debug(LogTags.MESSAGE, "Message received, type : " + completeMessage.getString("type"));

					// "mi" carries a mesh path in "mi" (peer ID prefixes joined by "|") and the
					// client request ID in "ri". The path length becomes the request's hop index,
					// so "a|b|c" gives 3.
					if (completeMessage.getString("type").equals("mi")) {
						try {

							Logger4.debug(LogTags.MESSAGE,
									"Loop detection: " + completeMessage.getString("mi") + " from peer "
											+ completeMessage.getString("ri"));
							MediaSegment request = store.findRequest("client", peerID,
									completeMessage.getString("ri"));

							if (request != null) {

								String[] meshIdSplited = completeMessage.getString("mi").split("\\|");

								request.setIndex(meshIdSplited.length);

								// The last entry is the receiving peer, appended by the sender.
								// Finding its own prefix earlier means the path already passes
								// through it. With own prefix "b", "a|b|c" is a loop (index 1,
								// last 2) while "a|c|b" is not (index 2).
								int index = indexOfPeerPrefix(pis.getName(), meshIdSplited);

								if (index != meshIdSplited.length - 1 && index > -1) {
									// P2P loop: tag it and stop the request
									this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatusWithPath(
											"fileRequestStatus", "cancelled", "client", "loop", 0, 0, peerID,
											completeMessage.getString("ri"), new Date(), 0, 0, 0);
									Map<String, Object> msg = new HashMap<>();
									msg.put("type", "fileRequestStop");
									msg.put("requestID", completeMessage.getString("ri"));
									sendMessage(peerID, new JSONObject(msg), null);
									store.removeRequest("client", peerID, completeMessage.getString("ri"));
									Logger4.verbose(LogTags.MESSAGE,
											"Loop detected (from " + peerID + " to me " + pis.getName() + " mesh "
													+ completeMessage.getString("mi") + " segment "
													+ request.getSegmentNumber() + " " + request.getMediaType());
								} else {
									// With no loop the path is adopted and forwarded to every peer
									// this node is serving the same segment to. Each downstream
									// peer's prefix is appended, so "a|b" sent to "c-9" becomes
									// "a|b|c" and loops are detected further down the chain.
									request.setMeshId(completeMessage.getString("mi"));

									ArrayList<MediaSegment> allRequests = store.findRequests("server",
											request.getVideoId(), request.getSegmentNumber(), request.getMediaType());

									for (int i = 0; i < allRequests.size(); i++) {
										Map<String, Object> msg = new HashMap<>();
										msg.put("type", "mi");
										msg.put("ri", allRequests.get(i).getStreamId());
										msg.put("mi",
												request.getMeshId() + "|" + allRequests.get(i).getUrl().split("-")[0]);
										// For server-side requests getUrl holds the downstream
										// peer ID, which is why it is split on "-" above and used
										// as the receiver here.
										sendMessage(allRequests.get(i).getUrl(), new JSONObject(msg), null);
									}

									Logger4.info(LogTags.MESSAGE, "Mesh ID client received:" + request.getMeshId()
											+ " " + request.getMediaType() + " " + request.getSegmentNumber());
								}
							}
						} catch (Exception e) {
							// Errors are confined to this message type; the outer handler is not
							// reached.
							Logger4.error(LogTags.MESSAGE, "Error while processing mesh index message : "
									+ e.getMessage());
							e.printStackTrace();
						}

					} else if (completeMessage.getString("type").equals("p2pOrg")) {

						// Replies p2pOrgRes with -1 defaults. "pos" compares the requested segment
						// with the local download counter: 0 if it is ahead, 1 if equal, 2 if more
						// than two behind, 3 if within two behind. With counter 10, segment 12
						// gives 0, 10 gives 1, 7 gives 2 and 9 gives 3.
						Map<String, Object> message2 = new HashMap<>();
						message2.put("type", "p2pOrgRes");
						message2.put("requestID", completeMessage.getString("requestID"));
						message2.put("pos", -1);
						message2.put("st", -1);
						message2.put("ste", -1);
						message2.put("buf", -1);
						message2.put("r", permissions.getRatio());

						if (completeMessage.getDouble("segmentNumber") > pis.getDownloaded()) {
							message2.put("pos", 0);
						}
						if (completeMessage.getDouble("segmentNumber") == pis.getDownloaded()) {
							message2.put("pos", 1);

						}
						if (completeMessage.getDouble("segmentNumber") < pis.getDownloaded()) {
							if (completeMessage.getDouble("segmentNumber") < pis.getDownloaded() - 2) {
								message2.put("pos", 2);
							} else {
								message2.put("pos", 3);
							}

							// "st" is the gap from the requested segment to the first stored key
							// at or after it, and "ste" is that key. A request for 7 with 8 stored
							// gives st 1 and ste 8.
							message2.put("st", storage.findFirstKeyAtLeast(
									parseMediaType(completeMessage.getString("mediaType")),
									completeMessage.getString("videoID"), completeMessage.getDouble("segmentNumber"))
									- completeMessage.getDouble("segmentNumber"));
							message2.put("ste",
									storage.findFirstKeyAtLeast(
											parseMediaType(completeMessage.getString("mediaType")),
											completeMessage.getString("videoID"),
											completeMessage.getDouble("segmentNumber")));
						}

						// No listener is attached: replies to incoming requests are
						// fire-and-forget.
						message2.put("buf", manager.getPlayerContext().getBufferStats().getCurrentBuffer());
						sendMessage(peerID, new JSONObject(message2), null);

					} else if (completeMessage.getString("type").equals("ping")) {
						// Answered at once with no requestID, so no pending listener on the other
						// side is matched by it.
						Map<String, Object> message2 = new HashMap<>();
						message2.put("type", "pong");
						sendMessage(peerID, new JSONObject(message2), null);
					} else if (completeMessage.getString("type").equals("fileAvailability")) {

						Logger4.debug(LogTags.MESSAGE, "Sending fileAvailability message to peer " + peerID);
						// Replies fileAvailabilityResponse. "sr" is 1 when the stored segment has
						// a payload and 2 when it is present without one (or a tie-break applies);
						// "qa" suggests another quality. When settings say not to send, it answers
						// pos 0, buf 0, r 0 and skips every check.
						GeneralSettings settings = this.manager.getPlayerContext().getSettings();

						Map<String, Object> message2 = new HashMap<>();
						message2.put("type", "fileAvailabilityResponse");
						message2.put("requestID", completeMessage.getString("requestID"));
						message2.put("sr", 0);
						message2.put("qa", -1);
						message2.put("pos", -1);
						message2.put("st", -1);
						message2.put("ste", -1);
						message2.put("buf", 0);
						message2.put("r", permissions.getRatio());

						if (!settings.shouldSend(this.manager.getPlayerContext())) {
							message2.put("pos", 0);
							message2.put("buf", 0);
							message2.put("r", 0);
						} else {

							try {

								EventRecorder record = this.manager.getPlayerContext().getEventRecorder();

								// Recorder keys are a prefix plus the media type, such as
								// "segmentNumber1video". A missing or non-Double value throws when
								// cast, and that is caught below, which zeroes pos, buf and r.
								double currentVideoSegment = (double) record
										.get("segmentNumber1" + completeMessage.getString("mediaType"));
								double currentVideoSegment2 = (double) record
										.get("segmentNumber2" + completeMessage.getString("mediaType"));

								String lastSegmentSender = (String) record
										.get("lastSelectedPeer" + completeMessage.getString("mediaType"));

								// Video compares against the download counter and audio against
								// the upload counter. Unlike p2pOrg, 3 here means more than two
								// behind and 2 within two: with counter 10, segment 7 gives 3 and
								// 9 gives 2.
								if (completeMessage.getString("mediaType").equals("video")) {

									if (completeMessage.getDouble("segmentNumber") > pis.getDownloaded()) {
										message2.put("pos", 0);
									}
									if (completeMessage.getDouble("segmentNumber") == pis.getDownloaded()) {
										message2.put("pos", 1);
									}
									if (completeMessage.getDouble("segmentNumber") < pis.getDownloaded()) {
										if (completeMessage.getDouble("segmentNumber") < pis.getDownloaded() - 2) {
											message2.put("pos", 3);
										} else {
											message2.put("pos", 2);
										}

										message2.put("st", storage.findFirstKeyAtLeast(
												parseMediaType(completeMessage.getString("mediaType")),
												completeMessage.getString("videoID"),
												completeMessage.getDouble("segmentNumber"))
												- completeMessage.getDouble("segmentNumber"));
										message2.put("ste",
												storage.findFirstKeyAtLeast(
														parseMediaType(completeMessage.getString("mediaType")),
														completeMessage.getString("videoID"),
														completeMessage.getDouble("segmentNumber")));
									}
								} else if (completeMessage.getString("mediaType").equals("audio")) {
									if (completeMessage.getDouble("segmentNumber") > pis.getUploaded()) {
										message2.put("pos", 0);
									}
									if (completeMessage.getDouble("segmentNumber") == pis.getUploaded()) {
										message2.put("pos", 1);
									}
									if (completeMessage.getDouble("segmentNumber") < pis.getUploaded()) {
										if (completeMessage.getDouble("segmentNumber") < pis.getUploaded() - 2) {
											message2.put("pos", 3);
										} else {
											message2.put("pos", 2);
										}

									}
								}
								// A "pos 0" answer is raised to pos 1, sr 2 when the requested
								// segment equals the recorder's second segment number and the
								// asker was not the last chosen sender. If it matches the first
								// segment number instead, it is raised only when the asker's ID
								// sorts after ours. For two distinct IDs only one side's check
								// passes.
								if (((int) message2.get("pos") == 0)
										&& (completeMessage.getDouble("segmentNumber") == currentVideoSegment2)
										&& !lastSegmentSender.equals(peerID)) {
									message2.put("pos", 1);
									message2.put("sr", 2);
								} else if ((int) message2.get("pos") == 0 && !lastSegmentSender.equals(peerID)
										&& (completeMessage.getDouble("segmentNumber") == currentVideoSegment)) {
									if (peerID.compareTo(pis.getName()) > 0) {
										message2.put("pos", 1);
										message2.put("sr", 2);
									}
								}

								// The latency rules below replace any pos chosen above. diff =
								// local latency minus the announced one, or minus 5000 when it is
								// absent or unreadable. A failure anywhere in this block keeps the
								// earlier pos.
								if (completeMessage.has("latency")) {
									try {
										// Latence actuelle du lecteur local
										long currentPeerLatency = manager.getPlayerContext().getBufferStats()
												.getCurrentLatency();

										// Différence avec la latence annoncée par le pair distant
										long peerLatencyDiff = currentPeerLatency - completeMessage.optLong("latency",
												5000);

										// Vérifier si la qualité correspond (si spécifiée)
										boolean qualityMatches = true;
										// Defaults to -1 when the recorder has no quality stored
										// for this media type.
										int currentQuality = (int) record
												.getOrDefault(completeMessage.getString("mediaType") + "Quality", -1);
										if (completeMessage.has("quality")) {
											qualityMatches = (currentQuality == completeMessage.getInt("quality"));
										}

										// Même émetteur, latence inconnue ou qualité différente : éviter ce pair
										if (lastSegmentSender.compareTo(peerID) == 0 || currentPeerLatency == 0
												|| !qualityMatches) {
											message2.put("pos", 0);
										} else {
											// Récupérer les paramètres du simulateur de latence
											boolean latencySimEnabled = manager.getPlayerContext().getLatencyConfig().N;
											long latencySimParameter = manager.getPlayerContext().getLatencyConfig().P;

											// Évaluer si le pair est acceptable basé sur les paramètres du simulateur
											boolean isPeerAcceptable = true;

											// Filtrage basé sur le simulateur de latence si activé
											if (latencySimEnabled) {
												// With the simulator on, a peer is rejected when
												// |diff| exceeds P. For example local 3000,
												// announced 3500 and P 200 give |−500| > 200.
												if (Math.abs(peerLatencyDiff) > latencySimParameter) {
													isPeerAcceptable = false;
												}
											}

											// Accepted peers get pos 1 only when their ID sorts
											// after ours, whether or not the simulator is on.
											// Rejected peers get pos 2 when local latency is the
											// lower one (diff < 0) and 0 otherwise.
											if (isPeerAcceptable) {
												if (latencySimEnabled) {
													// Avec simulateur activé: prioriser les ID (ignorer la
													// différence de latence)
													message2.put("pos", (peerID.compareTo(pis.getName()) > 0) ? 1 : 0);
												} else {
													// Sans simulateur: règle basée uniquement sur l'id
													message2.put("pos", (peerID.compareTo(pis.getName()) > 0) ? 1 : 0);
												}
											} else {
												// Écart de latence trop grand : la position dépend du sens de l'écart
												message2.put("pos", (peerLatencyDiff < 0) ? 2 : 0);
											}
										}
									} catch (Exception e) {
										// En cas d'erreur, la position déjà calculée est conservée
									}
								}

								message2.put("buf", manager.getPlayerContext().getBufferStats().getCurrentBuffer());

								// Needs "quality" in the request; a missing field throws and falls
								// into the Throwable handler.
								Segment segment = storage.getSegment(
										parseMediaType(completeMessage.getString("mediaType")),
										completeMessage.getString("videoID"), completeMessage.getDouble("segmentNumber"),
										completeMessage.getInt("quality"));

								if (segment != null) {

									if (segment.getPayload() != null) {
										message2.put("sr", 1);
									} else {
										message2.put("sr", 2);
									}

								} else if (completeMessage.getString("mediaType").equals("video")) {
									String reason = "";
									if (pis.getDownloaded() > completeMessage.getDouble("segmentNumber")) {
										reason = "after";
									} else if (pis.getDownloaded() < completeMessage.getDouble("segmentNumber")
											- this.segmentFactor * settings.getBitrateWeights()
													.get(completeMessage.getString("mediaType"))) {
										reason = "before";
									} else if (pis.getDownloaded() <= completeMessage.getDouble("segmentNumber")
											&& pis.getDownloaded() >= completeMessage.getDouble("segmentNumber")
													- this.segmentFactor * settings.getBitrateWeights()
															.get(completeMessage.getString("mediaType"))) {
										reason = "just before";
									}

									// Maps segment number to a map of quality to size for this
									// media and video.
									HashMap<Double, HashMap<Integer, Long>> allSegments = storage.getSegmentSizes(
											parseMediaType(completeMessage.getString("mediaType")),
											completeMessage.getString("videoID"), 0);

									if (allSegments != null) {
										if (completeMessage.getString("mediaType").equals("video")) {
											if (allSegments.containsKey(completeMessage.getDouble("segmentNumber"))) {
												if (!allSegments.get(completeMessage.getDouble("segmentNumber"))
														.containsKey(completeMessage.getInt("quality"))) {
													reason = "quality";
												}
											}
										}
									}

									// When the segment's size table lacks the asked quality, the
									// quality with the largest size is offered in "qa". Ties keep
									// the first one iterated, so {1:500, 2:900} offers 2. If no
									// size is above 0, qa becomes -1.
									if (reason.equals("quality")) {
										try {
											int qualitySent = -1;
											long maxBitrate = 0;

											for (Map.Entry<Integer, Long> entry : allSegments
													.get(completeMessage.getDouble("segmentNumber")).entrySet()) {
												if (entry.getValue() > maxBitrate) {
													qualitySent = entry.getKey();
													maxBitrate = entry.getValue();
												}
											}

											if (qualitySent != 0) {
												// Limiter à la qualité max
												message2.put("qa", qualitySent);
											}
										} catch (Exception e) {
											e.printStackTrace();
											Logger4.error(LogTags.MESSAGE,
													"Error treating fileAvailability if reason is quality : "
															+ e.getMessage());
										}

										message2.put("sr", 0);

									} else {
										message2.put("sr", 0);
									}

								} else if (completeMessage.getString("mediaType").equals("audio")) {
									message2.put("sr", 0);
								}

							} catch (Throwable e) {
								Logger4.error(LogTags.MESSAGE, "Thread " + Thread.currentThread().getName()
										+ " Error while checking file availability : " + e.getMessage() + " "
										+ e.getStackTrace().toString());

								message2.put("pos", 0);
								message2.put("buf", 0);
								message2.put("r", 0);

							}
						}

						// The reply is sent on every path, including the refusal and error cases.
						Logger4.info(LogTags.MESSAGE,
								"File availability received from " + peerID + " for "
										+ completeMessage.getString("mediaType") + " segment "
										+ completeMessage.getDouble("segmentNumber") + " " + message2);
						sendMessage(peerID, new JSONObject(message2), null);

					} else if (Arrays
							.asList("fileAvailabilityResponse", "p2pOrgRes", "aboResponse", "cancelAboRes")
							.contains(completeMessage.getString("type"))) {
						// Check if a callback exist for this requestID
						// If it does, call it, otherwise ignore the message

						if (this.callbacks.containsKey(completeMessage.getString("requestID"))) {
							// Extraire l'entrée du callback atomiquement
							String requestID = completeMessage.getString("requestID");
							CallbackEntry entry;
							synchronized (this.callbacks) {
								entry = this.callbacks.remove(requestID);
							}

							if (entry != null && entry.callback != null) {
								try {
									entry.callback.onEvent(requestID, peerID, completeMessage);
								} catch (Exception e) {
									Logger4.error(LogTags.MESSAGE,
											"Error executing callback: " + e.getMessage());
								}
							}
						}
					} else if (completeMessage.getString("type").equals("fileRequest")) {
						// Server side of a segment request. Any earlier server request from this
						// peer for the same media type is dropped first, so each peer has at most
						// one per media type.
						Logger4.info(LogTags.MESSAGE, "File request received from " + peerID + " for "
								+ completeMessage.getString("mediaType") + " segment "
								+ completeMessage.getDouble("segmentNumber"));

						MediaSegment oldRequest = store.findMediaRequest("server", peerID,
								completeMessage.getString("mediaType"));
						SendVideoData sender = this.manager.getSendVideoData();
						GeneralSettings settings = this.manager.getPlayerContext().getSettings();
						MediaSegment newRequest;

						// Delete older request
						if (oldRequest != null) {
							store.removeRequest("server", peerID, oldRequest.getStreamId());
						}

						// Peer not in ratio, send a negative file response

						if (!settings.shouldSend(this.manager.getPlayerContext())) {
							Map<String, Object> data2 = new HashMap<>();
							data2.put("type", "fileRequestResponse");
							data2.put("requestID", completeMessage.getString("requestID"));
							data2.put("valid", false);
							data2.put("reason", 0);
							data2.put("after", 0);
							data2.put("before", 0);
							sendMessage(peerID, new JSONObject(data2), null);
							return;
						}

						// Mesh Check
						ArrayList<MediaSegment> clientRequests = store.findRequests("client",
								completeMessage.getString("videoID"), completeMessage.getDouble("segmentNumber"),
								completeMessage.getString("mediaType"));

						String meshId = "";
						// Find client request and put previous mesh and add name
						if (clientRequests != null && !clientRequests.isEmpty() && clientRequests.get(0) != null
								&& clientRequests.get(0).getMeshId() != null && !clientRequests.get(0).getMeshId().isEmpty()) {
							meshId = clientRequests.get(0).getMeshId() + '|' + peerID.split("-")[0];
						} else {
							meshId = pis.getName().split("-")[0] + '|' + peerID.split("-")[0];

						}

						Logger4.debug(LogTags.MESSAGE,
								"MESH ID server : " + meshId + " " + completeMessage.getString("mediaType") + " "
										+ completeMessage.getDouble("segmentNumber"));
						Map<String, Object> data2 = new HashMap<>();
						data2.put("type", "mi");
						data2.put("ri", completeMessage.getString("requestID"));
						data2.put("mi", meshId);
						sendMessage(peerID, new JSONObject(data2), null);

						// The server request is recorded before the availability checks, and the
						// rejection paths below remove or answer it according to each case.
						newRequest = store.createRequest("server", peerID, completeMessage.getString("requestID"),
								completeMessage);
						newRequest.setMeshId(meshId);
						newRequest.setStartedAt(0);

						Segment segment = storage.getSegment(parseMediaType(newRequest.getMediaType()),
								newRequest.getVideoId(), newRequest.getSegmentNumber(), newRequest.getQuality());
						// Segment already exists
						if (segment != null) {

							if (!newRequest.getStorageUrl().isEmpty()
									&& !segment.getStorageUrl().equals(newRequest.getStorageUrl())) {
								Map<String, Object> data3 = new HashMap<>();
								data3.put("type", "fileRequestResponse");
								data3.put("requestID", completeMessage.getString("requestID"));
								data3.put("valid", false);
								int index = this.reasonIndex("quality");
								data3.put("reason", index);
								data3.put("after", storage.findFirstKeyAtLeast(
										parseMediaType(completeMessage.getString("mediaType")), newRequest.getVideoId(),
										completeMessage.getDouble("segmentNumber")));
								data3.put("before", pis.getDownloaded());
								sendMessage(peerID, new JSONObject(data3), null);

								return;

							}

							if (segment.getPayload() != null) {
								newRequest.setComplete(true);

								// Send segment directly
								sender.sendData(peerID, completeMessage, segment);
							} else {
								// Segment is loading
								Logger4.info(LogTags.MESSAGE,
										"REASON SERVER : Downloading " + completeMessage.getString("segmentNumber"));
								newRequest.setReady(true);
								sender.addSubscription(peerID, completeMessage);
							}

							return;
						}

						// Timing classification, with w = factor × bitrate weight. With w = 2 and
						// counter 10: a request for 9 is "after" (10 > 9), 13 is "before" (10 <
						// 11), and 11 is "just before". The three tests cover every case between
						// them, so one always applies for ordinary numbers.
						String reason = "";

						if (completeMessage.getString("mediaType").equals("video")) {
							if (pis.getDownloaded() > completeMessage.getDouble("segmentNumber")) {
								reason = "after";
							} else if (pis.getDownloaded() < completeMessage.getDouble("segmentNumber")
									- this.segmentFactor
											* settings.getBitrateWeights().get(completeMessage.getString("mediaType"))) {
								reason = "before";
							} else if (pis.getDownloaded() <= completeMessage.getDouble("segmentNumber")
									&& pis.getDownloaded() >= completeMessage.getDouble("segmentNumber")
											- this.segmentFactor * settings.getBitrateWeights()
													.get(completeMessage.getString("mediaType"))) {
								reason = "just before";
							}
						} else if (completeMessage.getString("mediaType").equals("audio")) {
							if (pis.getUploaded() > completeMessage.getDouble("segmentNumber")) {
								reason = "after";
							} else if (pis.getUploaded() < completeMessage.getDouble("segmentNumber")
									- this.segmentFactor
											* settings.getBitrateWeights().get(completeMessage.getString("mediaType"))) {
								reason = "before";
							} else if (pis.getUploaded() <= completeMessage.getDouble("segmentNumber")
									&& pis.getUploaded() >= completeMessage.getDouble("segmentNumber")
											- this.segmentFactor * settings.getBitrateWeights()
													.get(completeMessage.getString("mediaType"))) {
								reason = "just before";
							}

						}

						// A size table for the segment that lacks the requested quality overrides
						// the timing reason with "quality", for either media type.
						HashMap<Double, HashMap<Integer, Long>> allSegments = storage.getSegmentSizes(
								parseMediaType(completeMessage.getString("mediaType")), newRequest.getVideoId(), 0);

						if (allSegments != null) {
							if (newRequest.getMediaType().equals("video")) {
								if (allSegments.containsKey(completeMessage.getDouble("segmentNumber"))) {
									if (!allSegments.get(completeMessage.getDouble("segmentNumber"))
											.containsKey(completeMessage.getInt("quality"))) {
										reason = "quality";
									}
								}
							}
							if (newRequest.getMediaType().equals("audio")) {
								if (allSegments.containsKey(completeMessage.getDouble("segmentNumber"))) {
									if (!allSegments.get(completeMessage.getDouble("segmentNumber"))
											.containsKey(completeMessage.getInt("quality"))) {
										reason = "quality";
									}
								}
							}
						}

						// The reason word is stored on the server request.
						newRequest.setUri(reason); // "before", "after", etc.

						// Formatage pour éviter la notation scientifique
						double currentDownloadedForLog = completeMessage.getString("mediaType").equals("video")
								? pis.getDownloaded()
								: pis.getUploaded();

						// Throws NullPointerException when no bitrate weight is configured for
						// this media type, and the outer handler then reports it.
						Objects.requireNonNull(settings.getBitrateWeights().get(completeMessage.getString("mediaType")));
						Logger4.info(LogTags.MESSAGE, "REASON SERVER : " + reason + " "
								+ completeMessage.getString("mediaType") + " " + "requested:"
								+ BigDecimal.valueOf(completeMessage.getDouble("segmentNumber")).toPlainString() + " "
								+ "current:" + BigDecimal.valueOf(currentDownloadedForLog).toPlainString() + " "
								+ "factor1:" + this.segmentFactor + " " + "factor2:" + settings.getBitrateWeights()
										.get(completeMessage.getString("mediaType")) + " "
								+ String.valueOf(settings.getBitrateWeights().get(completeMessage.getString("mediaType")))

						);

						// Only "just before" keeps the request, as a subscription to be served
						// once the segment arrives. Every other reason drops it and sends a
						// refusal with the reason index, the first stored key at or after the
						// segment, and the local download counter.
						if (reason.equals("just before")) {
							sender.addSubscription(peerID, completeMessage);
						} else {
							store.removeRequest("server", peerID, completeMessage.getString("requestID"));

							// Notify client we can't send the file
							Map<String, Object> data4 = new HashMap<>();
							data4.put("type", "fileRequestResponse");
							data4.put("requestID", completeMessage.getString("requestID"));
							data4.put("valid", false);
							data4.put("reason", this.reasonIndex(reason));
							data4.put("after",
									storage.findFirstKeyAtLeast(parseMediaType(completeMessage.getString("mediaType")),
											newRequest.getVideoId(), completeMessage.getDouble("segmentNumber")));
							data4.put("before", pis.getDownloaded());

							sendMessage(peerID, new JSONObject(data4), null);

						}

					} else if (completeMessage.getString("type").equals("fileRequestResponse")) {
						Logger4.info(LogTags.MESSAGE,
								"FileRequestResponse received from peer " + peerID + " : " + completeMessage);

						// An invalid response cancels the client request with the reason word
						// looked up from the index, and forwards the peer's after/before hints.
						if (!completeMessage.getBoolean("valid")) {
							// Request should be cancelled
							MediaSegment oldRequest = store.findRequest("client", peerID,
									completeMessage.getString("requestID"));

							if (oldRequest != null) {
								Logger4.info(LogTags.MESSAGE,
										"File request status unvalid while treating FileRequestResponse. Reason :  "
												+ this.reasons[completeMessage.getInt("reason")] + " for "
												+ oldRequest.getMediaType() + " segment "
												+ oldRequest.getSegmentNumber());

								this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatusWithPath(
										"fileRequestStatus", "cancelled", "client",
										this.reasons[completeMessage.getInt("reason")],
										completeMessage.optInt("after", 0), completeMessage.optInt("before", 0),
										peerID, completeMessage.optString("requestID", "default"),
										new Date(), oldRequest.getBytesLoaded(), oldRequest.getLoadedAt(), -1);

								store.removeRequest("client", peerID, completeMessage.getString("requestID"));
							}
						} else {
							MediaSegment oldRequest = store.findRequest("client", peerID,
									completeMessage.getString("requestID"));

							if (oldRequest != null) {
								// A valid response fixes the transfer parameters. The expected
								// byte total (or -1 when "size" is null) drives the completion
								// check in the binary path; the other fields store the segment
								// size, the chunk count and the starting byte.
								oldRequest.setLocalPath("ongoing");
								oldRequest.setRetryDelay(completeMessage.getLong("segmentSize"));
								if (completeMessage.isNull("size")) {
									oldRequest.setLoadedAt(-1);
								} else {
									oldRequest.setLoadedAt(completeMessage.getInt("size"));
								}

								oldRequest.setRetryCount(completeMessage.getInt("numberOfChunks"));
								oldRequest.setFinishedAt(
										completeMessage.has("byteStart") ? completeMessage.getInt("byteStart") : 0);

								this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatus(
										"fileRequestStatus", "", completeMessage.getString("requestID"),
										oldRequest.getBytesLoaded(), oldRequest.getLoadedAt(), oldRequest.getIndex());
							}

						}
					} else if (completeMessage.getString("type").equals("fileRequestEnd")) {
						// The client has every byte. The rate logged is the request's getStartedAt
						// value × 8 over elapsed seconds, so 500000 over 2.0 s gives 2000000. With
						// no elapsed time the double division gives Infinity or NaN, which the
						// cast turns into Long.MAX_VALUE or 0.
						MediaSegment oldRequest = store.findRequest("server", peerID,
								completeMessage.getString("requestID"));

						if (oldRequest != null) {

							Date endDate = new Date();

							this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatusByDate(
									"fileRequestStatus", "stopped", "ended", "server", peerID,
									completeMessage.optString("requestID", "default"), oldRequest.getCreatedAt(),
									new Date(), oldRequest.getStartedAt());

							// Remove part of the file that is not sent yet.
							this.manager.getSendVideoData().removeSubscriptionByRequest(peerID,
									completeMessage.getString("requestID"));

							pis.addEntry(peerID, (long) Math.floor(
									oldRequest.getStartedAt() * 8L / ((endDate.getTime() - oldRequest.getCreatedAt().getTime()) / 1000.0)),
									oldRequest.getCreatedAt(), endDate);

							store.removeRequest("server", peerID, completeMessage.getString("requestID"));
						}
					} else if (completeMessage.getString("type").equals("fileRequestStop")) {
						// The remote peer has stopped loading it from us

						PeerConnectionWrapper peer = this.peers.getConnection(peerID);
						MediaSegment oldRequest = store.findRequest("server", peerID,
								completeMessage.getString("requestID"));
						// Stop sending
						Date endDate = new Date();

						if (oldRequest != null) {
							this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatusByDate(
									"fileRequestStatus", "stopped", "cancelledByRemotePeer", "server", peerID,
									completeMessage.getString("requestID"), oldRequest.getCreatedAt(), endDate,
									oldRequest.getStartedAt());

							this.manager.getSendVideoData().removeSubscriptionByRequest(peerID,
									completeMessage.getString("requestID"));

							// Drop the data still queued for this peer
							try {
								if (peer.getChannels() != null && peer.getChannels().getSender() != null) {
									peer.getChannels().getSender().clearQueue("data");
								}
							} catch (Exception e) {
								Logger4.error(LogTags.MESSAGE,
										"Error removing data from queue for peer " + peerID + ": " + e.getMessage());
								e.printStackTrace();
							}

							pis.addEntry(peerID, (long) Math.floor(
									oldRequest.getStartedAt() * 8L / ((endDate.getTime() - oldRequest.getCreatedAt().getTime()) / 1000.0)),
									oldRequest.getCreatedAt(), endDate);

							store.removeRequest("server", peerID, completeMessage.getString("requestID"));

							Logger4.info(LogTags.MESSAGE, "FileRequestStop received from peer " + peerID
									+ " : stop sending " + oldRequest.getMediaType() + " segment "
									+ oldRequest.getSegmentNumber());

						}
					} else if (completeMessage.getString("type").equals("aboRequest")) {
						// Granted when the local ratio is positive or the connection is in abo
						// mode 1. The requested resource is honoured only in mode 1; otherwise
						// resource 0 is assigned. A null connection wrapper throws and is handled
						// by the outer catch.
						if (permissions.getRatio() > 0 || pcw.getAboMode() == 1) {
							// Assign the requested resource
							permissions.assignResource(peerID,
									(pcw.getAboMode() == 1) ? completeMessage.getInt("resource") : 0);
							Map<String, Object> data2 = new HashMap<>();
							data2.put("type", "aboResponse");
							data2.put("requestID", completeMessage.getString("requestID"));
							data2.put("success", true);
							sendMessage(peerID, new JSONObject(data2), null);
						} else {

							Map<String, Object> data2 = new HashMap<>();
							data2.put("type", "aboResponse");
							data2.put("requestID", completeMessage.getString("requestID"));
							data2.put("success", false);

							sendMessage(peerID, new JSONObject(data2), null);
						}

					} else if (completeMessage.getString("type").equals("cancelAbo")) {
						// Removes the peer unconditionally and acknowledges; the reply is matched
						// on the sender's side as cancelAboRes.
						permissions.removePeer(peerID);

						Map<String, Object> data2 = new HashMap<>();
						data2.put("type", "cancelAboRes");
						data2.put("requestID", completeMessage.getString("requestID"));

						sendMessage(peerID, new JSONObject(data2), null);

					} else if (completeMessage.getString("type").equals("notifyFirst")) {
						// Only the first notifying peer while the policy is still pending is
						// marked; later notifications are ignored.
						if (permissions.isFirstPending()) {
							permissions.markFirstPeer(peerID);
							this.manager.getPlaybackController().notifyFirstPeer();
						}
					} else {
						Logger4.warn(LogTags.MESSAGE, "Unknow message received : " + completeMessage);
					}
				}

			} catch (

			Exception e) {
				ErrorReporter.report(e,
						new StringBuilder("Error handling message from ").append(peerID).append(" : "),
						LogTags.CHUNK);
			}
		}
	}

	// Method to release resources
	public void release() {
		try {
			Logger4.debug(LogTags.MESSAGE, "Releasing Message resources");

			if (this.scheduler != null && !this.scheduler.isShutdown()) {
				this.scheduler.shutdown();
				try {
					if (!this.scheduler.awaitTermination(2L, TimeUnit.SECONDS)) {
						this.scheduler.shutdownNow();
					}
				} catch (InterruptedException e) {
					this.scheduler.shutdownNow();
					// Restores the interrupt flag that awaitTermination cleared, so callers still
					// see the interruption.
					Thread.currentThread().interrupt();
				}
			}
			this.scheduler = null;

			synchronized (this.callbacks) {
				int pendingCount = this.callbacks.size();
				if (pendingCount > 0) {
					Logger4.warn(LogTags.MESSAGE,
							"Releasing " + pendingCount + " pending callbacks");
				}
				this.callbacks.clear();
			}

			if (this.workerExecutor != null && !this.workerExecutor.isShutdown()) {
				this.workerExecutor.shutdown();
				try {
					if (!this.workerExecutor.awaitTermination(5L, TimeUnit.SECONDS)) {
						this.workerExecutor.shutdownNow();
						if (!this.workerExecutor.awaitTermination(2L, TimeUnit.SECONDS)) {
							Logger4.error(LogTags.MESSAGE, "ExecutorService did not terminate");
						}
					}
				} catch (InterruptedException e) {
					Logger4.error(LogTags.MESSAGE, "Interrupted during executor shutdown");
					this.workerExecutor.shutdownNow();
					Thread.currentThread().interrupt();
				}
			}
			this.workerExecutor = null;

			this.manager = null;
			this.peers = null;
			this.reasons = null;
			this.segmentFactor = 0;

			Logger4.debug(LogTags.MESSAGE, "Message resources have been released");

		} catch (Exception e) {
			ErrorLogger.log(e, new StringBuilder("Error releasing Message resources: "), LogTags.MESSAGE);
		}
	}

	/**
	 * Sends the message to every known peer and collects the results
	 */
	public ArrayList<SendResult> sendToAllPeers(JSONObject message, JsonEventListener callbackFn) {
		// Peers are messaged one by one, and each send may wait up to a second, so total time
		// grows with the peer count. The same JSONObject is passed to every call, and sendMessage
		// writes a fresh requestID into it for the listener types. The list holds null for peers
		// with no connection.
		ArrayList<String> peersID = this.peers.getPeerIds();
		ArrayList<SendResult> response = new ArrayList<>();

		for (Iterator<String> iterator = peersID.iterator(); iterator.hasNext();) {
			String peerID = iterator.next();
			response.add(this.sendMessage(peerID, message, callbackFn));
		}

		return response;
	}

	/**
	 * WebRTC - Send a message to a specific peer
	 * 
	 * @param receiverID Peer ID to send the message to
	 * @param message    Message to send
	 * @param callbackFn Callback function (optional)
	 * @return The send result, or null if the peer is unknown
	 */

	public SendResult sendMessage(String receiverID, JSONObject message, JsonEventListener callbackFn) {

		PeerConnectionWrapper peer = this.peers.getConnection(receiverID);
		FileRequestStore store = this.manager.getFileRequestStore();
		MediaSegment oldRequest;
		GeneralSettings settings = this.manager.getPlayerContext().getSettings();

		PeerConnectionWrapper pc = peer;
		SendResult response = null;
		// A fresh UUID becomes the request key for fileRequest and for the listener types. The
		// fileRequestStop path uses the message's own requestID instead.
		String requestId = UUID.randomUUID().toString();

		try {

			if (pc == null) {
				Logger4.debug(LogTags.MESSAGE, "Message sent, ready to return value");
				return response;
			}

			// The retry flag is set when this node is already serving the same segment to another
			// peer. Only one client request per peer per media type may exist; a second one is
			// refused without sending and returns the existing request.
			if (message.getString("type").equals("fileRequest")) {
				ArrayList<MediaSegment> serverSegments = store.findRequests("server",
						message.getString("videoID"), message.getDouble("segmentNumber"),
						message.getString("mediaType"));
				boolean retry = false;

				if (serverSegments != null && !serverSegments.isEmpty()) {
					Logger4.debug(LogTags.MESSAGE, "Mesh ID, a server request already exists " + serverSegments.size());
					retry = true;
				}

				oldRequest = store.findMediaRequest("client", receiverID, message.getString("mediaType"));

				if (oldRequest != null) {
					Logger4.debug(LogTags.MESSAGE,
							"Did not sent FileRequeststatus, a request already exists " + oldRequest.getStreamId());
					return new SendResult(receiverID, false, "Request already exists", oldRequest,
							oldRequest.getStreamId());
				}

				// Fichier non pret, on ouvre dans le store en mode download
				response = new SendResult(receiverID, true, "", requestId);

				if (retry) {
					response.setRetry(true);
				}

				// The client request is created before the send, so that chunks arriving early
				// find it. Every failure path below removes it again.
				MediaSegment request = store.createRequest("client", receiverID, requestId, message);
				message.put("requestID", requestId);

				// The store request was already created from the full message, so storageUrl is
				// removed only from what goes on the wire.
				if (!settings.isStorageUrlEnabled()) {
					message.remove("storageUrl");
				}
				Logger4.info(LogTags.MESSAGE,
						"Sending file request for " + request.getMediaType() + "  segment " + request.getSegmentNumber());
				this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatus("fileRequestStatus", "",
						message.getString("requestID"), request.getBytesLoaded(), request.getLoadedAt(),
						request.getIndex());
				Logger4.debug(LogTags.MESSAGE, "FileRequeststatus succesfully sent in filerequest");

			} else if (Arrays.asList("aboRequest", "cancelAbo", "p2pOrg").contains(message.getString("type"))) {

				response = new SendResult(receiverID, true, "", requestId);

				message.put("requestID", requestId);

				// The listener is registered before the send, so that a fast reply already finds
				// it.
				if (callbackFn != null) {
					synchronized (this.callbacks) {
						this.callbacks.put(requestId,
								new CallbackEntry(callbackFn, message.getString("type"), receiverID));
					}
				}

			} else if (message.getString("type").equals("fileAvailability")) {
				response = new SendResult(receiverID, true, "", requestId);

				if (callbackFn != null) {
					synchronized (this.callbacks) {
						this.callbacks.put(requestId,
								new CallbackEntry(callbackFn, message.getString("type"), receiverID));
					}
				}

				// Advertises the local ratio along with the request.
				message.put("r", this.manager.getPolicy().getRatio());
				message.put("requestID", requestId);

			} else if (message.getString("type").equals("fileRequestStop")) {

				// A local cancel needs the message to carry the requestID. When there is no such
				// client request nothing is sent; otherwise the cancellation is reported and the
				// request removed before the stop goes out.
				oldRequest = store.findRequest("client", receiverID, message.getString("requestID"));

				if (oldRequest == null) {
					requestId = message.getString("requestID");

					return new SendResult(receiverID, false, "Request does not exist", requestId);
				}

				this.manager.getEventHub().getP2pLoader().dispatchFileRequestStatus("fileRequestStatus",
						"cancelledByLocalPeer", message.getString("requestID"), oldRequest.getBytesLoaded(),
						oldRequest.getLoadedAt(), oldRequest.getIndex());

				Logger4.info(LogTags.MESSAGE, "FileRequestStop sent for request " + requestId + " : request stopped");
				store.removeRequest("client", receiverID, message.getString("requestID"));
			}

			if (message.getString("type").equals("fileRequestResponse")) {

				// Sent on the calling thread with no open check and no timeout; a failure here
				// reaches the outer catch.
				pc.getChannels().getSender().enqueue(message, "control", 1);

			} else {

				final WebRtcMessageHandler self = this;
				final String currentRequestId = requestId;
				final PeerConnectionWrapper pcw = pc;
				// The channel is checked when the task runs, not when it is submitted. A closed
				// channel removes the listener and reports false.
				Callable<Boolean> sendTask = () -> {
					try {
						Thread.currentThread().setName("Send Message Thread");
						// Use self instead of WebRtcMessageHandler.this
						if (self.isChannelOpen(pcw)) {
							pcw.getChannels().getSender().enqueue(message, "control", 1);
						} else {
							self.callbacks.remove(currentRequestId);
							return false;
						}
						return true;
					} catch (Exception e) {
						ErrorLogger.log(e, new StringBuilder("Error in sendMessage task: "), LogTags.MESSAGE);
						return false;
					}
				};

				Future<Boolean> future = null;
				try {
					// Submit the task
					future = this.workerExecutor.submit(sendTask);

					// Wait for the task with a timeout
					if (!Boolean.TRUE.equals(future.get(1000L, TimeUnit.MILLISECONDS))) {
						synchronized (this.callbacks) {
							this.callbacks.remove(requestId);
						}
						if (message.getString("type").equals("fileRequest")) {
							store.removeRequest("client", receiverID, requestId);
						}
						response = new SendResult(receiverID, false, "Not ready", requestId);
					}

				} catch (TimeoutException e) {
					// On timeout the listener and any client request are removed. For fileRequest,
					// the failed result is what lets the caller fall back to HTTP.
					Logger4.info(LogTags.MESSAGE, "WebRTC message taking to long to be send");

					synchronized (this.callbacks) {
						this.callbacks.remove(requestId);
					}

					if (message.getString("type").equals("fileRequest")) {
						Logger4.info(LogTags.MESSAGE, "FileRequest not send, forcing HTTP Request");
						store.removeRequest("client", receiverID, requestId);
						response = new SendResult(receiverID, false, e.getMessage(), requestId);
					} else {
						response = new SendResult(receiverID, false, "Timeout: " + e.getMessage(), requestId);
					}

				} catch (InterruptedException | ExecutionException e) {
					// The future is cancelled below
					if (e instanceof InterruptedException) {
						// Restores the interrupt flag, which Future.get cleared when it threw.
						Thread.currentThread().interrupt();
					}
					synchronized (this.callbacks) {
						this.callbacks.remove(requestId);
					}
					if (message.getString("type").equals("fileRequest")) {
						store.removeRequest("client", receiverID, requestId);
					}
					response = new SendResult(receiverID, false, e.getMessage(), requestId);
				} finally {
					// Always cancel the future to ensure cleanup
					if (future != null && !future.isDone()) {
						try {
							future.cancel(true);
						} catch (Exception e) {
							Logger4.error(LogTags.MESSAGE,
									"Error cancelling future: " + e.getMessage());
						}
					}
				}
			}
		} catch (Exception e) {

			Logger4.error(LogTags.MESSAGE, "Error sending message in WebRTC from JSONObject : " + e.getMessage());
			e.printStackTrace();

			// Catches failures such as a missing "type" or a bad field; the same cleanup as the
			// timeout path runs, and the error text is returned.
			if (message.has("type")) {
				if (message.optString("type", "").equals("fileRequest")) {
					store.removeRequest("client", receiverID, requestId);
				}
			}

			synchronized (this.callbacks) {
				this.callbacks.remove(requestId);
			}
			response = new SendResult(receiverID, false, e.getMessage(), requestId);

			this.callbacks.remove(requestId);
		}

		Logger4.debug(LogTags.MESSAGE, "Message sent, ready to return value");
		return response;
	}

	/**
	 * WebRTC - Send a binary message to a specific peer
	 * 
	 * @param receiverID    Peer ID to send the message to
	 * @param binaryMessage Message to send
	 */

	public void sendBinary(String receiverID, byte[] binaryMessage) {

		// Chunks go on the "data" queue of the calling thread without the worker pool, a timeout
		// or a result. An unknown or closed peer causes the chunk to be dropped silently.
		PeerConnectionWrapper pc = this.peers.getConnection(receiverID);
		String requestId = UUID.randomUUID().toString();

		try {

			if (pc == null) {
				return;
			}

			if (this.isChannelOpen(pc)) {
				pc.getChannels().getSender().enqueueBinary(binaryMessage, "data", 2);
			} else {

				new SendResult(receiverID, false, "Not ready", requestId);

				this.callbacks.remove(requestId);
				return;
			}

		} catch (Exception e) {
			Logger4.error(LogTags.MESSAGE, "Error sending message in WebRTC from JSONObject : " + e.getMessage());
			e.printStackTrace();
			new SendResult(receiverID, false, e.getMessage(), requestId);

			this.callbacks.remove(requestId);
		}
	}

}
