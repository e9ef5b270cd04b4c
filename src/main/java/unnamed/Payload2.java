/*
 * A queued message that holds either JSON text or raw bytes in a buffer, plus a creation time, a
 * priority and a tag. Ordering puts higher priority first and, within equal priority, older items
 * first, so a priority queue yields the most urgent and oldest payload.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Date;

import org.json.JSONObject;

class Payload2 implements Comparable<Payload2> {
    int size;
    ByteBuffer buffer;
    boolean isBinary;
    Date timestamp;
    int priority;
    String tag;

    public Payload2(JSONObject message, String tag, int priority) {
        // size is the JSONObject's key count, not its byte length. The byte-array constructor
        // leaves size at 0.
        this.size = message.length();
        this.buffer = ByteBuffer.wrap(message.toString().getBytes());
        this.isBinary = false;
        this.timestamp = new Date();
        this.priority = priority;
        this.tag = tag;
    }

    public Payload2(byte[] message, String tag, int priority) {
        this.buffer = ByteBuffer.wrap(message);
        this.isBinary = true;
        this.timestamp = new Date();
        this.priority = priority;
        this.tag = tag;
    }

    @Override
    public int compareTo(Payload2 other) {
        if (this.priority > other.priority) {
            return -1;
        } else if (this.priority < other.priority) {
            return 1;
        }

        if (this.timestamp.before(other.timestamp)) {
            return -1;
        } else if (this.timestamp.after(other.timestamp)) {
            return 1;
        }

        return 0;
    }
}
