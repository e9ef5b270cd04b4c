package com.draribex.plugin.p2pcom.connection;

import com.draribex.plugin.p2pcom.Events.Events;
import com.draribex.plugin.p2pcom.message.MessageQueue;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.webrtc.DataChannel;

/**
 * DraribexDataChannelObserver
 * 
 * Observer for WebRTC DataChannel events. Manages channel state changes, message reception,
 * and buffer management to prevent overflow.
 * 
 */
public class DraribexDataChannelObserver implements DataChannel.Observer {

	private final P2PFactory factory;
	private final String peerId;
	private final DraribexPeerConnection peerConnection;
	private final Events events;

	/**
	 * 5242880 = 5 × 1024 × 1024 bytes (5 MiB); queued data is sent only while the channel buffers
	 * at most this much.
	 */
	long bufferThreshold = 5242880L;

	// ExecutorService for asynchronous message handling
	private final ExecutorService executor;
	
	/**
	 * Constructor - Initializes the DataChannel observer with peer and factory references.
	 * 
	 * @param peerId UUID of the connected peer
	 * @param factory the P2P factory managing SDK components
	 * @param peerConnection the peer connection wrapper managing this channel
	 */
	public DraribexDataChannelObserver(String peerId, P2PFactory factory, DraribexPeerConnection peerConnection) {
		this.factory = factory;
		this.peerId = peerId;
		this.peerConnection = peerConnection;
		this.events = this.factory.getEvents();
		// Create a single thread executor for message processing
		this.executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * Captures changes in dataChannel buffer and handles overflow prevention.
	 * 
	 * @param bufferThreshold number of bytes in the buffer yet to be transferred
	 */
	@Override
	public void onBufferedAmountChange(long bufferThreshold) {
		// The parameter shadows the field of the same name; the comparison below uses the field.
		try {
			DraribexPeerConnection quantPee = this.peerConnection;
			if (quantPee != null && quantPee.getMessageQueue() != null) {
				MessageQueue queue = quantPee.getMessageQueue();
				// Falls back to the callback value if the channel is gone or bufferedAmount()
				// throws.
				long currentBuffer = bufferThreshold;
				if (quantPee.getDataChannel() != null) {
					try {
						currentBuffer = quantPee.getDataChannel().bufferedAmount();
					} catch (Exception e) {
						MyLogger.error(C.DATA_CHANNEL,
								"Error accessing DataChannel bufferedAmount for peer " + peerId + ": " + e.getMessage());
						e.printStackTrace();
					}
				}
				// The queue is told the amount on every callback, even when nothing is sent.
				queue.setCurrentBufferAmount(currentBuffer);
				// If the buffer is at most the threshold we can send a new message
				if (currentBuffer <= this.bufferThreshold) {
					MyLogger.trace(C.DATA_CHANNEL,
							"Buffered amounted in dataChannel with peer " + peerId + " : " + bufferThreshold + "/" + currentBuffer);
					queue.sendQueueData();
				}
			}
		} catch (Exception e) {
			MyLogger.error(C.DATA_CHANNEL,
					"Error in onBufferedAmountChange for DataChannel with peer " + this.peerId + ": " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Handles incoming messages from the remote peer.
	 * Messages are processed asynchronously using the executor.
	 * 
	 * @param message buffer containing the received message
	 */
	@Override
	public void onMessage(org.webrtc.DataChannel.Buffer message) {
		try {
			MyLogger.trace(C.DATA_CHANNEL, "Message receive from : " + this.peerId);
			// Transfer the non-null bytes from message's data ByteBuffer to a byte array
			ByteBuffer byteBuffer = message.data;
			// Copies position to limit into an owned array so the queued task does not read the
			// callback's buffer after onMessage returns.
			final byte[] receivedArray = new byte[byteBuffer.remaining()];
			byteBuffer.get(receivedArray);
			MyLogger.trace(C.DATA_CHANNEL, "[DataChannelObserver] Start laucnhing thread to treat message : " + this.peerId);
			// Launch the treatment of message asynchronously
			executor.execute(new Runnable() {
				@Override
				public void run() {
					// One worker thread, so messages from this peer are handled in arrival order
					// and never concurrently.
					factory.getMessageService().receiveMessage(peerId, receivedArray);
				}
			});
			MyLogger.trace(C.DATA_CHANNEL, "End launching thread to treat message : " + this.peerId);
		} catch (Exception e) {
			MyLogger.error(C.DATA_CHANNEL, "Error in onMessage for DataChannel with peer " + this.peerId + ": " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Handles channel state changes.
	 */
	@Override
	public void onStateChange() {
		try {
			// Once the channel reference has been cleared, state changes are ignored.
			if (this.peerConnection.getDataChannel() != null) {
				DataChannel.State state;
				try {
					state = this.peerConnection.getDataChannel().state();
					MyLogger.debug(C.DATA_CHANNEL, "Data Channel state changed : " + state);
				} catch (Exception e) {
					MyLogger.error(C.DATA_CHANNEL,
							"Error accessing DataChannel state for peer " + peerId + ": " + e.getMessage());
					e.printStackTrace();
					return;
				}

				if (state == DataChannel.State.OPEN) {
					// An open channel means this peer has a partner, so it no longer counts as
					// first in the group.
					this.factory.getPeersConnectionManager().setFirstInGroup(false);
					MyLogger.debug(C.DATA_CHANNEL, "Channel Connected with " + this.peerId);
					ArrayList<HashMap<String, String>> listOfPeer = new ArrayList<>();
					HashMap<String, String> dataToTreat = new HashMap<>();
					dataToTreat.put("modification", "add");
					dataToTreat.put("uuid", this.peerId);
					listOfPeer.add(dataToTreat);
					this.events.getEventsP2PLoader().emit("peerConnectedRefreshed", listOfPeer);
				} else if (state == DataChannel.State.CLOSED) {
					MyLogger.debug(C.DATA_CHANNEL, "Channel closed with " + this.peerId);
				}
			}
		} catch (Exception e) {
			MyLogger.error(C.DATA_CHANNEL, "Error in onStateChange for DataChannelObserver: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Shuts down the executor service to prevent new messages from being processed.
	 */
	public void release() {
		try {
			if (executor != null && !executor.isShutdown()) {
				// After shutdown, execute in onMessage throws RejectedExecutionException, which
				// its catch logs.
				executor.shutdown();
				// Waits up to 2 s for queued messages to finish, then interrupts the worker; tasks
				// still queued are dropped.
				if (!executor.awaitTermination(2L, TimeUnit.SECONDS)) {
					MyLogger.debug("DataChannel","Executor did not terminate in the specified time.");
					executor.shutdownNow();
				}
			}
		} catch (Exception e) {
			MyLogger.error("Datachannel","Error releasing executor for DataChannelObserver with peer " + this.peerId + ": " + e.getMessage());
			e.printStackTrace();
		}
	}
}
