/*
 * Worker-thread storage contract for transfer records grouped by TransferKey, with per-key
 * progress and byte totals. find may return null, and as a Closeable the store should be closed
 * when done.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

@WorkerThread
public interface TransferStore extends Closeable {

    int count();

    long getTotalBytes(TransferKey key);

    @Nullable
    TransferRecord find(TransferKey key, TransferQuery query);

    void setProgress(TransferKey key, long progress);

    void saveAll(Iterable<TransferRecord> records);

    Iterable<TransferRecord> findAllFor(TransferKey key);

    Iterable<TransferKey> listKeys();

    boolean exists(TransferKey key);

    void deleteAll(Iterable<TransferRecord> records);
}
