/*
 * Callbacks for remote media state: connection loss, outgoing requests, status, preload, metadata,
 * ad breaks and media errors, plus queue changes reported as item ids, queue items, positions or
 * reorder lists.
 */
package unnamed;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

public interface MediaStatusListener
{
    void onConnectionLost();

    void onSendingRemoteMediaRequest();

    void onStatusUpdated();

    void onPreloadStatusUpdated();

    void onQueueStatusChanged(int[] itemIds, int position);

    void onMetadataUpdated();

    void onQueueUpdated(MediaQueueItem[] items);

    void onMediaError(MediaError error);

    void onAdBreakStatusUpdated();

    void onItemsInserted(int[] itemIds);

    void onItemsRemoved(int[] itemIds);

    void onItemsUpdated(int[] itemIds);

    void onQueueItemsReordered(List list, List otherList, int position);
}
