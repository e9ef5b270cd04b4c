/*
 * Logs at debug level the sizes of collections reachable from a PeerManager: pending callbacks,
 * client and server file requests, total and connected peers, queued channel messages and
 * blacklist entries. The constructor starts a one-thread scheduler that runs logListSizes every 10
 * seconds, so logging begins as soon as the object exists. Each count helper catches its own
 * exception and reports -1, so one failing source does not drop the other fields from the line.
 * The scheduler thread keeps running until shutdown is called.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ListSizeLogger {
    private final PeerManager manager;
    private final Runnable task;
    private final ScheduledExecutorService scheduler;

    public ListSizeLogger(PeerManager manager) {
        this.manager = manager;

        // Runs on the scheduler thread, so every count reads manager state from a thread other
        // than the one that built this logger.
        task = () -> this.logListSizes();

        long logListInterval = 10;

        scheduler = Executors.newScheduledThreadPool(1);
        // The first run comes after 10 seconds, and each later run starts 10 seconds after the
        // previous one ends, so runs never overlap. An exception escaping a run would cancel all
        // later runs.
        scheduler.scheduleWithFixedDelay(task, logListInterval, logListInterval, TimeUnit.SECONDS);
    }

    /**
     * Returns the blacklist count, or logs the error and returns -1. A -1 in the log therefore
     * marks a failed read, not an empty list.
     */
    private int countBlacklist(PeerBlacklist blacklist) {
        try {
            return blacklist.count();
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error getting blacklist count: "), "LIST_SIZE_LOGGER");
        }
        return -1;
    }

    private int countCallbacks(WebRtcMessageHandler messageHandler) {
        try {
            return messageHandler.pendingCallbackCount();
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error getting callbacks count: "), "LIST_SIZE_LOGGER");
        }
        return -1;
    }

    /**
     * Counts non-null peers whose isConnected is true. A null peer map gives 0, and any exception
     * while reading gives -1.
     */
    private int countConnectedPeers(PeerRegistry peerManager) {
        try {
            int count = 0;

            if(peerManager.getPeers() == null) {
                return 0;
            }

            for (PeerConnectionWrapper peer : peerManager.getPeers().values()) {
                if (peer != null && peer.isConnected()) {
                    count++;
                }
            }

            return count;
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error getting connected peer count: "), "LIST_SIZE_LOGGER");
        }
        return -1;
    }

    /**
     * The caller reads index 0 as client requests and index 1 as server requests. On failure, {-1,
     * -1} is returned so that both fields still print.
     */
    private int[] countFileRequests(FileRequestStore client) {
        try {
            return client.getRequestCounts();
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error getting file request counts: "), "LIST_SIZE_LOGGER");
        }
        return new int[]{-1, -1};
    }

    private int countPeers(PeerRegistry peerManager) {
        try {
            // A null peer map gives 0, not -1.
            return peerManager.getPeers() != null ? peerManager.getPeers().size() : 0;
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error getting peer count: "), "LIST_SIZE_LOGGER");
        }
        return -1;
    }

    /**
     * Adds up queue sizes across peers and skips any peer, channel or queue that is null. For
     * example, queues of 3 and 0 plus one peer without a channel give 3.
     */
    private int countQueuedMessages(PeerRegistry peerManager) {
        try {
            int count = 0;

            if(peerManager.getPeers() == null) {
                return 0;
            }

            for (PeerConnectionWrapper peer : peerManager.getPeers().values()) {
                if (peer != null && peer.getChannel() != null && peer.getChannel().getMessageQueue() != null) {
                    count += peer.getChannel().getMessageQueue().size();
                }
            }

            return count;
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error getting total message queue size: "), "LIST_SIZE_LOGGER");
        }
        return -1;
    }

    /**
     * Builds one line such as "List sizes: callbacks=2, peers=5, connectedPeers=3, ". A field
     * appears only when its source object is non-null, and the trailing ", " is kept. The outer
     * catch stops an unexpected exception from reaching the scheduler, which would cancel later
     * runs.
     */
    private void logListSizes() {
        try {
            StringBuilder logBuilder = new StringBuilder();

            logBuilder.append("List sizes: ");

            WebRtcMessageHandler messageHandler = manager.getMessageHandler();
            if (messageHandler != null) {
                int callbacksCount = countCallbacks(messageHandler);
                logBuilder.append("callbacks=").append(callbacksCount).append(", ");
            }

            FileRequestStore fileRequestStore = manager.getFileRequestStore();
            if (fileRequestStore != null) {
                int[] fileRequestCounts = countFileRequests(fileRequestStore);

                logBuilder.append("clientRequests=").append(fileRequestCounts[0]).append(", ");
                logBuilder.append("serverRequests=").append(fileRequestCounts[1]).append(", ");
            }

            PeerRegistry peerRegistry = manager.getPeerRegistry();
            if (peerRegistry != null) {
                int totalPeerCount = countPeers(peerRegistry);
                int connectedPeerCount = countConnectedPeers(peerRegistry);

                logBuilder.append("peers=").append(totalPeerCount).append(", ");
                logBuilder.append("connectedPeers=").append(connectedPeerCount).append(", ");
            }

            // Checks peerRegistry for null again, so the queued-message total follows the peer
            // fields in the line.
            if (peerRegistry != null) {
                int queuedMessagesCount = countQueuedMessages(peerRegistry);
                logBuilder.append("totalQueuedMessages=").append(queuedMessagesCount).append(", ");
            }

            PeerBlacklist blacklist = manager.getBlacklist();
            if (blacklist != null) {
                int blacklistCount = countBlacklist(blacklist);
                logBuilder.append("blacklist=").append(blacklistCount).append(", ");
            }

            Logger4.debug("LIST_SIZE_LOGGER", logBuilder.toString());
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error logging list sizes: "), "LIST_SIZE_LOGGER");
        }
    }

    /**
     * Stops the scheduler in two steps. First, shutdown lets a running pass finish, waiting up to
     * 5 seconds. If that times out, shutdownNow interrupts the pass and waits 2 more seconds
     * before warning. On a second call, isShutdown is already true, so only the two info messages
     * are logged.
     */
    public void shutdown() {
        try {
            Logger4.info("LIST_SIZE_LOGGER", "Releasing ListSizeLogger resources");

            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();

                try {
                    if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                        scheduler.shutdownNow();

                        if (!scheduler.awaitTermination(2, TimeUnit.SECONDS)) {
                            Logger4.warn("LIST_SIZE_LOGGER", "ScheduledExecutorService did not terminate");
                        }
                    }
                } catch (InterruptedException e) {
                    Logger4.warn("LIST_SIZE_LOGGER", "Interrupted during scheduler shutdown");
                    scheduler.shutdownNow();
                    // Sets the interrupt flag again after the InterruptedException cleared it, so
                    // callers further up still see the interruption.
                    Thread.currentThread().interrupt();
                }
            }

            Logger4.info("LIST_SIZE_LOGGER", "ListSizeLogger resources have been released");
        } catch (Exception e) {
            ErrorLogs.log(e, new StringBuilder("Error releasing ListSizeLogger resources: "), "LIST_SIZE_LOGGER");
        }
    }
}
