package com.draribex.plugin.core.services;

/**
 * A byte range (inclusive bounds) checked against the server's copy of a segment.
 */
public class ByteRange {
    public long start;
    public long end;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
