/*
 * Holds what is known about one remote peer: its uuid, location codes, last update time, its
 * WebRTC connection object, a connected flag and an optional PeerScore. The score starts null and
 * is created by updatePeerScoreValue. The position, storage, buffer and resource getters and
 * updatePeerScore read it directly, so a score must exist before they are called, while
 * getPeerScore and hasPeerScore handle its absence. Instances compare by overall score, higher
 * first.
 */
package com.draribex.plugin.p2pcom.storage;

import com.draribex.plugin.p2pcom.connection.DraribexPeerConnection;

import java.util.Date;

public class OtherPeerInfosStorage implements Comparable<OtherPeerInfosStorage> {
    public String uuid;
    public int ip;
    public int country;
    public int region;
    public int city;
    public Date lastUpdate;
    public DraribexPeerConnection connection;
    public PeerScore peerScore;
    public boolean connected;

    public OtherPeerInfosStorage(String uuid, Date lastUpdate, int ip, int country, int region, int city) {
        this.uuid = uuid;
        this.lastUpdate = lastUpdate;
        this.ip = ip;
        this.country = country;
        this.region = region;
        this.city = city;
        this.connected = false;
        this.peerScore = null;
    }

    /**
     * Needs a connection to be set; unlike release, it does not check for null.
     */
    public void closeConnection() {
        connection.release();
        connection = null;
    }

    public int getCity() {
        return city;
    }

    public DraribexPeerConnection getConnection() {
        return connection;
    }

    public int getCountry() {
        return country;
    }

    public int getIP() {
        return ip;
    }

    public int getPeerPosScore() {
        return peerScore.posScore;
    }

    public int getPeerRessourceScore() {
        return peerScore.ressourceScore;
    }

    /**
     * Returns -999 as a marker when no score has been set.
     */
    public double getPeerScore() {
        if (peerScore != null) {
            return peerScore.peerScore;
        }

        return -999;
    }

    public int getPeerStScore() {
        return peerScore.stScore;
    }

    public int getPeerbuffScore() {
        return peerScore.buffScore;
    }

    public int getRegion() {
        return region;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean hasPeerScore() {
        return peerScore != null;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Errors from the connection's own release are swallowed, so the remaining fields are still
     * cleared.
     */
    public void release() {
        try {
            // Libérer la connection WebRTC
            if (connection != null) {
                try {
                    connection.release();
                } catch (Exception ignored) {}
                connection = null;
            }

            // Libérer le peerScore
            peerScore = null;

            // Réinitialiser les autres champs
            connected = false;
            ip = 0;
            country = 0;
            region = 0;
            city = 0;
            uuid = null;
            lastUpdate = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeScore() {
        peerScore = null;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setConnection(DraribexPeerConnection connection) {
        this.connection = connection;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void updateConnectionInfos(DraribexPeerConnection connection) {
        this.connection = connection;
    }

    public void updatePeerInfos(Date now, int ip, int country, int region, int city) {
        this.lastUpdate = now;
        this.ip = ip;
        this.country = country;
        this.region = region;
        this.city = city;
    }

    /**
     * Sets only the overall score. updatePeerScoreValue must run first so that peerScore exists.
     */
    public void updatePeerScore(int peerScore) {
        this.peerScore.peerScore = peerScore;
    }

    /**
     * Creates the PeerScore on the first call and overwrites the five components; the overall
     * peerScore value is left as it was.
     */
    public void updatePeerScoreValue(int posScore, int stScore, int extraScore, int buffScore, int ressourceScore) {
        if (this.peerScore == null) {
            this.peerScore = new PeerScore();
        }

        this.peerScore.posScore = posScore;
        this.peerScore.stScore = stScore;
        this.peerScore.extraScore = extraScore;
        this.peerScore.buffScore = buffScore;
        this.peerScore.ressourceScore = ressourceScore;
    }

    @Override
    public int compareTo(OtherPeerInfosStorage otherPeerInfosStorage) {
        if (otherPeerInfosStorage.peerScore.peerScore == this.peerScore.peerScore) {
            return 0;
        }
        else if (otherPeerInfosStorage.peerScore.peerScore - this.peerScore.peerScore > 0) {
            return 1;
        }
        else {
            return -1;
        }
    }
}
