/*
 * Tracks one segment request exchanged with a peer: IDs read from the fileRequest message,
 * progress counters, flags and the list of chunks. The constructor always opens chunk 0 as
 * waiting, so a new request is never complete until that chunk's status changes. getWaitingChunk
 * and isAllChunkRecieved scan the chunks for the status "waiting", and getCompleteData joins their
 * data by index. Most fields are filled from outside through the setters, and release empties the
 * chunk list.
 */
package com.draribex.plugin.p2pcom.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * A segment request exchanged with a peer, on the client side (receiving chunks) or the server
 * side (sending them). Built from the "fileRequest" message.
 */
public class WebRTCDraribexRequest {
    public String requestID;
    public String peerID;
    public String videoID;
    public String mediaType;
    /**
     * A double, read with getDouble, like the Double keys under which MediaData stores segments.
     */
    public double segmentNumber;
    public int quality;
    public String storageUrl;
    public Date startDate;
    public String status = "waiting";
    public String reason = "";
    public String meshID = "";
    public int depth;
    public long bytesReceived;
    public long bytesSent;
    /**
     * Stays -1 until setExpectedSize is called.
     */
    public long expectedSize = -1;
    public long segmentSize;
    public int numberOfChunk;
    public long byteStart;
    public long nextChunk;
    public boolean dataReady;
    public boolean justBefore;
    public boolean sending;
    public ArrayList<WebRTCDraribexChunk> chunks = new ArrayList<>();

    public WebRTCDraribexRequest(String requestID, String peerID, JSONObject message) throws JSONException {
        this.requestID = requestID;
        this.peerID = peerID;
        // getString, getDouble and getInt throw JSONException when a key is missing or has the
        // wrong type. A message without videoID, mediaType, segmentNumber or quality therefore
        // fails construction, while storageUrl is optional and defaults to empty.
        this.videoID = message.getString("videoID");
        this.mediaType = message.getString("mediaType");
        this.segmentNumber = message.getDouble("segmentNumber");
        this.quality = message.getInt("quality");
        this.storageUrl = message.optString("storageUrl", "");
        this.startDate = new Date();
        // Chunk 0 starts as waiting and shares the request's start date, so getWaitingChunk finds
        // it before any data arrives.
        WebRTCDraribexChunk first = new WebRTCDraribexChunk(0);
        first.setStartDate(this.startDate);
        chunks.add(first);
    }

    /** The chunk whose data is awaited, or null when none is. */
    public WebRTCDraribexChunk getWaitingChunk() {
        // Returns the first waiting chunk in list order, which need not be the lowest index.
        for (WebRTCDraribexChunk chunk : chunks) {
            if ("waiting".equals(chunk.getStatus())) return chunk;
        }
        return null;
    }

    public boolean isAllChunkRecieved() {
        // Also true after release, since an empty list has no waiting chunk.
        return getWaitingChunk() == null;
    }

    /** The data of the received chunks, in order. */
    public byte[] getCompleteData() {
        ArrayList<WebRTCDraribexChunk> ordered = new ArrayList<>(chunks);
        // Sorting a copy leaves the stored order alone; chunks held as 2, 0, 1 are written 0, 1,
        // 2.
        ordered.sort((a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (WebRTCDraribexChunk chunk : ordered) {
            // Chunks without data, such as one still waiting, are skipped, so the result can be
            // shorter than the segment; check isAllChunkRecieved when a whole segment is needed.
            if (chunk.getData() != null) out.write(chunk.getData(), 0, chunk.getData().length);
        }
        return out.toByteArray();
    }

    public void release() {
        // Drops the chunk references so their data can be freed; afterwards getCompleteData
        // returns an empty array.
        chunks.clear();
    }

    public String getRequestID() { return requestID; }
    public String getPeerID() { return peerID; }
    public String getVideoID() { return videoID; }
    public String getMediaType() { return mediaType; }
    public double getSegmentNumber() { return segmentNumber; }
    public int getQuality() { return quality; }
    public String getStorageUrl() { return storageUrl; }
    public Date getStartDate() { return startDate; }
    public int getDepth() { return depth; }
    public void setDepth(int depth) { this.depth = depth; }
    public String getMeshID() { return meshID; }
    public void setMeshID(String meshID) { this.meshID = meshID; }
    public long getBytesReceived() { return bytesReceived; }
    public void setBytesReceived(long bytesReceived) { this.bytesReceived = bytesReceived; }
    public long getBytesSent() { return bytesSent; }
    public void setBytesSent(long bytesSent) { this.bytesSent = bytesSent; }
    public long getExpectedSize() { return expectedSize; }
    public void setExpectedSize(long expectedSize) { this.expectedSize = expectedSize; }
    public long getSegmentSize() { return segmentSize; }
    public void setSegmentSize(long segmentSize) { this.segmentSize = segmentSize; }
    public void setNumberOfChunk(int numberOfChunk) { this.numberOfChunk = numberOfChunk; }
    public void setByteStart(long byteStart) { this.byteStart = byteStart; }
    public long getNextChunk() { return nextChunk; }
    public void setNextChunk(long nextChunk) { this.nextChunk = nextChunk; }
    public ArrayList<WebRTCDraribexChunk> getChunks() { return chunks; }
    public void setStatus(String status) { this.status = status; }
    public void setReason(String reason) { this.reason = reason; }
    public void setDataReady(boolean dataReady) { this.dataReady = dataReady; }
    public void setJustBefore(boolean justBefore) { this.justBefore = justBefore; }
    public void setSending(boolean sending) { this.sending = sending; }
}
