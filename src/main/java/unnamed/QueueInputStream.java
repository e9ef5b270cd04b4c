package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * An input stream fed by another thread: chunks are put as they arrive (waiting while the queue
 * holds capacity chunks), finish() marks the end, and reads block until data or the end comes.
 */
public class QueueInputStream extends InputStream {
    private static final byte[] END = new byte[0];

    private final BlockingQueue<byte[]> queue;
    private byte[] current;
    private int position;
    private boolean ended;

    public QueueInputStream(int capacity) {
        this.queue = new ArrayBlockingQueue<>(capacity);
    }

    public void put(byte[] data, int offset, int length) throws InterruptedException {
        if (length <= 0) return;
        byte[] chunk = new byte[length];
        System.arraycopy(data, offset, chunk, 0, length);
        queue.put(chunk);
    }

    public void finish() throws InterruptedException {
        queue.put(END);
    }

    /** The next chunk with data left, or false at the end. */
    private boolean fill() throws IOException {
        while (!ended && (current == null || position >= current.length)) {
            try {
                current = queue.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while waiting for data", e);
            }
            position = 0;
            if (current == END) {
                ended = true;
            }
        }
        return !ended;
    }

    @Override
    public int read() throws IOException {
        if (!fill()) return -1;
        return current[position++] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (!fill()) return -1;
        int count = Math.min(length, current.length - position);
        System.arraycopy(current, position, buffer, offset, count);
        position += count;
        return count;
    }
}
