/*
 * Remote operation that, when executed, sends the stored track ids to the client's channel as the
 * active tracks, tagged with this operation's request id.
 */
package unnamed;

import com.google.android.gms.cast.internal.zzap;

final class SetActiveTracksOperation extends RemoteOperation {

    final long[] trackIds;

    final CastMediaClient client;

    SetActiveTracksOperation(CastMediaClient client, long[] trackArray) {
        super(client, false);
        this.trackIds = trackArray;
        this.client = client;
    }

    @Override
    protected final void execute() throws zzap {
        CastMediaClient.getChannel(client).setActiveTrackIds(getRequestId(), trackIds);
    }

}
