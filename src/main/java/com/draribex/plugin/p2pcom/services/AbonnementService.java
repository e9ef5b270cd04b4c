/*
 * Tracks this node's peer subscriptions as a client, and the resources it has reserved for peers.
 * `clientPeerIds` lists the peers this node subscribed to. `reservedResourcesByPeer` holds one
 * reservation per peer, and `reservedResources` is kept equal to the sum of its values.
 * `selectAbo` picks a candidate from the score-sorted peer list, and `createAbonnement` sends an
 * `aboRequest` whose answer may undo the local entry. `revokeAbonnement` sends `cancelAbo` and
 * drops the peer's local state. After `release` the collections and the factory are null.
 */
package com.draribex.plugin.p2pcom.services;

import com.draribex.plugin.p2pcom.message.Callback;
import com.draribex.plugin.p2pcom.message.CallbackMessage;
import com.draribex.plugin.p2pcom.message.Message;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AbonnementService {
    public P2PFactory factory;
    public ArrayList<String> clientPeerIds;
    public double reservedResources;
    HashMap<String, Integer> reservedResourcesByPeer;
    /**
     * Latch that makes sure `notifyFirst` is broadcast only once. It stays set until a later
     * `selectAbo` call finds a peer that ends the all-zero-position case.
     */
    public boolean noPeerToSelect;
    public MyLogger logger;

    public AbonnementService(P2PFactory factory) {
        this.reservedResources = 0;
        this.factory = factory;
        this.reservedResourcesByPeer = new HashMap<>();
        this.clientPeerIds = new ArrayList<>();
        this.noPeerToSelect = false;
        this.logger = factory.myLogger();
    }

    /**
     * Removes the peer from the client list if it is present; an unknown peer is a no-op.
     */
    public void removeClientAbonnement(String peerID) {
        int index = this.clientPeerIds.indexOf(peerID);
        if(index > -1) {
            this.clientPeerIds.remove(index);
        }
    }

    /**
     * Clears both roles for one peer: its client subscription and any reservation held for it.
     */
    public void removeAllAbonnements(String peerID) {
        this.removeClientAbonnement(peerID);
        this.freeRessources(peerID);
    }

    /**
     * Replaces any earlier reservation for the peer and keeps the running total in step. Example:
     * reserving 3 for A gives a total of 3. Reserving 5 for A again returns previous 3, so the
     * total becomes 3 - 3 + 5 = 5, not 8.
     */
    public void reserveRessources(String peerID, int nbSegments) {
        Integer previous = this.reservedResourcesByPeer.put(peerID, nbSegments);
        if (previous != null) {
            this.reservedResources -= previous;
        }
        this.reservedResources += nbSegments;
    }

    /**
     * Subtracts the peer's reservation from the total and drops its entry; a peer with no
     * reservation changes nothing.
     */
    public void freeRessources(String peerID) {
        if(this.reservedResourcesByPeer.containsKey(peerID)) {
            int resources = this.reservedResourcesByPeer.get(peerID);
            this.reservedResourcesByPeer.remove(peerID);
            this.reservedResources -= resources;
        }
    }

    /**
     * Sendable segments minus all reservations. The result is negative when reservations exceed
     * the current sendable count, e.g. 4 - 6 = -2.
     */
    public double getAvailableResources() {
        return this.factory.peerInfosStorage().getSendableSegments() - this.reservedResources;
    }

    /**
     * The resolved peers are sorted by `OtherPeerInfosStorage`'s natural ordering; callers use
     * element 0 as the current subscription.
     */
    public ArrayList<OtherPeerInfosStorage> getClientAbonnements() {
        ArrayList<OtherPeerInfosStorage> result = this.factory.getPeerListStorage().getPeersFromList(this.clientPeerIds);
        Collections.sort(result);
        return result; // List of peerInfo
    }

    public boolean isNoPeerToSelect() {
        return noPeerToSelect;
    }

    /**
     * Walks the score-sorted connected peers. If the list is non-empty and every peer has position
     * score 0, it broadcasts `notifyFirst` once and selects nobody. Otherwise it returns at most
     * one peer: the first one in list order with both a positive score and a positive position
     * score.
     */
    public ArrayList<OtherPeerInfosStorage> selectAbo() {
        PeerListService peerListService = factory.getPeerListService();
        Message messageService = factory.getMessageService();
        ArrayList<OtherPeerInfosStorage> peerPosInfos = peerListService.getListByScore();
        PeerInfosStorage peerInfosStorage = factory.peerInfosStorage();
        ArrayList<OtherPeerInfosStorage> chosenPeers = new ArrayList<>();
        // An empty list starts `RARQ` as false, so no `notifyFirst` is sent when there are no
        // peers.
        boolean RARQ = peerPosInfos.size() != 0;
        for (OtherPeerInfosStorage peerPos : peerPosInfos) {
            int peerPosScore = peerPos.getPeerPosScore();
            // Any peer whose position score is not 0 (including -999) clears `RARQ` and stops the
            // scan. `RARQ` therefore survives only when all position scores are 0.
            if (peerPosScore == -999 || peerPosScore != 0 || (peerPosScore == 1 && peerPos.getPeerRessourceScore() > (peerInfosStorage.getSendableSegments() - this.reservedResources)) || (peerPosScore == 1 && (peerPos.getPeerRessourceScore() == (peerInfosStorage.getSendableSegments() - this.reservedResources) && peerPos.getUuid().compareTo(peerInfosStorage.getUuid()) > 1))) {
                RARQ = false;
                break;
            }
        }
        // When `RARQ` holds but the latch is already set, neither branch runs and the result is
        // empty.
        if ((RARQ) && !noPeerToSelect) {
            noPeerToSelect = true;
            HashMap<String, Object> messageToAll = new HashMap<>();
            messageToAll.put("type", "notifyFirst");
            messageService.sendAll(new JSONObject(messageToAll), null);
        } else if (!RARQ) {
            noPeerToSelect = false;
            for (OtherPeerInfosStorage peerTest : peerPosInfos) {
                if (peerTest.getPeerScore() > 0 && peerTest.getPeerPosScore() > 0) {
                    chosenPeers.add(peerTest);
                    break;
                }
            }
        }
        return chosenPeers;
    }

    /**
     * Registers the peer as a subscription before the answer arrives, so `getClientAbonnements`
     * sees it at once. The `aboRequest` carries `Bw` under `resource`, and a negative answer later
     * removes the peer again.
     */
    public void createAbonnement(String peerID, double Bw) {
        Message messageService = factory.getMessageService();

        HashMap<String, Object> abonnementRquest = new HashMap<>();
        abonnementRquest.put("type", "aboRequest");
        abonnementRquest.put("resource", Bw);
        CallbackMessage callback = new CallbackMessage(peerID, "", "aboRequest");
        this.addClientAbonnement(peerID);
        Callback callback1 = ((requestId, messID, messageBack) -> this.onAbonnementResponse(this, requestId, messID, messageBack));
        messageService.sendMessage(peerID, new JSONObject(abonnementRquest), callback1);
    }

    /**
     * Only acts for a peer known in either role. Local state is removed right after sending,
     * without waiting for the reply; the reply callback repeats the removal, which is harmless
     * because both removals ignore absent peers.
     */
    public void revokeAbonnement(String peerID) {
        if (this.reservedResourcesByPeer.containsKey(peerID) || this.clientPeerIds.contains(peerID)) {
            Message messageService = factory.getMessageService();
            HashMap<String, Object> resquestRevokeAbo = new HashMap<>();
            resquestRevokeAbo.put("type", "cancelAbo");
            Callback callback = ((requestId, peerId, messageBack) -> {
                // `release` nulls these collections, so a reply arriving after release must not
                // touch them.
                if (this.clientPeerIds != null && this.reservedResourcesByPeer != null) {
                    this.removeAllAbonnements(peerId);
                }
            });
            messageService.sendMessage(peerID, new JSONObject(resquestRevokeAbo), callback);
            this.removeAllAbonnements(peerID);
        }
    }

    /**
     * An answer with `success` false undoes the optimistic registration. An answer without
     * `success` throws `JSONException`, which is only logged, so the peer stays subscribed.
     */
    private void onAbonnementResponse(AbonnementService peerAboService, String requestId, String peerID, JSONObject messageBack) {
        try {
            if (!messageBack.getBoolean("success")) {
                this.removeClientAbonnement(peerID);
            }
        } catch (JSONException e) {
            factory.myLogger();
            MyLogger.error(C.SUBSCRIPTION,"Error while removing client Abo");
            e.printStackTrace();
        }
    }

    public void addClientAbonnement(String peerID) {
        if (!this.clientPeerIds.contains(peerID)) {
            this.clientPeerIds.add(peerID);
        }
    }

    /**
     * Sends `cancelAbo` to every client peer, frees any reservations left, then nulls the
     * collections and dependencies. Errors are caught at every level, so release never throws.
     */
    public void release() {
        try {
            MyLogger.trace("ABONNEMENT_SERVICE", "Releasing AbonnementService resources");

            // Envoyer des messages d'annulation d'abonnement aux peers
            if (this.clientPeerIds != null && !this.clientPeerIds.isEmpty()) {
                // `revokeAbonnement` removes entries from `clientPeerIds` while this loop runs, so
                // it iterates a copy.
                ArrayList<String> peersCopies = new ArrayList<>(this.clientPeerIds);
                for (String peerID : peersCopies) {
                    try {
                        this.revokeAbonnement(peerID);
                    } catch (Exception e) {
                        // Ignorer les erreurs ici
                    }
                }
            }

            // Effacer les ressources réservées
            if (this.reservedResourcesByPeer != null && !this.reservedResourcesByPeer.isEmpty()) {
                // Copier les clés pour pouvoir modifier la map pendant le parcours
                ArrayList<String> peerIDs = new ArrayList<>(this.reservedResourcesByPeer.keySet());
                for (String peerID : peerIDs) {
                    try {
                        this.freeRessources(peerID);
                    } catch (Exception e) {
                        MyLogger.error("ABONNEMENT_SERVICE", "Error freeing resources for peer " + peerID + ": " + e.getMessage());
                    }
                }
            }

            // Effacer toutes les collections
            if (this.reservedResourcesByPeer != null) {
                this.reservedResourcesByPeer.clear();
                // Once this is null, the `revokeAbonnement` reply callback skips its cleanup.
                this.reservedResourcesByPeer = null;
            }

            if (this.clientPeerIds != null) {
                this.clientPeerIds.clear();
                this.clientPeerIds = null;
            }

            // Réinitialiser les autres variables
            this.reservedResources = 0;
            this.noPeerToSelect = false;

            // Libérer les dépendances
            this.factory = null;
            this.logger = null;

            MyLogger.trace("ABONNEMENT_SERVICE", "AbonnementService resources have been released");
        } catch (Exception e) {
            MyLogger.error("ABONNEMENT_SERVICE", "Error releasing AbonnementService resources: " + e.getMessage());
        }
    }
}
