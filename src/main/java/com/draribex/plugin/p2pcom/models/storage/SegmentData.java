/*
 * Groups the stored qualities of one segment, keyed by integer, together with the time the object
 * was created, and totals their memory use.
 */
package com.draribex.plugin.p2pcom.models.storage;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SegmentData {

    public Date createdAt;

    public SegmentData() {
        this.qualitiesData = new HashMap<>();
        this.createdAt = new Date();
    }

    public HashMap<Integer, QualityData> qualitiesData;


    /**
     * For each quality, empties the pieces, zeroes their count and drops the stream; whole data
     * arrays stay. A null entry raises a NullPointerException that ends the loop and leaves the
     * remaining qualities untouched. Always returns 0.
     */
    public long clearSubData() {

        try {
            for (Map.Entry<Integer, QualityData> qualityData : this.qualitiesData.entrySet()) {
                this.qualitiesData.get(qualityData.getKey()).getSubData().clear();
                this.qualitiesData.get(qualityData.getKey()).setSubDataSize(0);
                this.qualitiesData.get(qualityData.getKey()).clearDataOutputStream();
            }
        } catch (NullPointerException e) {
        }
        return 0;
    }

    /**
     * Adds each quality's size and subDataSize: 500 and 200 give 700.
     */
    public long getMemoryUsage() {

        long usage = 0;
        for (Map.Entry<Integer, QualityData> qualityData : this.qualitiesData.entrySet()) {
            usage += this.qualitiesData.get(qualityData.getKey()).getSize() + this.qualitiesData.get(qualityData.getKey()).getSubDataSize() ;
        }
        return usage;
    }

    public long getSubDataUsage() {

        long usage = 0;
        for (Map.Entry<Integer, QualityData> qualityData : this.qualitiesData.entrySet()) {
            usage += this.qualitiesData.get(qualityData.getKey()).getSubDataSize();
        }
        return usage;
    }
}
