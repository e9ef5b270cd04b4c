/*
 * Records one chunk of a segment sent by a peer: its index, bytes, size, starting byte offset,
 * status and timing. The owning request reads status to find the chunk still awaited and index to
 * put the received data in order.
 */
package com.draribex.plugin.p2pcom.models;

import java.util.Date;

/**
 * One chunk of a segment received from a peer ("waiting" until its data arrives, then "received").
 */
public class WebRTCDraribexChunk {
    public int index;
    public byte[] data;
    /**
     * Set separately from data, so it need not equal data.length.
     */
    public long size;
    public long byteStart;
    /**
     * A free string; the owning request treats only the exact value "waiting" as awaited, so any
     * other value counts as done.
     */
    public String status = "waiting";
    public Date startDate;
    public Date endDate;

    public WebRTCDraribexChunk(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setByteStart(long byteStart) {
        this.byteStart = byteStart;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
