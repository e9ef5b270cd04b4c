/*
 * Holds the local peer's own state: its uuid, group membership and join time, segment positions
 * for video and audio, transfer figures, a history of recent uploads, and readiness flags.
 * Resetting is layered. reset clears the uuid and calls resetData. resetData clears counters and
 * transfer figures and then calls resetP2P, which clears group membership and replaces the upload
 * history. disconnect clears identity and group fields but keeps segment positions and transfer
 * figures.
 */
package com.draribex.plugin.p2pcom.storage;

import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Date;

public class PeerInfosStorage {
    public String uuid;
    /**
     * Starts as the empty string rather than null, and reset, resetData, resetP2P and disconnect
     * all restore that value.
     */
    public String group = "";
    public double segmentNumber;
    public double audioSegmentNumber;
    public Date joinedDate;
    public double upload;
    public double download;
    public double bitrate;
    public double sendableSegments;
    public int groupTargetQuality;
    public ArrayList<LastUpload> lastUploads;
    public P2PFactory factory;
    public MyLogger logger;
    public int videoDurationDownloaded;
    public Date lastGroupRequest;
    public boolean groupReady;
    public boolean p2pReady;
    public int uploadCount;
    /**
     * Set to 4 by resetData; nothing else in this class changes it.
     */
    public int maxParallelRequests;

    public boolean mustReaffectGroup;
    public boolean hasBeenInGroup;

    /**
     * Calls reset so that every field, including lastUploads, is set before first use;
     * addLastUpload relies on that list existing.
     */
    public PeerInfosStorage(P2PFactory factory) {
        this.factory = factory;
        this.logger = factory.myLogger();

        reset();
    }

    public void addLastUpload(String group, long length, Date startDate, Date endDate) {
        lastUploads.add(new LastUpload(group, length, startDate, endDate));
    }

    /**
     * Unlike reset, this keeps segment numbers, transfer figures and the upload history, and
     * leaves groupReady and p2pReady untouched.
     */
    public void disconnect() {
        uuid = "";
        group = "";
        joinedDate = null;
        groupTargetQuality = -1;
        mustReaffectGroup = false;
        hasBeenInGroup = false;
    }

    public double getAudioSegmentNumber() {
        return audioSegmentNumber;
    }

    public double getBitrate() {
        return bitrate;
    }

    public double getDownload() {
        return download;
    }

    public String getGroup() {
        return group;
    }

    public int getGroupTargetQuality() {
        return groupTargetQuality;
    }

    public Date getJoinedDate() {
        return joinedDate;
    }

    public Date getLastGroupRequest() {
        return lastGroupRequest;
    }

    public double getSegmentNumber() {
        return segmentNumber;
    }

    public double getSendableSegments() {
        return sendableSegments;
    }

    /**
     * Returns whole seconds since joinedDate, rounded: a join 2500 ms ago gives 2.5, which
     * Math.round turns into 3. A join time in the future gives a negative value that is clamped to
     * 0, and no join time gives 0.
     */
    public double getTimeInGroup() {
        int timeInGroup = 0;
        if (joinedDate != null) {
            try {
                Date now = new Date();
                Date then = new Date(joinedDate.getTime());

                timeInGroup = Math.round((now.getTime() - then.getTime()) / 1000F);
                if (timeInGroup < 0){
                    timeInGroup = 0;
                }
            }
            catch (Throwable ignored) {
                return 0;
            }
        }
        return timeInGroup;
    }

    public double getUpload() {
        return upload;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVideoDurationDownloaded() {
        return videoDurationDownloaded;
    }

    public boolean isHasBeenInGroup() {
        return hasBeenInGroup;
    }

    public boolean isMustReaffectGroup() {
        return mustReaffectGroup;
    }

    /**
     * After the uploads are released, resetData ends in resetP2P, which assigns a fresh empty
     * lastUploads, so after release the list is empty rather than null. bitrate is not cleared by
     * any of these steps.
     */
    public void release() {
        try {
            MyLogger.trace( "PEER_INFOS_STORAGE", "Releasing PeerInfosStorage resources");

            // Libérer la liste lastUploads
            if (lastUploads != null) {
                for (LastUpload upload : lastUploads) {
                    if (upload != null) {
                        upload.release();
                    }
                }
                lastUploads.clear();
                lastUploads = null;
            }

            // Réinitialiser les autres données
            resetData();

            // Réinitialiser les dates
            joinedDate = null;
            lastGroupRequest = null;

            uuid = null;
            factory = null;
            logger = null;

            MyLogger.trace( "PEER_INFOS_STORAGE", "PeerInfosStorage resources have been released");
        }
        catch (Exception e) {
            MyLogger.error( "PEER_INFOS_STORAGE", "Error releasing PeerInfosStorage resources: " + e.getMessage());
        }
    }

    public void reset() {
        uuid = "";
        resetData();
    }

    /**
     * Leaves uuid, bitrate and lastGroupRequest unchanged. group, joinedDate and the group flags
     * are set here and then set again in resetP2P.
     */
    public void resetData() {
        group = "";
        segmentNumber = 0;
        audioSegmentNumber = 0;
        joinedDate = null;
        upload = 0;
        download = 0;
        videoDurationDownloaded = 0;
        sendableSegments = 0;
        groupTargetQuality = -1;
        groupReady = false;
        uploadCount = 0;
        maxParallelRequests = 4;

        mustReaffectGroup = false;
        hasBeenInGroup = false;

        resetP2P();
    }

    /**
     * Replaces lastUploads with a new list; the entries of the old list are not released, as they
     * are in release.
     */
    public void resetP2P() {
        group = "";
        joinedDate = null;
        lastUploads = new ArrayList<>();
        groupTargetQuality = -1;
        groupReady = false;
        p2pReady = false;

        mustReaffectGroup = false;
        hasBeenInGroup = false;
    }

    public void setAudioSegmentNumber(double audioSegmentNumber) {
        this.audioSegmentNumber = audioSegmentNumber;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public void setDownload(double download) {
        this.download = download;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupTargetQuality(int groupTargetQuality) {
        this.groupTargetQuality = groupTargetQuality;
    }

    public void setHasBeenInGroup(boolean hasBeenInGroup) {
        this.hasBeenInGroup = hasBeenInGroup;
    }

    public void setJoinedDate(Date joinedDate) {
        this.joinedDate = joinedDate;
    }

    public void setLastGroupRequest(Date lastGroupRequest) {
        this.lastGroupRequest = lastGroupRequest;
    }

    public void setMustReaffectGroup(boolean mustReaffectGroup) {
        this.mustReaffectGroup = mustReaffectGroup;
    }

    public void setSegmentNumber(double segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public void setSendableSegments(double sendableSegments) {
        this.sendableSegments = sendableSegments;
    }

    public void setUpload(double upload) {
        this.upload = upload;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoDurationDownloaded(int videoDurationDownloaded) {
        this.videoDurationDownloaded = videoDurationDownloaded;
    }
}
