package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.webrtc.DataChannel;

/**
 * Observer class for handling peer WebRTC data channel interactions.
 */
public class PeerDataChannelObserver implements DataChannel.Observer {
    /**
     * Buffered amount at or below which sending is resumed
     */
    long bufferThreshold = 5 * 1024 * 1024L;

    /**
     * Parent connection manager that coordinates all peer connections
     */
    private final PeerManager connectionManager;

    /**
     * Unique identifier of the remote peer
     */
    private final String peerId;

    /**
     * Event emitter for triggering application-wide events
     */
    private final EventBus2 eventEmitter;

    /**
     * Executor for asynchronous task processing
     */
    private final ExecutorService executor;

    /**
     * Peer Connection object associated to our observer (allow to access queue and buffer controller)
     */
    private final PeerConnectionHandler peerConnection;

    /**
     * Reads the event emitter from the manager and the executor from the handler here, so neither
     * argument may be null.
     */
    public PeerDataChannelObserver(
            String peerId,
            PeerManager connectionManager,
            PeerConnectionHandler peerConnectionHandler
    ) {
        // Initialize core connection properties
        this.connectionManager = connectionManager;
        this.peerId = peerId;
        this.peerConnection = peerConnectionHandler;
        this.eventEmitter = connectionManager.getEventEmitter();
        this.executor = peerConnectionHandler.executor;
    }

    /**
     * Handles buffer management when the data channel's buffered amount changes
     * Monitors queue status and resumes operations when buffer drains sufficiently
     */
    @Override
    public void onBufferedAmountChange(long bufferedAmount) {
        // Every failure is caught and reported, so no exception goes back into the WebRTC
        // callback.
        try {
            // Without a message queue there is nothing to resume, so the call returns without
            // doing anything.
            if (peerConnection == null || peerConnection.getMessageQueue() == null) {
                return;
            }

            BufferController bufferController = peerConnection.getMessageQueue();

            // Gets  accurate bufferedAmount from WebRTC layer
            long actualBufferedAmount = bufferedAmount;
            // The callback argument is only a fallback. When a channel is present, its current
            // bufferedAmount() is used instead.
            if (peerConnection.getDataChannel() != null) {
                try {
                    actualBufferedAmount = peerConnection.getDataChannel().bufferedAmount();
                } catch (Exception e) {
                    // If the read fails, the callback value is kept and processing continues.
                    Logger4.error(LogTags.PEER_CONNECTION,
                            "Error accessing DataChannel bufferedAmount for peer " + peerId + ": " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Update state manager with the accurate buffer level
            bufferController.setBufferedAmount(actualBufferedAmount);

            // Resume sending only if buffer has drained sufficiently
            if (actualBufferedAmount <= bufferThreshold) {
                // Reached when the level is at or below the threshold, inclusive. With the default
                // 5 * 1024 * 1024 = 5,242,880, a buffer of exactly 5,242,880 still resumes
                // sending. The log prints the callback value and then the value read.
                Logger4.debug(LogTags.PEER_CONNECTION, "Buffered amounted in dataChannel with peer " + peerId + " : "
                        + bufferedAmount + "/" + actualBufferedAmount);
                bufferController.resumeSending();
            }
        } catch (Exception e) {
            ErrorReporter.report(e,
                    new StringBuilder("Error in onBufferedAmountChange for DataChannel with peer ").append(peerId)
                            .append(": "),
                    LogTags.PEER_CONNECTION);
        }
    }

    /**
     * Processes incoming messages from the data channel
     * Delegates to the peer manager's message handler
     */
    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        // Copies the remaining bytes into a new array before the hand-off. The executor task then
        // never reads the channel's buffer after this callback returns.
        try {
            Logger4.debug(LogTags.PEER_CONNECTION, "Message receive from : " + peerId);
            ByteBuffer data = buffer.data;
            // Copies from the current position to the limit. An empty message gives a zero-length
            // array that is still dispatched.
            final byte[] bytes = new byte[data.remaining()];
            data.get(bytes);

            Logger4.debug(LogTags.PEER_CONNECTION,
                    "[DataChannelObserver] Start laucnhing thread to treat message : " + peerId);
            // Delegate message processing to connection manager
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the executor, so its failures cannot reach the outer catch.
                    // They are logged here instead.
                    try {
                        // Delegate message processing to connection manager in a async way
                        connectionManager.getMessageHandler().handleMessage(peerId, bytes);
                    } catch (Exception e) {
                        ErrorLogger.log(e,
                                new StringBuilder("Error processing received message from DataChannel with peer ")
                                        .append(peerId).append(": "),
                                LogTags.PEER_CONNECTION);
                    }
                }
            });
            Logger4.debug(LogTags.PEER_CONNECTION, "End launching thread to treat message : " + peerId);

        } catch (Exception e) {
            ErrorReporter.report(e,
                    new StringBuilder("Error in onMessage for DataChannel with peer ").append(peerId).append(": "),
                    LogTags.PEER_CONNECTION);
        }
    }

    /**
     * Handles state change of data channel
     */
    @Override
    public void onStateChange() {
        // Nothing happens when the handler has no data channel.
        try {
            if (peerConnection.getDataChannel() != null) {
                DataChannel.State state;
                try {
                    state = peerConnection.getDataChannel().state();
                    Logger4.info(LogTags.PEER_CONNECTION,
                            "Data Channel state changed : " + state + " Peer: " + peerId +
                                    " Thread: " + Thread.currentThread().getName());
                } catch (Exception e) {
                    Logger4.error(LogTags.PEER_CONNECTION,
                            "Error accessing DataChannel state for peer " + peerId + ": " + e.getMessage());
                    e.printStackTrace();
                    // If the state cannot be read, no transition is processed.
                    return;
                }

                // Only OPEN and CLOSED lead to any action. Other states are logged and nothing
                // else.
                if (state == DataChannel.State.OPEN) {
                    // The connecting flag is cleared before the wrapper is marked active and
                    // before listeners are notified.
                    connectionManager.getConnectionController().setConnecting(false);

                    Logger4.info(LogTags.PEER_CONNECTION, "Channel Connected with " + peerId);
                    // Set connection to active as data channel is now open
                    PeerConnectionWrapper connectionWrapper =
                            connectionManager.getConnectionRegistry().getConnection(peerId);
                    // A peer missing from the registry is not activated, but the event below is
                    // still emitted.
                    if (connectionWrapper != null) {
                        connectionWrapper.setActive(true);
                    }

                    // Build peer status update
                    ArrayList<HashMap<String, String>> peers = new ArrayList<>();
                    // The event payload is a one-element list holding a map with modification
                    // "add" and uuid set to the peer id.
                    HashMap<String, String> peer = new HashMap<>();

                    peer.put("modification", "add");
                    peer.put("uuid", peerId);

                    peers.add(peer);

                    // Notify application of connected peer
                    eventEmitter.getDispatcher().emit("peerConnectedRefreshed", peers);

                } else if (state == DataChannel.State.CLOSED) {
                    Logger4.info(LogTags.PEER_CONNECTION, "Channel closed with " + peerId);


                    // Disconnection handling runs on the executor, off the callback thread, and
                    // its errors are reported there.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                connectionManager.getConnectionController().handlePeerDisconnection(peerId);
                            } catch (Exception e) {
                                ErrorReporter.report(e,
                                        new StringBuilder("Error handling peer disconnection for peer ")
                                                .append(peerId).append(": "),
                                        LogTags.PEER_CONNECTION);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onStateChange for DataChannelObserver: "),
                    LogTags.PEER_CONNECTION);
        }
    }

    /**
     * Has no effect.
     */
    public void close() {
    }
}
