package com.draribex.plugin.p2pcom.models.storage;

/**
 * A block of memory set aside in advance for segment data (the storage's block size).
 */
public class VideoBlock {
    public static final int SIZE = 15900;

    public final byte[] bytes = new byte[SIZE];
}
