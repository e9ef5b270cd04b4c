/*
 * Holds a progress snapshot for one P2P transfer: byte counts, start, update and first-byte dates,
 * a depth and a reason. The byte counts start at 1 and 2 as a no-data marker. timeLeft checks that
 * marker before projecting the remaining time from the rate so far. elapsedSeconds and duration
 * need startDate to be set.
 */
package com.draribex.plugin.core.net.P2P;

import com.draribex.plugin.utils.MyLogger;

import java.util.Date;

public class LoaderRequestProgression {

    public long bytesLoaded = 1;
    public long bytesTotal = 2;
    public Date updateDate;
    public Date startDate;
    public Date firstByteDate;
    public int depth;
    public String reason;
    public LoaderRequestProgression() {
        this.reason ="";
        this.depth = 1;
    }
    /**
     * Counts from the first byte when it is known, otherwise from the start, so the wait for the
     * first byte does not lower the measured rate.
     */
    public final double elapsedSeconds()
    {
        Date actualDate = new Date();
        Date baseDate;
        if (this.firstByteDate == null)
            baseDate = this.startDate;
        else
            baseDate = this.firstByteDate;
        return (actualDate.getTime() - baseDate.getTime()) / 1000F;
    }
    public double duration()
    {
        Date actualDate = new Date();
        double duration = actualDate.getTime() - this.startDate.getTime();
        return duration / 1000F;
    }
    public long getBytesLoaded() {
        return bytesLoaded;
    }
    public int getDepth() {
        return depth;
    }
    public String getReason() {
        return reason;
    }
    public Date getStartDate() {
        return startDate;
    }
    public void release() {
        try {
            // On nettoie
            this.startDate = null;
            this.updateDate = null;
            this.firstByteDate = null;
            this.bytesLoaded = 0;
            this.bytesTotal = 0;
            this.depth = 0;
            this.reason = null;
        } catch (Exception e) {
            MyLogger.error("P2P_LOADER_REQUEST_PROGRESSION", "Error releasing LoaderRequestProgression resources: " + e.getMessage());
        }
    }
    public void setDepth(int depth) {
        this.depth = depth;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    /**
     * Projects the total time at the current rate and subtracts the time spent, rounded to
     * milliseconds. Example: 250 of 1000 bytes after 2 s gives 1000 × 2 / 250 − 2 = 6 s. A result
     * of -1 means there is not yet enough data.
     */
    public double timeLeft()
    {
        if (this.bytesTotal > 2 && this.bytesLoaded > 1)
        {
            double value = ((this.bytesTotal * this.elapsedSeconds()) / this.bytesLoaded) - this.elapsedSeconds();
            return Math.round(value * 1000) / 1000F;
        }
        return -1;
    }
    /**
     * Milliseconds from start to first byte, or 0 when either date is missing.
     */
    public long ttfb() {
        if (firstByteDate != null && startDate != null)
            return firstByteDate.getTime() - startDate.getTime();
        return 0;
    }

}
