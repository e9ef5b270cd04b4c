/*
 * Derives each peer's score from the position, stability, buffer and resource values stored for
 * it, and writes the score back into the shared peer list. Only peers that already have a score
 * are rescored; `resetScores` removes every peer's score. Example: position 2 (+25), stability 1
 * (-5), buffer (0) and resource 4 with IP 0 (20) give 40.
 */
package com.draribex.plugin.p2pcom.services;

import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Map;

public class ScoreService {
    public P2PFactory factory;

    public ScoreService(P2PFactory factory) {
        this.factory = factory;
    }

    public void computeScore() {
        PeerListStorage peerListStorage = factory.getPeerListStorage();
        ArrayList<OtherPeerInfosStorage> listPeerInfos = peerListStorage.getListPeerInfos();
        for (OtherPeerInfosStorage peerInfos : listPeerInfos) {
            if (peerInfos.hasPeerScore()) {
                // Get Score
                int score = positionScore(peerInfos.getPeerPosScore()) + stabilityScore(peerInfos.getPeerStScore()) + bufferScore(peerInfos.getPeerbuffScore()) + ressourceScore(peerInfos.getPeerRessourceScore(), peerInfos.getIP());

                // Update score
                peerInfos.updatePeerScore(score);

            }
        }

    }

    public void resetScores() {
        PeerListStorage peerListStorage = factory.getPeerListStorage();
        Map<String, OtherPeerInfosStorage> peerList = peerListStorage.getPeerList();
        for (Map.Entry<String, OtherPeerInfosStorage> peerMeta : peerList.entrySet()) {
            peerMeta.getValue().removeScore();
        }
    }

    /**
     * Position codes 0, 1 and 2 map to -25, 0 and +25; every other value, negatives included, maps
     * to 50.
     */
    public final int positionScore(int pos) {
        switch  (pos) {
            case 0:
                return -25;
            case 1:
                return 0;
            case 2:
                return +25;
            default:
                return 50;
        }
    }
    /**
     * Each unit of a non-negative value costs 5 points, e.g. 3 gives -15; a negative value costs
     * nothing.
     */
    public final int stabilityScore(int st) {
        if (st >= 0) {
            return 0-(st*5);
        }
        return 0;
    }
    public final int bufferScore(int buff) {
        return 0;
    }
    /**
     * With IP 1 and a resource of at least 1, the peer gets a bonus, e.g. 3 gives 3*5+51 = 66.
     * Otherwise 1 or less gives -50, exactly 2 gives -10, and larger values give resource*5, e.g.
     * 4 gives 20.
     */
    public final int ressourceScore(int resource, int ip) {
        if (ip == 1 && resource >= 1) {
            return resource*5+51;
        }
        if (resource <= 1) {
            return -50;
        }
        else if (resource <= 2) {
            return -10;
        }
        return resource*5;
    }
    public void release() {
        try {
            // Vider les références pour aider le garbage collector
            if (factory != null) {
                factory = null;
            }
        } catch (Exception e) {
            MyLogger.error("SCORE_SERVICE", "Error releasing ScoreService resources: " + e.getMessage());
        }
    }
}
