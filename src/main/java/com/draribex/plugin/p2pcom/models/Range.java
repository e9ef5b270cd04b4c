/*
 * A span of byte positions with both ends inclusive, so size is end - start + 1: 0 to 99 gives
 * 100. A null end gives a null size.
 */
package com.draribex.plugin.p2pcom.models;

public class Range implements Comparable<Range>
{

    public Long start;
    public Long end;
    public Long size;

    public Range(Long start, Long end) {
        this.start = start;
        this.end = end;
        if (end != null)
            this.size = this.end - this.start + 1;
        else
            this.size = null;
    }

    public Long getEnd() {
        return end;
    }

    public Long getSize() {
        return size;
    }

    public Long getStart() {
        return start;
    }

    public void setEnd(Long end) {
        this.end = end;
        // size is recomputed whenever both start and end are known.
        if (end != null && this.start != null)
            this.size = this.end - this.start + 1;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setStart(Long start) {
        this.start = start;

    }

    /**
     * Orders by start only, ascending; ranges with the same start compare equal whatever their
     * end.
     */
    @Override
    public int compareTo(Range o) {
        long compareQuantity = (long) o.getStart();

        return this.start.compareTo(compareQuantity);
    }
}
