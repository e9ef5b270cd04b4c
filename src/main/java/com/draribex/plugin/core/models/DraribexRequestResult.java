/*
 * Holds the outcome of one download: a success flag, start and end times, byte counts, and the
 * payload or HTTP error. The estimated bandwidth is derived from the byte count and the elapsed
 * time, and release resets every field.
 */
package com.draribex.plugin.core.models;

import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.utils.MyLogger;

import java.util.Date;

public class DraribexRequestResult {
    public boolean successful;
    public Date startDate;
    public Date endDate;
    public long bytesLoaded;
    public long contentLength;
    public byte[] data;
    public InvalidHTTPResponseException error;

    /**
     * The int byte counts are widened to long fields.
     */
    public DraribexRequestResult(boolean successful, Date startDate, Date endDate, int downloadedBytesLength, int responseContentLength, byte[] data) {
        this.successful = successful;
        this.startDate = startDate;
        this.endDate = endDate;
        this.bytesLoaded = (long) downloadedBytesLength;
        this.contentLength = (long) responseContentLength;
        this.data = data;
    }
    /**
     * Dates stay null and counts stay zero here, so estimatedBandwidth returns 0 for a failed
     * result.
     */
    public DraribexRequestResult(InvalidHTTPResponseException error) {
        this.successful = false;
        this.error = error;
    }
    public double estimatedBandwidth() {
        var localEndDate = this.endDate;
        // A null end date means timing is still open, so elapsed time is measured up to now.
        if(localEndDate == null) {
            localEndDate = new Date();
        }
        // Equal timestamps would divide by zero, so zero elapsed time yields 0.
        if (this.startDate != null && localEndDate.getTime() != this.startDate.getTime()) {
            // Bits per millisecond are rounded and then scaled to bits per second; for example,
            // 1000 bytes over 4 ms gives round(8000/4) * 1000 = 2,000,000.
            return Math.round(8L * this.bytesLoaded * 1.0F / ((localEndDate.getTime() - this.startDate.getTime()) * 1.0F)) * 1000L;
        } else {
            return 0.0F;
        }
    }
    public Date getEndDate() {
        return endDate;
    }
    public Date getStartDate() {
        return startDate;
    }
    public byte[] getData() {
        return data;
    }
    public long getBytesLoaded() {
        return bytesLoaded;
    }
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    public void setData(byte[] data) {
        this.data = data;
    }
    /**
     * Drops the payload and error references and zeroes the counts, so successful is false and
     * estimatedBandwidth returns 0 afterwards.
     */
    public void release() {
        try {
            this.startDate = null;
            this.endDate = null;
            if (this.data != null) {
                this.data = null;
            }
            if (this.error != null) {
                this.error = null;
            }
            this.successful = false;
            this.bytesLoaded = 0;
            this.contentLength = 0;
        } catch (Exception e) {
            MyLogger.error("QUANTEE_REQUEST_RESULT", "Error releasing DraribexRequestResult resources: " + e.getMessage());
        }
    }
}
