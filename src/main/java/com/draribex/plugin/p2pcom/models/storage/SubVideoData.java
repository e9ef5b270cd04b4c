/*
 * Describes a received byte range of a segment, with inclusive start and end and its size.
 * Ordering compares start only, so sorting lines the ranges up by offset.
 */
package com.draribex.plugin.p2pcom.models.storage;

/**
 * One received part of a segment: bytes start to end (inclusive) and its size.
 */
public class SubVideoData implements Comparable<SubVideoData> {
    public long start;
    public long end;
    public long size;
    /**
     * The constructor leaves this null until it is assigned directly.
     */
    public byte[] data;

    public SubVideoData(long start, long end, long size) {
        this.start = start;
        this.end = end;
        this.size = size;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getSize() {
        return size;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int compareTo(SubVideoData other) {
        // Ranges with the same start compare equal whatever their end, so a sorted set would keep
        // only one of them.
        return Long.compare(start, other.start);
    }
}
