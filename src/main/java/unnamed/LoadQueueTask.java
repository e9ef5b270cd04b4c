/*
 * Remote operation that loads a queue of Cast media items from a start index with optional custom
 * JSON. execute passes the stored arguments to the client's T(...).O(...) call along with q() and
 * the fixed values 0, -1 and -1L.
 */
package unnamed;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.internal.zzap;

import org.json.JSONObject;

final class LoadQueueTask extends RemoteOperation {

    final int startIndex;
    final JSONObject queueData;
    final CastMediaClient client;
    final MediaQueueItem[] queueItems;

    LoadQueueTask(CastMediaClient castMediaClient, MediaQueueItem[] items,
                  int startIndex, JSONObject customData) {
        this.queueItems = items;
        this.startIndex = startIndex;
        this.queueData = customData;
        this.client = castMediaClient;
        super(castMediaClient, false);
    }

    @Override
    protected final void execute() throws zzap {
        JSONObject customData = this.queueData;
        CastMediaClient.T(this.client).O(q(), this.queueItems, this.startIndex, 0, -1, -1L, customData);
    }
}
