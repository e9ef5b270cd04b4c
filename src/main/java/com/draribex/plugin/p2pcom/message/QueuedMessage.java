package com.draribex.plugin.p2pcom.message;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A message waiting in a peer's send queue: a JSON message goes as a text frame, bytes as a
 * binary one. The queue sends the lowest type first (1 control, 2 data), in arrival order within
 * a type.
 */
public class QueuedMessage implements Comparable<QueuedMessage> {
    public final ByteBuffer buffer;
    public final boolean binary;
    public final int size;
    public final String id;
    public final int type;

    public QueuedMessage(JSONObject data, String id, int type) {
        this(ByteBuffer.wrap(data.toString().getBytes(StandardCharsets.UTF_8)), false, id, type);
    }

    public QueuedMessage(byte[] data, String id, int type) {
        this(ByteBuffer.wrap(data), true, id, type);
    }

    private QueuedMessage(ByteBuffer buffer, boolean binary, String id, int type) {
        this.buffer = buffer;
        this.binary = binary;
        this.size = buffer.capacity();
        this.id = id;
        this.type = type;
    }

    @Override
    public int compareTo(QueuedMessage other) {
        return Integer.compare(type, other.type);
    }
}
