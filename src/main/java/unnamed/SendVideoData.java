/*
 * Keeps a shared list of peer subscriptions to media segments and streams segment bytes to those
 * peers as binary frames through the client's message handler. Subscriptions come from JSON
 * requests; publishData matches them by media type, video id and segment number and queues work on
 * each subscription's own executor, either a whole-segment send through sendData or incremental
 * sends through sendPartialData as new bytes arrive. Each transfer starts with a JSON
 * fileRequestResponse message, followed by frames made of the 16-byte request id, an 8-byte
 * big-endian offset and at most chunkSize payload bytes. Every access to the list is done inside
 * blocks synchronized on it. release stops the executors, cancels and clears the subscriptions and
 * sets the list, client and reporter to null, so it must be the last call made on an instance.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class SendVideoData {

	/**
	 * Active subscriptions; every method here that reads or changes the list synchronizes on the
	 * list object itself.
	 */
	List<Subscription> subscriptions = Collections.synchronizedList(new ArrayList<Subscription>());
	/**
	 * Maximum payload bytes per binary frame, not counting the 24-byte header; for example 40000
	 * bytes go out as ceil(40000/15900) = 3 frames of 15900, 15900 and 8200 bytes.
	 */
	long chunkSize = 15900;
	PeerManager client;
	/**
	 * Event bus taken from the client; the send loops publish a fileRequestStatus event on it
	 * after each chunk.
	 */
	EventBus2 reporter;
	private final AtomicBoolean running = new AtomicBoolean(false);

	public SendVideoData(PeerManager client){
		this.client = client;
		client.validate();
		this.reporter = client.getEventBus();
		// The synchronized blocks below lock on whichever list object this field holds at the time
		// they run.
		subscriptions = new ArrayList<Subscription>();
	}

	/**
	 * Writes the value big-endian: the low byte goes into index 7 and each shift moves to the next
	 * higher byte, so 15900 (0x3E1C) becomes 00 00 00 00 00 00 3E 1C; it is used as the offset
	 * field of each frame header.
	 */
	private byte[] toBytes(long i) {
		byte[] result = new byte[8];
		for (int j = 7; j >= 0; j--) {
			result[j] = (byte) (i & 0xFF);
			i >>= 8;
		}
		return result;
	}


	/**
	 * Copies the arrays in order into one new array sized to the sum of their lengths, for example
	 * a 16-byte id, an 8-byte offset and 100 payload bytes give 124 bytes.
	 */
	private byte[] concat2(byte[][] arrays) throws IOException {
		int totalLength = 0;
		for (byte[] array : arrays) {
			totalLength += array.length;
		}

		byte[] result = new byte[totalLength];
		int index = 0;
		for (byte[] array : arrays) {
			System.arraycopy(array, 0, result, index, array.length);
			index += array.length;
		}

		return result;
	}

	/**
	 * Returns a copy of the matching entries, built under the lock, so callers can dispatch work
	 * without holding it; segment numbers are doubles compared with ==, so they must be exactly
	 * equal.
	 */
	private ArrayList<Subscription> findSubscriptions(String mediaType, String videoId, double segmentNum){
		ArrayList<Subscription> subs = new ArrayList<>();
		synchronized (subscriptions){
			for(Subscription s : subscriptions){
				if(s.getMediaType().equals(mediaType) && s.getVideoId().equals(videoId) && s.getSegmentNumber() == segmentNum){
					subs.add(s);
				}
			}
		}
		return subs;
	}


	/**
	 * Turns UUID text into 16 raw bytes, each pair of hex digits becoming one byte in order; a
	 * null id yields 16 zero bytes, and a non-hex digit makes parseInt throw
	 * NumberFormatException.
	 */
	private byte[] uuidToBytes(String uuid) throws Exception {
		if(uuid == null){
			return new byte[16];
		}
		String hex = uuid.replace("-", "");
		// Demands exactly 36 characters of which exactly 4 are hyphens; where the hyphens sit is
		// not checked.
		if (uuid.length() != 36 || hex.length() != 32) {
			throw new Exception("Invalid UUID string: " + uuid);
		}
		byte[] val = new byte[16];
		for (int i = 0; i < 16; i++) {
			val[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return val;
	}

	/**
	 * Requires requestID, mediaType, videoID, segmentNumber and quality; storageUrl defaults to
	 * empty, which later skips the URL check in publishData, and range is optional. A missing
	 * field or wrong type throws and is only logged, so the request is never registered.
	 * Duplicates are not detected.
	 */
	public void addSubscription(String peerId, JSONObject jsonObject){
		try{
			String requestId = jsonObject.getString("requestID");
			String mediaType = jsonObject.getString("mediaType");
			String videoId = jsonObject.getString("videoID");
			double segmentNumber = jsonObject.getDouble("segmentNumber");
			int quality = jsonObject.getInt("quality");
			String storageUrl = jsonObject.has("storageUrl") ? jsonObject.getString("storageUrl") : "";
			PeerPair range = null;
			if (jsonObject.has("range")) {
               range = new PeerPair(jsonObject.getJSONObject("range").getLong("start"), jsonObject.getJSONObject("range").getLong("end"));
			}
			Subscription s = new Subscription(peerId, requestId, mediaType, videoId, segmentNumber, quality, range, storageUrl);
			synchronized (subscriptions){
				subscriptions.add(s);
			}
			Logger4.info(LogTags.TAG, "Create subscription for " + mediaType + " segment " + segmentNumber + " with peer " + peerId);
		} catch (Exception e) {
			Logger4.info(LogTags.TAG, "Error creating subscription : " + e.getMessage());
		}
	}

	/**
	 * True when any subscription matches the media type and segment number, whatever its video id,
	 * quality or peer.
	 */
	public boolean hasSubscription(String mediaType, double segmentNumber){
		int index = -1;
		synchronized (subscriptions){
			for(int i = 0; i < subscriptions.size(); ++i){
				if(subscriptions.get(i).getMediaType().equals(mediaType) && subscriptions.get(i).getSegmentNumber() == segmentNumber){
					index = i;
					break;
				}
			}
		}
		return index > -1;
	}

	/**
	 * Removes every subscription matching all four keys. Before cancelling each one it tells the
	 * peer that the request is no longer valid, sending valid and reason as strings.
	 */
	public void invalidateSubscription(String movieId, String mediaType, double segmentNumber, int quality) {
		try{
			synchronized (subscriptions){
				int indexToRemove = -1;
				for (int i = 0; i < subscriptions.size(); ++i) {
					Subscription s = subscriptions.get(i);
					if (s.getMediaType().equals(mediaType)
							&& s.getVideoId().equals(movieId)
							&& s.getSegmentNumber() == segmentNumber
							&& s.getQuality() == quality) {
						Logger4.info("DL", "Invalidate subscription" + s.getSegmentNumber() + " " + s.getMediaType());
						indexToRemove = i;
						WebRtcMessageHandler messageHandler = client.getMessageHandler();
						HashMap<String, Object> msgMap = new HashMap<String, Object>();
						msgMap.put("type", "fileRequestResponse");
						msgMap.put("requestID", s.getRequestId());
						msgMap.put("valid", "false");
						msgMap.put("reason", "6");
						// The message is sent while the list lock is still held.
						messageHandler.sendMessage(s.getPeerId(), new JSONObject(msgMap), null);
						s.cancel();
						// Removing shifts later entries down, so decrementing i makes the loop
						// re-examine the same slot; with matches at indexes 2 and 3, both are
						// removed.
						subscriptions.remove(i);
						--i;
					}
				}
			}
		}catch (Exception e){
			ErrorLogger.logError(e, new StringBuilder("Error invalidating subscription : "), LogTags.TAG);
		}
	}

	/**
	 * For each matching subscription the first true case wins: data present and quality equal
	 * queues a send; URL checks on and a different non-empty stored URL sends an invalid response;
	 * a quality mismatch sends an invalid response; no data and immediate takes the partial path.
	 * Any other combination does nothing.
	 */
	public void publishData(PeerTypeMapper.MediaKey mediaType, String videoId, double segmentNumber, int quality, Segment segment, String storageUrl, boolean immediate, byte[] newBytes, long offset){
		GeneralSettings generalSettings = client.getHolder().getGeneralSettings();
		SessionHolder holder = client.getHolder().getSessionHolder();
		// This local copy shadows the field, so the loop runs without the list lock.
		ArrayList<Subscription> subscriptions = findSubscriptions(ExceptionFormatter.mediaTypeOf(mediaType), videoId, segmentNumber);
		// Read once, before the loop, so every task queued by this call uses the same setting.
		boolean sendRequestData = holder.sendEnabled;
		for(Subscription subscription : subscriptions){
			if (segment.getData() != null && subscription.getQuality() == quality) {

				// The send runs on the subscription's executor so the caller never waits on
				// network writes.
				subscription.executor.execute(() -> {
					try{
						// A subscription not yet streaming gets the whole segment through
						// sendData, which also removes it from the list; one already streaming
						// gets only the last newBytes at the given offset.
						if(!subscription.isPartial()){
							Logger4.info(LogTags.TAG, "SUBSCRIPTION FULL " + segmentNumber + " " + mediaType);
							sendData(subscription.getPeerId(), subscription.getRequest(), segment);
						}else{
							Logger4.debug(LogTags.TAG, "SUBSCRIPTION PARTIAL COMPLETED " + segmentNumber + " " + mediaType);
							if(sendRequestData) {
								sendPartialData(subscription, segment, newBytes, offset);
							}
						}
					}catch(Exception e){
						ErrorLogger.logError(e, new StringBuilder("Error in publishData executor: ").append(segmentNumber).append(" ").append(mediaType).append(" "), LogTags.TAG);
					}
				});

			} else if (generalSettings.getCheckUrls() && !subscription.getStorageUrl().equals("") && !subscription.getStorageUrl().equals(storageUrl)) {
				sendInvalidResponse(subscription.getPeerId(), subscription.getRequestId(), quality);
			} else if (subscription.getQuality() != quality) {
				sendInvalidResponse(subscription.getPeerId(), subscription.getRequestId(), quality);
			} else if (segment.getData() == null && immediate) {
				try {
					Logger4.debug(LogTags.TAG, "SUBSCRIPTION PARTIAL " + segmentNumber + " " + mediaType);
					// A null newBytes means offset holds the final segment size; sendPartialData
					// compares bytesSent with it to decide when to send the end marker, so offset
					// 50000 sets segmentSize to 50000.
					if(newBytes == null){
						subscription.setSegmentSize(offset);
						Logger4.debug(LogTags.TAG, " Partial set segment size" + offset);
					}
					if(sendRequestData) {

						// Queued only when sending is enabled; otherwise only the segment size
						// above is recorded.
						subscription.executor.execute(() -> {
							try{
								sendPartialData(subscription, segment, newBytes, offset);
							}catch (Exception e){
								ErrorLogger.logError(e, new StringBuilder("Error in sendAvailableData executor: ").append(segmentNumber).append(" ").append(mediaType).append(" "), LogTags.TAG);
							}
						});
					}
				} catch(Exception e){
					ErrorLogger.logError(e, new StringBuilder("ERROR ").append(segmentNumber).append(" ").append(mediaType).append(" "), LogTags.TAG);
				}
			}
		}


	}

	/**
	 * Steps run in order: stop executors, notify streaming peers, mark not sending, cancel and
	 * clear, then drop references.
	 */
	public void release() {
		try {
			Logger4.debug("SEND_VIDEO_DATA", "Releasing SendVideoData resources");

			// Mark as not running
			running.set(false);

			// Clear subscriptions with proper synchronization
			if (subscriptions != null) {
				synchronized (subscriptions) {
					// Create a copy for safe iteration
					List<Subscription> subsCopy = new ArrayList<>(subscriptions);

					// Cancel all subscriptions and their executors
					for (Subscription subscription : subsCopy) {
						try {
							// Shut down the executor, forcing it if it does not terminate in time
							if (subscription.executor != null && !subscription.executor.isShutdown()) {
								subscription.executor.shutdown();

								// Wait briefly for graceful termination, then force shutdown
								try {
									if (!subscription.executor.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
										subscription.executor.shutdownNow();
										// Wait a bit more for tasks to respond to being cancelled
										if (!subscription.executor.awaitTermination(500, TimeUnit.MILLISECONDS)) {
											Logger4.warning("SEND_VIDEO_DATA", "Executor did not terminate for subscription: " + subscription.getRequestId());
										}
									}
								} catch (InterruptedException e) {
									// Force shutdown and re-interrupt the thread
									subscription.executor.shutdownNow();
									// Restores the interrupt flag that awaitTermination cleared,
									// so code further up the stack can still see it.
									Thread.currentThread().interrupt();
								}
							}

							// Send invalid response if needed
							if (subscription.isPartial() && client != null && client.getMessageHandler() != null) {
								HashMap<String, Object> msgMap = new HashMap<>();
								msgMap.put("type", "fileRequestResponse");
								msgMap.put("requestID", subscription.getRequestId());
								msgMap.put("valid", false);
								msgMap.put("reason", "7");
								client.getMessageHandler().sendMessage(subscription.getPeerId(), new JSONObject(msgMap), null);
							}

							subscription.sending.set(false);
						} catch (Exception e) {
							Logger4.warning("SEND_VIDEO_DATA", "Error canceling subscription for peer " + subscription.getPeerId() + ": " + e.getMessage());
						}
					}

					// Clear subscriptions list safely
					try {
						// Cancellation happens only after every executor has been stopped, so no
						// queued send can run on a cancelled subscription.
						for (Subscription subscription : subscriptions) {
							subscription.cancel();
						}
						subscriptions.clear();
					} catch (Exception e) {
						Logger4.warning("SEND_VIDEO_DATA", "Error clearing subscriptions list: " + e.getMessage());
					}
				}

				// After this point any call that uses the list, client or reporter throws
				// NullPointerException.
				subscriptions = null;
			}

			// Reset remaining state
			chunkSize = 15900;
			client = null;
			reporter = null;

			// Log completion
			Logger4.debug("SEND_VIDEO_DATA", "SendVideoData resources have been released");
		} catch (Exception e) {
			ErrorLogger.logError(e, new StringBuilder("Error releasing SendVideoData resources: "), "SEND_VIDEO_DATA");
		}
	}

	/**
	 * Gathers indexes in ascending order, then removes from the highest down so the indexes still
	 * to remove stay valid; matches at 1 and 3 are removed as 3, then 1.
	 */
	public void removeSubscriptionsWithPeer(String peerId){
		ArrayList<Integer> indexesToRemove = new ArrayList<Integer>();
		try{
			synchronized(subscriptions){
				for(int i = 0; i < subscriptions.size(); ++i){
					if(subscriptions.get(i).getPeerId().equals(peerId)){
						indexesToRemove.add(i);
					}
				}

				for(int j = indexesToRemove.size() - 1; j >= 0; --j){
					int i = indexesToRemove.get(j);
					subscriptions.get(i).cancel();
					subscriptions.remove(i);
					Logger4.info(LogTags.TAG, "Subscription removed with peer " + peerId);
				}
			}

		}catch(Exception e){
			ErrorLogger.logError(e, new StringBuilder("Error removing subscription with peerID : "), LogTags.TAG);
		}
	}


	/**
	 * The scan keeps the last match, so only one entry is removed even if several share the peer
	 * and request id.
	 */
	public void removeSubscriptionByRequest(String peerId, String requestId) {
		try {
			synchronized (subscriptions) {
				int indexToRemove = -1;
				for (int i = 0; i < subscriptions.size(); ++i) {
					Subscription s = subscriptions.get(i);
					if (s.getPeerId().equals(peerId) && s.getRequestId().equals(requestId)) {
						indexToRemove = i;
					}
				}

				if (indexToRemove >= 0) {
					subscriptions.get(indexToRemove).cancel();
					subscriptions.remove(indexToRemove);
					Logger4.info(LogTags.TAG, "Subscription removed with peer " + peerId);
				}
			}
		} catch (Exception e) {
			ErrorLogger.logError(e, new StringBuilder("Error removing subscription with requestID : "), LogTags.TAG);
		}
	}

	/**
	 * Three cases: newBytes given on a subscription not yet streaming sends the response header
	 * and everything buffered so far; newBytes given on one already streaming sends just those
	 * bytes if the offset fits; null newBytes only checks whether the end marker is due.
	 */
	public void sendPartialData(Subscription subscription, Segment segment, byte[] newBytes, long offset){

		WebRtcMessageHandler messageHandler = client.getMessageHandler();
		FileRequestStore requestStore = client.getRequestStore();

		if (newBytes != null) {
			if (!subscription.isPartial()) {

				// partial header code
				Logger4.info(LogTags.TAG, "Sending partial file : " + subscription.getSegmentNumber() + " " + subscription.getMediaType() + " to peer " + subscription.getPeerId());
				// Used as the announced range when the segment size is not yet known, that is 0 or
				// less.
				PeerPair partialHeaderRange = new PeerPair(Long.valueOf(0), (long) ExceptionFormatter.maxSize - 1);
				PeerPair rangeV2 = null;

				MediaSegment mediaSegment = requestStore.findRequest("server", subscription.getPeerId(), subscription.getRequestId());

				byte[] sendBuffer = null;
				byte[] table = null;
				long totalSize = 0;
				long size = 0;
				try {
					// The read lock keeps size, buffer and total size consistent with each other
					// while copied; the finally block always releases it.
					segment.lock.readLock().lock();
					PeerPair partialRange = segment.getSize() > 0 ? new PeerPair(Long.valueOf(0), Long.valueOf(segment.getSize() - 1)) : partialHeaderRange;


					if (subscription.getRange() != null) {
						rangeV2 = subscription.getRange();
					} else {
						rangeV2 = partialRange;
					}

					Logger4.debug(LogTags.TAG, "Begin sending data for subscription : " + subscription.getRequestId() + " to peer " + subscription.getPeerId());
					HashMap<String, Object> msgMap = new HashMap<String, Object>();
					msgMap.put("type", "fileRequestResponse");
					msgMap.put("requestID", subscription.getRequestId());
					msgMap.put("valid", true);
					msgMap.put("byteStart", 0);
					// byteStart is fixed at 0 here and numberOfChunks follows the current size, so
					// a segment of size 0 announces 0 chunks.
					msgMap.put("size", segment.getSize());
					msgMap.put("numberOfChunks", Math.ceil(segment.getSize() / (chunkSize * 1.0f)));
					msgMap.put("segmentSize", segment.getSize());
					msgMap.put("range", rangeV2);
					msgMap.put("quality", subscription.getQuality());
					messageHandler.sendMessage(subscription.getPeerId(), new JSONObject(msgMap), null);

					// Size 0 switches on direct mode, in which later pushes end with an empty
					// marker frame once bytesSent reaches the recorded segment size.
					if (segment.getSize() == 0) {
						subscription.setDirectP2P(true);
					}
					subscription.setSending(true);
					// This throw lands in the empty catch before sendBuffer is set, so the check
					// below returns with no frames sent, although the header message went out and
					// the subscription is already marked sending.
					if (mediaSegment == null) {
						throw new Exception("REQUEST NULL IN SEND VIDEO " + subscription.getPeerId() + " " + subscription.getRequestId());
					}
					sendBuffer = segment.getBuffer().toByteArray();
					table = uuidToBytes(subscription.getRequestId());
					size = segment.getTotalSize();
					Logger4.debug(LogTags.TAG, "Total chunk size : " + size);
					Logger4.debug(LogTags.TAG, "Header before encryption : " + subscription.getRequestId());
					totalSize = segment.getTotalSize();
				} catch (Exception ignored) {
				} finally {
					segment.lock.readLock().unlock();
				}
				// Any failure inside the locked block leaves one of these null and ends the send
				// without logging.
				if (sendBuffer == null || table == null || rangeV2 == null) {
					return;
				}
				try {

					// The chunk count comes from the total size while offsets start at the range
					// start. With totalSize 20000, start 0 and 20000 bytes buffered, the frames
					// cover 0–15900 and 15900–20000.
					double chunks = Math.ceil(totalSize / (chunkSize * 1.0f));
					int currentChunk = 0;

					while (currentChunk < chunks) {
						long from = 0;
						long to = 0;
						byte[] encrypted = null;
						try {
							from = ((long) currentChunk * chunkSize + rangeV2.getStart());
							to = Math.min(((long) (++currentChunk) * chunkSize) + rangeV2.getStart(), rangeV2.getEnd() + 1);

							// Only bytes already buffered can be sent; if from lies past the
							// buffer, the copy throws and the loop stops.
							if (to > sendBuffer.length) {
								to = sendBuffer.length;
							}
							byte[] fromBuffer = toBytes(from);

							// header (request id + offset) followed by the chunk bytes
							int encryptedLength = (fromBuffer.length) + (int) (to - from) + table.length;
							encrypted = new byte[encryptedLength];
							System.arraycopy(table, 0, encrypted, 0, table.length);
							System.arraycopy(fromBuffer, 0, encrypted, table.length, fromBuffer.length);
							System.arraycopy(sendBuffer, (int) from, encrypted, table.length + fromBuffer.length, (int) (to - from));
							Logger4.debug(LogTags.TAG, "Request " + subscription.getRequestId() + ": sending Chunk from " + from + " to " + to);
						} catch (ArrayIndexOutOfBoundsException e) {
							Logger4.warning(LogTags.TAG, "Error ArrayIndexOutOfBoundsException in loop in sendVideoData : " + e.getMessage());
							Logger4.warning(LogTags.TAG, "from : " + from + " // to : " + to + " bufferSize :  " + sendBuffer.length);
							break;
						} catch (IllegalArgumentException e) {
							Logger4.warning(LogTags.TAG, "Error IllegalArgumentException in loop in sendVideoData : " + e.getMessage());
							Logger4.warning(LogTags.TAG, "from : " + from + " // to : " + to + " bufferSize :  " + sendBuffer.length);
							Logger4.warning(LogTags.TAG, "Franges from : " + rangeV2.getStart() + " // to : " + rangeV2.getEnd() + " bufferSize :  " + sendBuffer.length);
							break;
						} catch (Exception e) {
							Logger4.warning(LogTags.TAG, "Error in loop in sendVideoData : " + e.getMessage());
							break;
						}

						// startedAt grows by the full frame length, header included, and a
						// progress event is published for every chunk.
						mediaSegment.setStartedAt(mediaSegment.getStartedAt() + encrypted.length);
						this.reporter.getEvents().publish("fileRequestStatus", "", mediaSegment.getVideoId(), mediaSegment.getStartedAt(), mediaSegment.getLoadedAt(), mediaSegment.getIndex());
						mediaSegment.setCancelled(true);

						messageHandler.sendBinary(subscription.getPeerId(), encrypted);
					}

					// Credits the segment's total size rather than the bytes framed; the next push
					// is sent only if its offset equals the new bytesSent, so after 20000 it must
					// arrive at offset 20000.
					subscription.addBytesSent(size);
					Logger4.debug(LogTags.TAG, "Data correctly sent " + subscription.getSegmentNumber() + " " + subscription.getMediaType());
					Logger4.debug(LogTags.TAG, "End sending data for request : " + subscription.getRequestId() + " to peer " + subscription.getPeerId());


				} catch (Exception e) {
					ErrorLogger.logError(e, new StringBuilder("Error in sendVideoData : "), LogTags.TAG);
				}
			} else {

				long bytesSent = subscription.getBytesSent();
				// Pushes are only sent in order: with bytesSent 20000, a push at 20000 goes out,
				// while one at 22000 or a repeat at 15000 is dropped, not buffered.
				if(offset != bytesSent){
					Logger4.debug(LogTags.TAG, "Not sending partial bytes : " + subscription.getSegmentNumber() + " " + subscription.getMediaType() + " to peer " + subscription.getPeerId() + " with offset " + offset + "/" + bytesSent);
					return;
				}

				Logger4.debug(LogTags.TAG,"Sending partial bytes : " + subscription.getSegmentNumber() + " " + subscription.getMediaType() + " to peer " + subscription.getPeerId() + " with offset " + offset);
				// Send only the difference of bytes
				long size = newBytes.length;
				byte[] table = null;
				byte[] fromBuffer = null;
				byte[] encrypted = null;
				try {
					table = uuidToBytes(subscription.getRequestId());
					// Data that fits in one frame goes out whole; larger data is split, each
					// piece's offset being bytesSent plus its position. Pushing 40000 bytes at
					// bytesSent 20000 gives frames at 20000, 35900 and 51800 with 15900, 15900 and
					// 8200 bytes.
					if (size <= chunkSize) {
						fromBuffer = toBytes(bytesSent);
						encrypted = concat2(new byte[][]{table, fromBuffer, newBytes});
						messageHandler.sendBinary(subscription.getPeerId(), encrypted);
					} else {
						double chunks = Math.ceil(size / (chunkSize * 1.0f));
						int currentChunk = 0;
						while (currentChunk < chunks) {
							try {
								long from = ((long) currentChunk * chunkSize);
								long to = Math.min(((long) (++currentChunk) * chunkSize), size);
								byte[] tempBuffer = Arrays.copyOfRange(newBytes, (int) from, (int) to);
								from += bytesSent;
								fromBuffer = toBytes(from);
								encrypted = concat2(new byte[][]{table, fromBuffer, tempBuffer});
							} catch (Exception e) {
								break;
							}
							messageHandler.sendBinary(subscription.getPeerId(), encrypted);
						}
					}
				} catch (Exception e) {
					// Returning here skips crediting bytesSent, although some chunks may already
					// have been sent.
					return;
				}

				subscription.addBytesSent(newBytes.length);

				// Once the known size is reached in direct mode, a header-only frame whose offset
				// is the segment size plus one marks the end; direct mode is cleared first so the
				// marker goes out once.
				if (subscription.isDirectP2P() && subscription.getBytesSent() == subscription.getSegmentSize() && subscription.getSegmentSize() > 0) {
					try {
						Logger4.trace(LogTags.TAG, "Partial send empty data to signal end of data when no size in direct P2P");
						subscription.setDirectP2P(false);
						table = uuidToBytes(subscription.getRequestId());
						fromBuffer = toBytes((segment.getSize()) + 1);
						encrypted = concat2(new byte[][]{table, fromBuffer});
						messageHandler.sendBinary(subscription.getPeerId(), encrypted);
					} catch (Exception e) {
					}
				}
			}
		}else {

			// Same end-marker rule for a size-only update, without the segmentSize > 0 condition;
			// if it does not apply, the state is only logged.
			if (subscription.isDirectP2P() && subscription.getBytesSent() == subscription.getSegmentSize()) {
				try {
					Logger4.info(LogTags.TAG, "Partial send empty data to signal end of data when no size in direct P2P");
					subscription.setDirectP2P(false);
					byte[] encrypted = null;
					byte[] table = uuidToBytes(subscription.getRequestId());
					byte[] fromBuffer = toBytes((segment.getSize()) + 1);
					encrypted = concat2(new byte[][]{table, fromBuffer});
					messageHandler.sendBinary(subscription.getPeerId(), encrypted);

				} catch (Exception e) {
				}
			} else {
				Logger4.debug(LogTags.TAG, "Partial Offset:" + subscription.getBytesSent() + " Segment size: " + subscription.getSegmentSize() + " Should send segment size: " + subscription.isDirectP2P());
			}
		}
	}

	/**
	 * Sends a completed segment, or the range the request asks for. The first subscription
	 * matching peer, media type and segment number (video id and quality are not compared) is
	 * removed, then the response header and the chunked frames follow.
	 */
	public void sendData(String peerId, JSONObject jsonObject, Segment segment) {


		try{
			Logger4.info(LogTags.TAG, "Sending file : " + jsonObject.getDouble("segmentNumber") + " " + jsonObject.getString("mediaType") + " to peer " + peerId);
		} catch (JSONException e) {
			// A JSON error here is only printed; the later reads of the same fields throw into the
			// outer catch, which stops the send.
			e.printStackTrace();

		}

		WebRtcMessageHandler messageHandler = client.getMessageHandler();
		FileRequestStore requestStore = client.getRequestStore();
		int indexToRemove = -1;

		PeerPair range;

		try {

			// remove subscription
			synchronized(subscriptions){
				for(int i = 0; i < subscriptions.size(); ++i){
					// Matches on peer, media type and segment number.
					if(subscriptions.get(i).getPeerId().equals(peerId) && subscriptions.get(i).getMediaType().equals(jsonObject.getString("mediaType")) && subscriptions.get(i).getSegmentNumber() == jsonObject.getDouble("segmentNumber")){
						indexToRemove = i;
						break;
					}
				}

				if(indexToRemove > -1){
					subscriptions.get(indexToRemove).cancel();
					subscriptions.remove(indexToRemove);
					Logger4.debug(LogTags.TAG, "Removed subscription in sendData " +  jsonObject.getDouble("segmentNumber") + " " + jsonObject.getString("mediaType"));
				}
			}

			// Without a requested range the whole segment is sent, so a 40000-byte segment is
			// announced as 0 to 39999.
			if (jsonObject.has("range")) {
				range = new PeerPair(jsonObject.getJSONObject("range").getLong("start"), jsonObject.getJSONObject("range").getLong("end"));
			} else {
				range = new PeerPair(0L, segment.getSize() - 1L);
			}
			Logger4.debug(LogTags.TAG, "Begin sending data for request : " + jsonObject.getString("requestID"));
			HashMap<String, Object> msgMap = new HashMap<String, Object>();
			msgMap.put("type", "fileRequestResponse");
			msgMap.put("requestID", jsonObject.getString("requestID"));
			msgMap.put("valid", true);
			msgMap.put("byteStart", range.getStart());
			msgMap.put("size", range.getSize());
			msgMap.put("numberOfChunks", Math.ceil((range.getSize()) / (chunkSize * 1.0f)));
			msgMap.put("segmentSize", segment.getSize());
			msgMap.put("range", range);
			msgMap.put("quality", jsonObject.getInt("quality"));
			messageHandler.sendMessage(peerId, new JSONObject(msgMap), null);

			byte[] table = null;
			byte[] fromBuffer = null;
			byte[] encrypted = null;

			// Chunks are counted from the range size and offsets start at the range start, each
			// capped at end + 1 and at the data length; a range 10000 to 39999 of size 30000 gives
			// frames 10000–25900 and 25900–40000.
			double chunks = Math.ceil((range.getSize()) / (chunkSize * 1.0f));

			// está para mandar solo el rango pedido
			int currentChunk = 0;

			MediaSegment mediaSegment = requestStore.findRequest("server", peerId, jsonObject.getString("requestID"));
			// Thrown after the header message has gone out and the subscription has been removed,
			// so the peer gets no frames.
			if (mediaSegment == null) {
				throw new Exception("REQUEST NULL IN SEND VIDEO " + peerId + " " + jsonObject.getString("requestID"));
			}
			byte[] sendBuffer = segment.getData();
			table = uuidToBytes(jsonObject.getString("requestID"));
			Logger4.debug(LogTags.TAG, "Total chunk size : " + segment.getSize());
			Logger4.debug(LogTags.TAG, "Header before encryption : " + jsonObject.getString("requestID"));
			while (currentChunk < chunks) {
				long from = 0;
				long to = 0;
				try {
					from = ((long) currentChunk * chunkSize + range.getStart());
					to = Math.min(((long) (++currentChunk) * chunkSize) + range.getStart(), range.getEnd() + 1);

					if (to > sendBuffer.length) {
						to = sendBuffer.length;
					}
					// If from passes to, copyOfRange throws IllegalArgumentException; if from lies
					// beyond the data, it throws ArrayIndexOutOfBoundsException; both end the
					// loop.
					byte[] currentBuffer = Arrays.copyOfRange(sendBuffer, (int) from, (int) to);
					fromBuffer = toBytes(from);

					// Builds the same frame layout as sendPartialData: request id, offset, then
					// payload.
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					outputStream.write(table);
					outputStream.write(fromBuffer);
					outputStream.write(currentBuffer);
					encrypted = outputStream.toByteArray();

					Logger4.debug(LogTags.TAG, "Request " + jsonObject.getString("requestID") + ": sending Chunk from " + from + " to " + to);
				} catch (ArrayIndexOutOfBoundsException e) {
					Logger4.warning(LogTags.TAG, "Error ArrayIndexOutOfBoundsException in loop in sendVideoData : " + e.getMessage());
					Logger4.warning(LogTags.TAG, "from : " + from + " // to : " + to + " bufferSize :  " + sendBuffer.length);
					e.printStackTrace();
					break;
				} catch (IllegalArgumentException e) {
					Logger4.warning(LogTags.TAG, "Error IllegalArgumentException in loop in sendVideoData : " + e.getMessage());
					Logger4.warning(LogTags.TAG, "from : " + from + " // to : " + to + " bufferSize :  " + sendBuffer.length);
					Logger4.warning(LogTags.TAG, "Franges from : " + range.getStart() + " // to : " + range.getEnd() + " bufferSize :  " + sendBuffer.length);
					e.printStackTrace();
					break;
				} catch (Exception e) {
					Logger4.warning(LogTags.TAG, "Error in loop in sendVideoData : " + e.getMessage());
					e.printStackTrace();
					break;
				}

				// Frame length, header included, is added to startedAt, and progress is published
				// before each binary send.
				mediaSegment.setStartedAt(mediaSegment.getStartedAt() + encrypted.length);
				this.reporter.getEvents().publish("fileRequestStatus", "", mediaSegment.getVideoId(), mediaSegment.getStartedAt(), mediaSegment.getLoadedAt(), mediaSegment.getIndex());
				mediaSegment.setCancelled(true);

				messageHandler.sendBinary(peerId, encrypted);
			}

			Logger4.debug(LogTags.TAG, "Data correctly sent " + jsonObject.getDouble("segmentNumber") + " " + jsonObject.getString("mediaType"));
			Logger4.info(LogTags.TAG, "End sending data for request : " + jsonObject.getString("requestID") + " to peer " + peerId);


		} catch (Exception e) {
			ErrorLogger.logError(e, new StringBuilder("Error in sendVideoData : "), LogTags.TAG);
		}
	}

	/**
	 * publishData sends this for a storage URL mismatch or a quality mismatch; reason is the
	 * number 4 here, and quality is the quality of the published data.
	 */
	public void sendInvalidResponse(String peerId, String requestID, int quality) {
		WebRtcMessageHandler messageHandler = client.getMessageHandler();
		HashMap<String, Object> msgMap = new HashMap<String, Object>();
		msgMap.put("type", "fileRequestResponse");
		msgMap.put("requestID", requestID);
		msgMap.put("valid", false);
		msgMap.put("reason", 4);
		msgMap.put("quality", quality);
		messageHandler.sendMessage(peerId, new JSONObject(msgMap), null);
	}

}
