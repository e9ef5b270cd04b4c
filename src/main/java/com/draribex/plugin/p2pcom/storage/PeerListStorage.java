/*
 * Keeps the directory of known remote peers, keyed by uuid in a ConcurrentHashMap of
 * OtherPeerInfosStorage records. Peers are added or refreshed through addOrUpdateInList, get
 * scores through updatePeerFromList and get connections through updatePeerConnectionInfos. The
 * listing methods ask the factory's message service whether each peer's WebRTC connection is open
 * and write the answer into the peer's connected flag. getListPeerInfosThread does this on a
 * cached thread pool with a time limit per peer, and release stops that pool and releases every
 * peer record.
 */
package com.draribex.plugin.p2pcom.storage;

import com.draribex.plugin.p2pcom.connection.DraribexPeerConnection;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PeerListStorage {
    public P2PFactory factory;
    public MyLogger logger;

    public ExecutorService executor;

    public ConcurrentHashMap<String, OtherPeerInfosStorage> peers;

    public PeerListStorage(P2PFactory factory) {
        this.executor = Executors.newCachedThreadPool();
        this.factory = factory;
        this.logger = factory.myLogger();

        peers = new ConcurrentHashMap<>();
    }

    /**
     * Runs on a pool thread and reports its result through the one-element array, because the
     * lambda can only capture effectively final variables; the caller ignores the returned value.
     */
    private Object checkConnection(boolean[] isConnected, OtherPeerInfosStorage otherPeerInfosStorage) throws Exception {
        Thread.currentThread().setName("QPeerList");

        isConnected[0] = factory.getMessageService().isWebRTCConnectionOpened(otherPeerInfosStorage);
        return true;
    }

    /**
     * Uses putIfAbsent after the containsKey check, so that if another thread inserts the same
     * uuid in between, the existing record is updated rather than replaced. Returns null only when
     * the peer was present at the first check but gone at the second.
     */
    public OtherPeerInfosStorage addOrUpdateInList(String uuid, Date lastUpdate, int ip, int country, int region, int city) {
        if (!peers.containsKey(uuid)) {
            OtherPeerInfosStorage otherPeerInfosStorage = new OtherPeerInfosStorage(uuid, lastUpdate, ip, country, region, city);
            OtherPeerInfosStorage existing = peers.putIfAbsent(uuid, otherPeerInfosStorage);
            if (existing != null) {
                existing.updatePeerInfos(lastUpdate, ip, country, region, city);
                return existing;
            }
            MyLogger.debug(C.PEER_LIST, "[PeerListStorage] Add peer " + uuid);

            return otherPeerInfosStorage;
        }
        else if (peers.containsKey(uuid)) {
            OtherPeerInfosStorage otherPeerInfosStorage = peers.get(uuid);
            Assertions.checkNotNull(otherPeerInfosStorage);
            otherPeerInfosStorage.updatePeerInfos(lastUpdate, ip, country, region, city);

            MyLogger.debug(C.PEER_SELECTION, "[PeerListStorage] Update peer " + uuid);

            return otherPeerInfosStorage;
        }

        return null;
    }

    public ArrayList<String> getListKeys() {
        return new ArrayList<>(peers.keySet());
    }

    /**
     * Returns only peers whose connection is open, but updates the connected flag of every peer,
     * including those left out.
     */
    public ArrayList<OtherPeerInfosStorage> getListPeerInfos() {
        ArrayList<OtherPeerInfosStorage> peersList = new ArrayList<>();
        for (Map.Entry<String, OtherPeerInfosStorage> entry : peers.entrySet()) {
            OtherPeerInfosStorage otherPeerInfosStorage = entry.getValue();
            Assertions.checkNotNull(otherPeerInfosStorage);
            if (factory.getMessageService().isWebRTCConnectionOpened(otherPeerInfosStorage)) {
                otherPeerInfosStorage.setConnected(true);
                peersList.add(otherPeerInfosStorage);
            }
            else {
                otherPeerInfosStorage.setConnected(false);
            }
        }

        return peersList;
    }

    /**
     * Returns every peer, not just connected ones. Each check gets 200 ms; on a timeout or an
     * exception in the check the flag stays false, and cancel(true) interrupts a check that is
     * still running. Checks run one after another, so 10 unresponsive peers take about 2 seconds
     * in total.
     */
    public ArrayList<OtherPeerInfosStorage> getListPeerInfosThread() {
        ArrayList<OtherPeerInfosStorage> peersList = new ArrayList<>();
        for (Map.Entry<String, OtherPeerInfosStorage> entry : peers.entrySet()) {
            OtherPeerInfosStorage otherPeerInfosStorage = entry.getValue();

            final boolean[] isConnected = {false};
            Callable c = () -> checkConnection(isConnected, otherPeerInfosStorage);
            Future f = executor.submit(c);

            try {
                f.get(200, TimeUnit.MILLISECONDS);     // attempt the task for 200 milliseconds
            }
            catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            catch (final ExecutionException e) {}
            catch (final TimeoutException e) {
                MyLogger.error(C.PEER_LIST, "Connection verif took too long");
            }
            finally {
                f.cancel(true);
            }

            otherPeerInfosStorage.setConnected(isConnected[0]);
            peersList.add(otherPeerInfosStorage);
        }

        return peersList;
    }

    /**
     * Filters and updates flags the same way as getListPeerInfos, but returns uuids instead of
     * records.
     */
    public ArrayList<String> getListPeerUuids() {
        ArrayList<String> peersList = new ArrayList<>();
        for (Map.Entry<String, OtherPeerInfosStorage> entry : peers.entrySet()) {
            OtherPeerInfosStorage otherPeerInfosStorage = entry.getValue();
            Assertions.checkNotNull(otherPeerInfosStorage);
            if (factory.getMessageService().isWebRTCConnectionOpened(otherPeerInfosStorage)) {
                otherPeerInfosStorage.setConnected(true);
                peersList.add(otherPeerInfosStorage.getUuid());
            }
            else {
                otherPeerInfosStorage.setConnected(false);
            }
        }

        return peersList;
    }

    public OtherPeerInfosStorage getPeerFromList(String uuid) {
        return peers.get(uuid);
    }

    public ConcurrentHashMap<String, OtherPeerInfosStorage> getPeerList() {
        return peers;
    }

    /**
     * Keeps the order of the given uuids and skips those not in the map; a uuid given twice
     * appears twice.
     */
    public ArrayList<OtherPeerInfosStorage> getPeersFromList(ArrayList<String> uuids) {
        ArrayList<OtherPeerInfosStorage> peersList = new ArrayList<>();
        for (String uuid : uuids) {
            if (peers.containsKey(uuid)) {
                peersList.add(peers.get(uuid));
            }
        }
        return peersList;
    }

    /**
     * Gives the pool 5 seconds to finish, then interrupts its tasks and waits 2 more. If this
     * thread is interrupted while waiting, it forces shutdown and restores the interrupt flag. The
     * peer records are released afterwards, which also releases their connections, and the map is
     * then set to null.
     */
    public void release() {
        try {
            // Arrêter l'ExecutorService
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();

                try {
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                        if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                            MyLogger.error(C.PEER_LIST, "ExecutorService did not terminate");
                        }
                    }
                } catch (InterruptedException ie) {
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }

            // Libérer tous les OtherPeerInfosStorage dans peers
            if (peers != null) {
                for (Map.Entry<String, OtherPeerInfosStorage> entry : peers.entrySet()) {
                    OtherPeerInfosStorage peerInfo = entry.getValue();
                    if (peerInfo != null) {
                        peerInfo.release();
                    }
                }
                peers.clear();
                peers = null;
            }

            factory = null;
            logger = null;
        }
        catch (Exception e) {
            MyLogger.error(C.PEER_LIST, "Error during PeerListStorage release: " + e.getMessage());
        }
    }

    /**
     * Drops the record without calling release on it, so its connection is not released here.
     */
    public void removePeerFromList(String uuid) {
        peers.remove(uuid);
    }

    /**
     * Clears the map without releasing any record or its connection.
     */
    public void reset() {
        peers.clear();
    }

    /**
     * Ignores unknown uuids.
     */
    public void updatePeerConnectionInfos(String uuid, DraribexPeerConnection draribexPeerConnection) {
        if (peers.containsKey(uuid)) {
            OtherPeerInfosStorage otherPeerInfosStorage = peers.get(uuid);
            Objects.requireNonNull(otherPeerInfosStorage).updateConnectionInfos(draribexPeerConnection);
        }
    }

    /**
     * Writes the five component scores, creating the PeerScore if needed, but not the overall
     * score; returns null for an unknown uuid.
     */
    public OtherPeerInfosStorage updatePeerFromList(String uuid, int posScore, int stScore, int extraScore, int buffScore, int ressourceScore) {
        OtherPeerInfosStorage otherPeerInfosStorage = getPeerFromList(uuid);
        if (otherPeerInfosStorage != null) {
            otherPeerInfosStorage.updatePeerScoreValue(
                    posScore,
                    stScore,
                    extraScore,
                    buffScore,
                    ressourceScore
            );

            return otherPeerInfosStorage;
        }

        return null;
    }
}
