package com.draribex.plugin.p2pcom.storage;

import java.util.Date;

/**
 * An upload to a peer: its group, rate (bit/s) and when it ran.
 */
public class LastUpload {
    public String group;
    public long length;
    public Date startDate;
    public Date endDate;

    public LastUpload(String group, long length, Date startDate, Date endDate) {
        this.group = group;
        this.length = length;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void release() {
        group = null;
        startDate = null;
        endDate = null;
    }
}
