package com.draribex.plugin.core.models;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;
import com.draribex.plugin.p2pcom.models.Range;
import com.draribex.plugin.utils.MyLogger;

import java.util.Date;

/*
This class contains the info about a draribex request and the data to construct it
 */

public class DraribexRequest {
    //original request ID
    public int id;
    //server handling the request
    public String server;
    //id of the peer handling the reqeust in case it is sent to a peer.. (null if not)
    public String peerId;
    //response type the player is asking for : arraybuffer, document,...
    public String responseType;
    //whether the request is over
    public boolean over;
    //timestamp of the start of the response
    public Date startDate;
    //optional : range of the request in case its a data request
    public Range range;

    //type : video , audio , subtitles,...
    public String mediaType;
    //original destination : peer, server or storage
    public String serverType;
    //index of the draribex segment required : double permet de gérer les indices "piece" p2p.
    public double index;
    //quality of the draribex segment required
    public int quality;
    //url of the draribex segment
    public String url;

    /**
     * serverType must not be null. The URL is kept only for "server" and the peer id only for
     * "peer"; for "storage" both stay null.
     */
    public DraribexRequest(String mediaType, String serverType, double index, int quality, String url, String peerId, String responseType, Range range) {
        this.mediaType = mediaType;
        this.serverType = serverType;
        this.index = index;
        this.quality = quality;
        if (serverType.equals("server")) this.url = url;
        else if (serverType.equals("peer")) this.peerId = peerId;
        this.responseType = responseType;
        this.over = false;
        this.startDate = new Date();
        this.range = range;
    }

    /**
     * Same as above but leaves the range null.
     */
    public DraribexRequest(String mediaType, String serverType, double index, int quality, String url, String peerId, String responseType) {
        this.mediaType = mediaType;
        this.serverType = serverType;
        this.index = index;
        this.quality = quality;
        if (serverType.equals("server")) this.url = url;
        else if (serverType.equals("peer")) this.peerId = peerId;
        this.responseType = responseType;
        this.over = false;
        this.startDate = new Date();
    }

    public int getID() {
        return id;
    }

    public double getIndex() {
        return index;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPeerID() {
        return peerId;
    }

    public int getQuality() {
        return quality;
    }

    public Range getRange() {
        return range;
    }

    public String getServer() {
        return server;
    }

    public String getServerType() {
        return serverType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Libère les ressources associées à cette requête Draribex
     */
    public void release() {
        // After release every field is null or 0, so the request must not be used again.
        try {
            // Effacer l'objet Range
            if (range != null) {
                range = null;
            }

            // Effacer la date de début
            startDate = null;

            // Réinitialiser les chaînes de caractères
            mediaType = null;
            serverType = null;
            url = null;
            server = null;
            responseType = null;
            peerId = null;

            // Réinitialiser les valeurs numériques
            index = 0;
            quality = 0;
            id = 0;

            // Réinitialiser les flags
            over = false;

        } catch (Exception e) {
            MyLogger.error("DRARIBEX_REQUEST", "Error releasing DraribexRequest resources: " + e.getMessage());
        }
    }

    public void setID(int id) {
        this.id = id;
    }

    /**
     * Takes an int, so fractional piece indices can only be set through the constructor.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("mediaType", mediaType)
                .add("serverType", serverType)
                .add("index", index)
                .add("quality", quality)
                .add("url", url)
                .add("server", server)
                .add("responseType", responseType)
                .add("ID", id)
                .add("isOver", over)
                .add("peerID", peerId)
                .add("range", range)
                .add("startDate", startDate)
                .toString();
    }

}
