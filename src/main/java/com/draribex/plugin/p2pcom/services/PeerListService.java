/*
 * Builds filtered views of the shared peer list held by the factory's `PeerListStorage`. One view
 * keeps connected peers only; the other keeps connected peers with a usable score, sorted. Both
 * look up the storage on each call, so they need the factory until `release` nulls it.
 */
package com.draribex.plugin.p2pcom.services;

import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Collections;

public class PeerListService {
    public P2PFactory factory;
    public MyLogger logger;

    public PeerListService(P2PFactory factory) {
        this.factory = factory;
        this.logger = factory.myLogger();
    }

    public void release() {
        try {
            // Liberer les références aux autres objets
            this.factory = null;
            this.logger = null;
        } catch (Exception e) {
            MyLogger.trace(C.PEER_LIST, "Error releasing PeerListService: " + e.getMessage());
        }
    }

    /**
     * Any failure while building the list, including a null factory after `release`, is reported
     * as 0 connected peers.
     */
    public int getNbrConnectedPeers() {
        try{
            return getListByConnectedPeers().size();
        }
        catch (Throwable error) {
            return 0;
        }
    }

    /**
     * Keeps non-null connected peers whose score is not -999, then sorts them with the elements'
     * natural ordering. If anything throws, the error is logged and the peers gathered so far are
     * returned unsorted.
     */
    public ArrayList<OtherPeerInfosStorage> getListByScore() {
        PeerListStorage peerList = factory.getPeerListStorage();
        ArrayList<OtherPeerInfosStorage> peers = peerList.getListPeerInfos();
        ArrayList<OtherPeerInfosStorage> result = new ArrayList<>();
        try{
            for (OtherPeerInfosStorage peer : peers) {
                if(peer != null) {
                    if ((peer.isConnected()) && peer.getPeerScore() != -999) {
                        result.add(peer);
                    }
                }
            }
            Collections.sort(result);
        }
        catch(Exception error) {
            MyLogger.error(C.PEER_LIST,"Error getting peer by score" + error.getMessage());
        }

        return result;

    }

    /**
     * Unlike `getListByScore`, this skips no null entries and catches nothing, so a null entry
     * throws to the caller.
     */
    public ArrayList<OtherPeerInfosStorage> getListByConnectedPeers() {
        PeerListStorage peerList = factory.getPeerListStorage();
        ArrayList<OtherPeerInfosStorage> peers = peerList.getListPeerInfos();
        ArrayList<OtherPeerInfosStorage> result = new ArrayList<>();
        for(OtherPeerInfosStorage peer : peers) {
            if(peer.isConnected()) {
                result.add(peer);
            }
        }
        return result;
    }
}
