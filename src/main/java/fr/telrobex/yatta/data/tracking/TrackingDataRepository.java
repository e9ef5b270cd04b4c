/*
 * Turns a notification-open event into a Tracking record and hands its page string to the XiTi
 * datastore. trackNotification builds the record through getNotificationTracking. That method
 * combines the current open time with the first two params and fills them into the marker chosen
 * by the tracking key, through TrackingUtils.build with no referer.
 */
package fr.telrobex.yatta.data.tracking;

import androidx.annotation.NonNull;

import fr.telrobex.yatta.data.tracking.factory.XiTiTrackingDatastore;
import fr.telrobex.yatta.domain.internal.utils.TrackingUtils;
import fr.telrobex.yatta.domain.internal.utils.YattaTextUtils;
import fr.telrobex.yatta.domain.tracking.Tracking;
import fr.telrobex.yatta.domain.tracking.repository.TrackingRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrackingDataRepository implements TrackingRepository {

    private final XiTiTrackingDatastore mXiTiTrackingDatastore;

    public TrackingDataRepository(XiTiTrackingDatastore xiTiTrackingDatastore) {
        mXiTiTrackingDatastore = xiTiTrackingDatastore;
    }

    @Override
    public void trackNotification(int tracking, String... params) {
        Tracking trackingInfo = getNotificationTracking(tracking, params);
        mXiTiTrackingDatastore.sendNotification(trackingInfo.page, "pushnotification", 29);
    }

    @NonNull
    Tracking getNotificationTracking(int tracking, String... params) {
        // params must hold at least two entries, since params[0] and params[1] are read unchecked
        // and fewer throws ArrayIndexOutOfBoundsException.
        String[] content = YattaTextUtils.append(getNotificationOpenDate(), params[0]);

        content = YattaTextUtils.append(params[1], content);

        return TrackingUtils.build(null, tracking, content);
    }

    private String getNotificationOpenDate() {
        // Builds a new formatter on each call and formats the current time in the default time
        // zone with a numeric offset such as +0100.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.getDefault()).format(new Date());
    }
}
