/*
 * Holds one peer's request for a media segment at a given quality, optionally limited to a byte
 * range, along with the progress of serving it. That progress covers the current offset, the
 * ranges already sent, the segment size, whether that size still has to be sent, and init and
 * running flags. Each instance creates its own single-thread executor and an atomic running flag
 * at construction, so tasks for one subscription can run in order on one thread and its state can
 * be checked across threads. getAsJson turns the request fields, not the progress fields, into a
 * JSON object.
 */
package com.draribex.plugin.p2pcom.models;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscription
{
    public long offset = 0L;
    public long segmentSize;
    public boolean shouldSendSegmentSize =  false;


    public String peerID;
    public String requestID;
    public String type;
    public String videoID;
    public double segmentNumber;
    public int quality;
    public Range range;
    /**
     * Ranges already delivered. The list starts empty and is replaced by reference through
     * setDataSent.
     */
    public ArrayList<Range> dataSent;
    public String storageUrl;
    /**
     * Starts false; being atomic, it can be compared and set from several threads without other
     * locking.
     */
    public AtomicBoolean isRunning;
    public boolean init;

    public ExecutorService executor;

    /**
     * Progress fields start at zero, false or empty whatever the arguments. range and storageUrl
     * are stored as given; range may be null, but getAsJson needs storageUrl to be non-null.
     */
    public Subscription(String peerID, String requestID, String type, String videoID, double segmentNumber, int quality, Range range, String storageUrl) {
        this.peerID = peerID;
        this.requestID = requestID;
        this.type = type;
        this.videoID = videoID;
        this.segmentNumber = segmentNumber;
        this.quality = quality;
        this.range = range;
        this.init = false;
        this.dataSent = new ArrayList<>();
        this.storageUrl = storageUrl;
        this.executor = Executors.newSingleThreadExecutor();
        this.isRunning = new AtomicBoolean(false);
        this.offset = 0;
        this.shouldSendSegmentSize = false;
        this.segmentSize = 0;
        if (range != null && range.getStart() != null)
            range.getStart();

    }

    /**
     * Builds the request as JSON, writing type under the key mediaType. The range object is added
     * only when range is set, and storageUrl only when it is not the empty string. Returns null
     * only if a JSONException is thrown; other exceptions, such as a null storageUrl failing the
     * empty check, propagate.
     */
    public JSONObject getAsJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("peerID", this.peerID);
            jsonObject.put("requestID", this.requestID);
            jsonObject.put("mediaType", this.type);
            jsonObject.put("videoID", this.videoID);
            jsonObject.put("segmentNumber", this.segmentNumber);
            jsonObject.put("quality", this.quality);
            JSONObject rangeObject = new JSONObject();

            if (this.range != null) {
                rangeObject.put("start", this.range.getStart());
                rangeObject.put("end", this.range.getEnd());
                jsonObject.put("range", rangeObject);
            }

            if (storageUrl.equals(""));
            else {
                jsonObject.put("storageUrl",this.storageUrl);
            }

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public ArrayList<Range> getDataSent() {
        return dataSent;
    }

    public long getOffset() {
        return offset;
    }

    public String getPeerID() {
        return peerID;
    }

    public int getQuality() {
        return quality;
    }

    public Range getRange() {
        return range;
    }

    public String getRequestID() {
        return requestID;
    }

    public double getSegmentNumber() {
        return segmentNumber;
    }

    public long getSegmentSize() {
        return segmentSize;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public String getType() {
        return type;
    }

    public String getVideoID() {
        return videoID;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isShouldSendSegmentSize() {
        return shouldSendSegmentSize;
    }

    public void setDataSent(ArrayList<Range> dataSent) {
        this.dataSent = dataSent;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    /**
     * segmentNumber is a double, so the long argument is widened on assignment; fractional values
     * can only be set through the constructor.
     */
    public void setSegmentNumber(long segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public void setSegmentSize(long segmentSize) {
        this.segmentSize = segmentSize;
    }

    public void setShouldSendSegmentSize(boolean shouldSendSegmentSize) {
        this.shouldSendSegmentSize = shouldSendSegmentSize;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }
}
