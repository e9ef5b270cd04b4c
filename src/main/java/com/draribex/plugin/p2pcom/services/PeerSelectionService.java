/*
 * Decides which peer to ask for a segment. It prefers an existing subscription; otherwise it
 * broadcasts a `fileAvailability` request to all peers and picks from the answers. `getPeersToAsk`
 * and `broadCastRequest` each run their work on the shared executor and hand back futures. Answers
 * arrive through `onBroadcastAnswer`, which updates peer data, recomputes scores and completes the
 * broadcast future. `pendingBroadcasts` maps a broadcast ID to its sent requests, keyed by request
 * ID. All access to it is made under this object's monitor, so registration, answers and
 * `removePeerFromRequest` never interleave.
 */
package com.draribex.plugin.p2pcom.services;

import com.draribex.plugin.core.models.ResultP2P;
import com.draribex.plugin.core.services.AnalyticsService;
import com.draribex.plugin.core.storage.StorageCustomDecision;
import com.draribex.plugin.p2pcom.message.Callback;
import com.draribex.plugin.p2pcom.message.Message;
import com.draribex.plugin.p2pcom.models.WebRTCSendReturnValue;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class PeerSelectionService {
    public P2PFactory factory;
    public int selectionAttempts;
    /**
     * Outer key is a broadcast UUID, inner key a request ID. A broadcast is removed once every
     * tracked request has been answered, or through `removePeerFromRequest`.
     */
    HashMap<String, HashMap<String, BroadcastAnswer>> pendingBroadcasts;
    public ExecutorService executor = Executors.newCachedThreadPool();
    public MyLogger logger;

    public PeerSelectionService(P2PFactory factory) {
        this.factory = factory;
        this.logger = factory.myLogger();
        this.selectionAttempts = 0;
        this.pendingBroadcasts = new HashMap<>();
    }

    /**
     * Stops the executor in two stages: an orderly shutdown with up to 5 seconds for running
     * tasks, then `shutdownNow` with 2 more seconds. An interrupt during the wait forces
     * `shutdownNow` and restores the thread's interrupt flag.
     */
    public void release() {
        try {
            // Annuler les opérations en cours
            if (executor != null && !executor.isShutdown()) {
                // Informer le thread pool qu'il doit s'arrêter
                executor.shutdown();
                try {
                    // Attendre que les tâches existantes se terminent
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                        // Attendre que les tâches répondent à l'annulation
                        if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                            MyLogger.error(C.PEER_SELECTION,"ExecutorService did not terminate");
                        }
                    }
                } catch (InterruptedException ie) {
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }

            // Nettoyer les collections
            if (pendingBroadcasts != null) {
                for (Map.Entry<String, HashMap<String, BroadcastAnswer>> entry : pendingBroadcasts.entrySet()) {
                    HashMap<String, BroadcastAnswer> value = entry.getValue();
                    if (value != null) {
                        value.clear();
                    }
                }
                pendingBroadcasts.clear();
                pendingBroadcasts = null;
            }

            // Reset des variables d'attempts
            selectionAttempts = 0;

            // Liberer les références aux autres objets
            this.factory = null;
            this.logger = null;
        }
        catch (Exception e) {
            MyLogger.error(C.PEER_SELECTION,"Error during PeerSelectionService release: " + e.getMessage());
        }
    }

    /**
     * Drops every request sent to a departed peer and removes any broadcast whose remaining
     * requests are all answered. Example: a broadcast with requests to A (answered), B (pending)
     * and C (the departed peer) loses C's entry but is kept for B; if B had answered, the whole
     * broadcast would go. A broadcast left with no entries counts as fully answered and is
     * removed.
     */
    public synchronized void removePeerFromRequest(String peerID) {
        ArrayList<String> broadcastsToClean = new ArrayList<>();
        for (Map.Entry<String,HashMap<String,BroadcastAnswer>> pendingBroadcast : pendingBroadcasts.entrySet()) {
            String broadcastID = pendingBroadcast.getKey();
            ArrayList<String> requestFilesToDelete = new ArrayList<>();
            boolean broadcastAnsweredCompletely = true;
            for (Map.Entry<String,BroadcastAnswer> pendingRequest : pendingBroadcast.getValue().entrySet()) {
                if (pendingRequest.getValue().answer.getPeerID().equals(peerID)) {
                    requestFilesToDelete.add(pendingRequest.getKey());
                }
                else if (!pendingRequest.getValue().answered) {
                    broadcastAnsweredCompletely = false;
                }
            }
            for (String requestFileToDelete : requestFilesToDelete) {
                pendingBroadcast.getValue().remove(requestFileToDelete);
            }
            if (broadcastAnsweredCompletely)
                broadcastsToClean.add(broadcastID);
        }
        for (String broadcastIDToClean : broadcastsToClean) {
            pendingBroadcasts.remove(broadcastIDToClean);
        }
    }
    /**
     * The returned future is completed from the executor thread. Only the first `complete` call on
     * a `CompletableFuture` takes effect, so where several paths below complete it, the earliest
     * one decides the result.
     */
    public CompletableFuture<ResultP2P> getPeersToAsk(String videoID, String currentMediaType, double nbSegment, int totalSize, long timeout) {
        CompletableFuture<ResultP2P> futureP2P = new CompletableFuture<>();

        executor.submit(() -> {
            Thread.currentThread().setName("GetPeerToAsk");
            AnalyticsService analytics = factory.factoryDraribex().getAnalyticsService();
            AbonnementService abonnementService = this.factory.getAbonnementService();
            GeneralSettings generalSettings = factory.factoryDraribex().getGeneralSettings();
            VariableSettings variableSettings = factory.factoryDraribex().getVariableSettings();
            StorageCustomDecision customDecision = factory.factoryDraribex().getCustomDecision();
            ArrayList<OtherPeerInfosStorage> clientAbo = abonnementService.getClientAbonnements();
            boolean lowLatency = generalSettings.isLowLatency();
            String lowLatencyMode = generalSettings.getLowLatencyMode();
            // In these two low-latency modes the task returns at once with a failure result.
            if ((lowLatency && lowLatencyMode.equals("push_infos"))||(lowLatency && lowLatencyMode.equals("strict_seeding"))) {
                futureP2P.complete(new ResultP2P(false, "", "", ""));
                return;
            }
            // An existing subscription wins without broadcasting, unless no-manifest mode is on.
            // The first peer in sorted order is returned with source `abo`.
            if (clientAbo.size() > 0 && !generalSettings.isNoManifestMode()) {
                MyLogger.trace(C.DECISION, "Selected by abo : " +  clientAbo.get(0).getUuid());
                analytics.addHelpMetrics("abo");
                analytics.addHelpMetrics("S3O");
                futureP2P.complete(new ResultP2P(true, clientAbo.get(0).getUuid(), "abo", ""));
                return;
            }
            else if(currentMediaType.equals("video")) {
                if(!variableSettings.selectAbonnementFromBroadcast) {
                    try {
                        this.testAbonnement();
                    }
                    catch (Exception e) {
                        MyLogger.error(C.DECISION, "Error while testing abonnement : " + e.getMessage());
                        e.printStackTrace();
                        // This fixes the result as a failure, but execution still continues to the
                        // broadcast; its later completions have no effect.
                        futureP2P.complete(new ResultP2P(false, "", "abo", ""));
                    }
                }
            }
            this.selectionAttempts = 0;
            analytics.addHelpMetrics("S3N");
            MyLogger.trace(C.DECISION, "Beginning Broadcast for " +currentMediaType + " segment " + nbSegment + "with timeout :  " + timeout + "ms");
            try {
                int nbCo = factory.getPeerListService().getListByConnectedPeers().size();
                analytics.addHelpMetricsNbr("NBCo", nbCo);
            }
            catch(Exception ignored) { }
            // `orTimeout` makes the broadcast future fail with `TimeoutException` if no peer has
            // been chosen within `timeout` milliseconds. In low-latency mode this handler does
            // nothing, because the future was already completed below.
            this.broadCastRequest(videoID, currentMediaType, nbSegment, totalSize, timeout, true).orTimeout(timeout, TimeUnit.MILLISECONDS).whenComplete((peerID, error) -> {
                if (!lowLatency) {
                    MyLogger.trace(C.DECISION, "[DECISION] Ending Brodcast for " + currentMediaType + " segment " + nbSegment);

                    try {
                        if (error == null) {
                            analytics.addHelpMetrics("broad");
                            analytics.addHelpMetrics("S4O+");
                            // A null peer maps to `no_peer`; any other value, including the empty
                            // string used when nobody qualified, is passed on as `peer_found`.
                            if (peerID == null) {
                                futureP2P.complete(new ResultP2P(true, "", "broadcast", "no_peer"));
                            }
                            else {
                                futureP2P.complete(new ResultP2P(true, peerID, "broadcast", "peer_found"));
                            }
                        }
                        else {
                            if (error instanceof TimeoutException) {
                                analytics.addHelpMetrics("S4N");
                                try {
                                    // Counts broadcast timeouts in the custom decision storage,
                                    // starting from 0 when no value is stored, and reports the
                                    // running count as `S4N_max`.
                                    int getMaxTimeout = customDecision.getData("maxS4N") != null ? (int) customDecision.getData("maxS4N") : 0;
                                    customDecision.setData("maxS4N", getMaxTimeout + 1);
                                    analytics.addHelpMetricsNbr("S4N_max", (int) customDecision.getData("maxS4N"));
                                }
                                catch (Exception ignored) { }
                                MyLogger.trace(C.DECISION, "Broadcast has timeout");
                            }
                            else {
                                analytics.addHelpMetrics("S4O-");
                                MyLogger.trace(C.DECISION, "Broadcast error : " + error);
                            }
                            analytics.addHelpMetrics("nobroad");
                            futureP2P.complete(new ResultP2P(false, "", "", "timeout"));
                        }
                    } catch (Exception e) {
                        MyLogger.error(C.DECISION, "Broadcast error : " + e.getMessage());
                        e.printStackTrace();
                        analytics.addHelpMetrics("S4N");
                        try {
                            int getMaxTimeout = customDecision.getData("maxS4N") != null ? (int) customDecision.getData("maxS4N") : 0;
                            customDecision.setData("maxS4N", getMaxTimeout + 1);
                            analytics.addHelpMetricsNbr("S4N_max", (int) customDecision.getData("maxS4N"));
                        } catch (Exception ignored) { }
                        futureP2P.complete(new ResultP2P(false, "", "", "broadcast_error"));
                    }
                }
            });
            // Low-latency mode does not wait for the broadcast: the caller gets a failure at once,
            // and the broadcast still runs for its side effects on peer data and subscriptions.
            if (lowLatency) {
                futureP2P.complete(new ResultP2P(false, "", "", ""));
            }
        });

        return futureP2P;
    }


    /**
     * Subscribes to the given peer with resource 1.0, but only when subscriptions are enabled and
     * none exists yet.
     */
    public void forceAbonnement(String peerID) {
        if(factory.factoryDraribex().getVariableSettings().useAbonnement) {
            AbonnementService abonnementService = factory.getAbonnementService();
            ArrayList<OtherPeerInfosStorage> abonnements = abonnementService.getClientAbonnements();

            if (abonnements.isEmpty()) {
                abonnementService.createAbonnement(peerID,1.0);
            }
        }
    }
    /**
     * Sends `fileAvailability` to every peer under a fresh broadcast ID and returns a future for
     * the chosen peer ID. The future completes with an empty string when no send succeeded.
     * `selectPeer` lets the first qualifying answer complete it before all answers are in.
     */
    public CompletableFuture<String> broadCastRequest(String videoID, String mediaType, double nbSegment, int totalSize, long timeout, boolean selectPeer) {
        CompletableFuture<String> peerFuture = new CompletableFuture<>();

        executor.submit(() -> {
            Thread.currentThread().setName("Broadcasting");
            ScoreService scoreService = factory.getScoreService();
            PeerListStorage peerListStorage = factory.getPeerListStorage();
            Message messageService = factory.getMessageService();
            String broadcastID = UUID.randomUUID().toString();
            // `onBroadcastAnswer` is synchronized on the same monitor, so an early answer blocks
            // here and cannot be dropped as unknown before its request is registered.
            synchronized (this) {
                pendingBroadcasts.put(broadcastID, new HashMap<>());
                HashMap<String, Object> messageToSend = new HashMap<>();
                messageToSend.put("type", "fileAvailability");
                messageToSend.put("videoID", videoID);
                messageToSend.put("mediaType", mediaType);
                messageToSend.put("segmentNumber", nbSegment);
                messageToSend.put("quality", totalSize);
                Callback callback = (requestId, peerID, messageBack) -> this.onBroadcastAnswer(this, broadcastID, peerListStorage, peerFuture, mediaType, scoreService, selectPeer, requestId, peerID, messageBack);

                ArrayList<WebRTCSendReturnValue> allRequests = messageService.sendAll(new JSONObject(messageToSend), callback);

                // Only requests that were sent successfully are tracked. Answers from other
                // threads wait on the same lock until every request is registered here.
                for(int i=0; i < allRequests.size(); i++) {
                    if(allRequests.get(i).isSuccess()) {
                        this.pendingBroadcasts.get(broadcastID).put(allRequests.get(i).getRequestID(), new BroadcastAnswer(false, allRequests.get(i)));
                    }
                }
                if(this.pendingBroadcasts.get(broadcastID).size() == 0) {
                    peerFuture.complete("");
                }
            }
        });

        return peerFuture;
    }

    private synchronized void onBroadcastAnswer(PeerSelectionService peerSelectionService, String broadcastID, PeerListStorage peerListStorage, CompletableFuture<String> peerFuture, String mediaType, ScoreService scoreService, boolean selectPeer, String requestId, String peerID, JSONObject messageBack) {
        
        // Answers with an empty request ID are ignored, as are answers whose broadcast is gone
        // (already completed or cleaned) or whose request was never registered.
        if (   ! requestId.equals("")
                && peerSelectionService.pendingBroadcasts.containsKey(broadcastID)
                && peerSelectionService.pendingBroadcasts.get(broadcastID).containsKey(requestId))
        {
            MyLogger.trace(C.PEER_SELECTION, "Answer receive to broadcast " + messageBack.toString());
            BroadcastAnswer broadcastAnswer = peerSelectionService.pendingBroadcasts.get(broadcastID).get(requestId);
            broadcastAnswer.answered = true;

            // peerInfo of sender
            OtherPeerInfosStorage senderInfos = peerListStorage.getPeerFromList(peerID);

            // Broadcast completely answered
            boolean isCompleteResponse = true;
            // The answer is complete only when every tracked request of this broadcast has been
            // marked answered, counting the one just marked.
            for (Map.Entry<String, BroadcastAnswer> pendingRequest : peerSelectionService.pendingBroadcasts.get(broadcastID).entrySet()) {
                if ( ! pendingRequest.getValue().answered ) {
                    isCompleteResponse = false;
                    break;
                }
            }

            // Senders with IP == 1 get a fixed resource value
            if(senderInfos.getIP() == 1) {
                try {
                    // This fixed `r` is also what the storage update and the `r >= 1` selection
                    // test below read for this sender.
                    messageBack.put("r", 20);
                } catch (JSONException e) {
                    MyLogger.error(C.DECISION,"[DECISION] Error in broadcast : " + e.getMessage());
                    e.printStackTrace();
                    peerFuture.completeExceptionally(new RuntimeException("Error while reading JSON no ressource present " + e.getMessage()));
                }
            }

            // Update peer storage
            if (messageBack.has("pos") && mediaType.equals("video")) {
                try {
                    // Copies the sender's reported position, stability, buffer and resource values
                    // into its stored record, then recomputes every peer's score. A missing field
                    // fails the broadcast future.
                    peerListStorage.updatePeerFromList(peerID, messageBack.getInt("pos"), messageBack.getInt("st"), messageBack.getInt("ste"), messageBack.getInt("buf"), messageBack.getInt("r"));
                    scoreService.computeScore();
                } catch (JSONException e) {
                    MyLogger.error(C.DECISION,"Error in broadcast : " + e.getMessage());
                    e.printStackTrace();
                    peerFuture.completeExceptionally(new RuntimeException("Error while reading JSON some infos are missing : " + e.getMessage()));
                }
            }
            // Select peer
            try {
                // A sender qualifies when `sr` is 1 or 2 and `r` is at least 1. A missing `sr` or
                // `r` lands in the catch below and completes the future with an empty string.
                // Example: with three requests and `selectPeer` true, a first answer with `sr` 2
                // and `r` 3 completes the future with that sender. The broadcast stays pending
                // until the third answer removes it, and the later `complete` calls are ignored.
                if (   (messageBack.getInt("sr") == 1 || messageBack.getInt("sr") == 2)
                    && messageBack.getDouble("r") >= 1)
                {
                    // Together with the next block, the sender is recorded as `peerLastBroadcast`
                    // whenever `selectPeer` is set or the broadcast is complete.
                    if(selectPeer) {
                        if(!isCompleteResponse) {
                            // Update LastBroadcastPeer
                            StorageCustomDecision customDecision = factory.factoryDraribex().getCustomDecision();
                            customDecision.setData("peerLastBroadcast", peerID);
                        }
                    }
                    if (isCompleteResponse) {
                        // Update LastBroadcastPeer
                        StorageCustomDecision customDecision = factory.factoryDraribex().getCustomDecision();
                        customDecision.setData("peerLastBroadcast", peerID);

                    }

                    if(selectPeer || isCompleteResponse) {
                        
                        // Cleaning when broadcast completely answered
                        if (isCompleteResponse) {
                            peerSelectionService.pendingBroadcasts.remove(broadcastID);

                            if(mediaType.equals("video")) {
                                this.testAbonnement();
                            }
                        }
                        peerFuture.complete(peerID);

                    }
                }
                else {
                    // Cleaning when broadcast completely answered
                    if (isCompleteResponse) {
                        if(mediaType.equals("video")) {
                            this.testAbonnement();
                        }

                        peerSelectionService.pendingBroadcasts.remove(broadcastID);
                        peerFuture.complete("");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                peerFuture.complete("");
            }
        }
    }
    /**
     * Only when no subscription exists: it asks `selectAbo` for a candidate and subscribes to the
     * first one with resource 1. It returns the candidates, which is empty when a subscription
     * already existed or nothing was chosen.
     */
    public ArrayList<OtherPeerInfosStorage> testAbonnement() {
        AbonnementService peerAboService = factory.getAbonnementService();
        ArrayList<OtherPeerInfosStorage> chosenAbonnements = new ArrayList<>();
        ArrayList<OtherPeerInfosStorage> abonnements = peerAboService.getClientAbonnements();

        if(abonnements.size() == 0) {
            chosenAbonnements = peerAboService.selectAbo();
            if(chosenAbonnements.size() > 0) {
                peerAboService.createAbonnement(chosenAbonnements.get(0).getUuid(), 1);
            }
        }

        return chosenAbonnements;
    }
}
