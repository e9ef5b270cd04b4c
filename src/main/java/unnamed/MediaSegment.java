/*
 * Holds one media segment being loaded. Its identity and quality come from a JSON description, and
 * callers set its network and timing counters. Its data is held in a list of chunks. Loading code
 * takes the last chunk still waiting, asks whether every chunk has been received, and assembles
 * the chunk bytes in start-time order. reset clears the chunks, drops the list and nulls or zeroes
 * every mutable field. After that getChunks returns null, and assemble, findWaitingChunk and
 * allChunksReceived throw NullPointerException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Segment
 */
public class MediaSegment {
    private boolean complete;
    private boolean cancelled;
    private boolean ready;
    /**
     * Chunk list that starts with one chunk, is sorted in place by assemble and becomes null after
     * reset.
     */
    private ArrayList<Chunk> chunks;
    private String mediaType;
    private int index;
    private String url;
    private String streamId;
    private String videoId;
    private long totalSize;
    private String localPath;
    private String uri;
    private int retryCount;
    private long retryDelay;
    private long loadedAt;
    private double segmentNumber;
    private int quality;
    private long startedAt;
    private long finishedAt;
    private long bytesLoaded;
    private Object payload;
    /**
     * The only final field: set once from the JSON and kept as built by reset.
     */
    private final String storageUrl;
    private Date createdAt;
    private Date completedAt;
    private String meshId;

    public MediaSegment(String streamId, String url, JSONObject segmentJSON) throws JSONException {
        // data
        this.url = url;
        this.streamId = streamId;
        // getString, getDouble and getInt throw JSONException when videoID, segmentNumber, quality
        // or mediaType is missing, so incomplete JSON stops construction.
        this.videoId = segmentJSON.getString("videoID");
        this.segmentNumber = segmentJSON.getDouble("segmentNumber");
        this.quality = segmentJSON.getInt("quality");
        this.mediaType = segmentJSON.getString("mediaType");

        // network
        this.bytesLoaded = 0;
        this.loadedAt = 0;
        this.retryDelay = 0;
        this.payload = null;

        // segment data
        this.totalSize = 0;

        // timing
        this.createdAt = new Date();
        this.completedAt = null;

        // chunks
        this.chunks = new ArrayList<>();
        // Until more chunks are added, findWaitingChunk and allChunksReceived look only at this
        // one chunk.
        this.chunks.add(new Chunk(0));   // start with a single chunk

        // optional fields
        if (segmentJSON.has("storageUrl")) {
            this.storageUrl = segmentJSON.getString("storageUrl");
        } else {
            this.storageUrl = "";
        }

        // meshID is optional
        this.meshId = segmentJSON.optString("meshID", "");

        // startedAt, finishedAt, index, retryCount, uri and localPath are not set here, so they
        // keep Java's default 0 or null until their setters run.
        this.complete = false;
        this.cancelled = false;
    }

    // getters
    public long getBytesLoaded() {
        return bytesLoaded;
    }

    public long getStartedAt() {
        return startedAt;
    }

    /**
     * Returns the live list rather than a copy, so callers' changes show up in assemble and in the
     * chunk checks.
     */
    public ArrayList<Chunk> getChunks() {
        return chunks;
    }

    /**
     * Sorts the live list in place by start time and then joins each chunk's data. For example,
     * chunks starting at 200 and then 0 put the 0 chunk's bytes first. Collections.sort is stable,
     * so chunks with equal start times keep their current order. An empty list gives an empty
     * array.
     */
    public byte[] assemble() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // Sort chunks based on startTime to ensure they are in the correct order
        Collections.sort(chunks, new Comparator<Chunk>() {
            @Override
            public int compare(Chunk chunk1, Chunk chunk2) {
                return Long.compare(chunk1.getStartTime(), chunk2.getStartTime());
            }
        });

        for (Chunk chunk : chunks) {
            byteArrayOutputStream.write(chunk.getData());
        }

        return byteArrayOutputStream.toByteArray();
    }

    public int getIndex() {
        return index;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMeshId() {
        return this.meshId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public int getQuality() {
        return quality;
    }

    public String getStreamId() {
        return streamId;
    }

    public double getSegmentNumber() {
        return segmentNumber;
    }

    public long getRetryDelay() {
        return retryDelay;
    }


    public Date getCreatedAt() {
        return createdAt;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Goes through the whole list and overwrites the match each time, so it returns the last
     * waiting chunk. For example, states [waiting, received, waiting] return the chunk at index 2.
     * It throws if no chunk is waiting, which includes an empty list.
     */
    public Chunk findWaitingChunk() throws Exception {
        Chunk chosenChunk = null;
        for (int i = 0; i < this.chunks.size(); i++) {
            if (this.chunks.get(i).getState().equals("waiting")) {
                chosenChunk = this.chunks.get(i);
            }
        }

        if (chosenChunk == null) {
            throw new Exception("Error no chunk in waiting state");
        }
        return chosenChunk;
    }

    /**
     * True only if every state equals "received". An empty list gives true, because the loop never
     * runs.
     */
    public boolean allChunksReceived() {
        for (int i = 0; i < this.chunks.size(); i++) {
            if (!this.chunks.get(i).getState().equals("received")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each non-null chunk is cleared before the list is emptied and set to null. The null check
     * makes a second reset harmless. storageUrl is final and keeps its value.
     */
    public void reset() {
        if (this.chunks != null) {
            for (Chunk chunk : this.chunks) {
                if (chunk != null) {
                    chunk.clear();
                }
            }
            this.chunks.clear();
            this.chunks = null;
        }
        this.createdAt = null;
        this.completedAt = null;
        this.url = null;
        this.streamId = null;
        this.videoId = null;
        this.mediaType = null;
        this.meshId = null;
        this.uri = null;
        this.localPath = null;
        this.payload = null;
        this.segmentNumber = 0;
        this.quality = 0;
        this.bytesLoaded = 0;
        this.loadedAt = 0;
        this.retryDelay = 0;
        this.startedAt = 0;
        this.finishedAt = 0;
        this.totalSize = 0;
        this.retryCount = 0;
        this.index = 0;
        this.complete = false;
        this.cancelled = false;
        this.ready = false;
    }

    // Setters

    public void setFinishedAt(long finishedAt) {
        this.finishedAt = finishedAt;
    }

    public void setBytesLoaded(long bytesLoaded) {
        this.bytesLoaded = bytesLoaded;
    }


    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    public void setTotalSize(long fileSize) {
        this.totalSize = fileSize;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }


}
