/*
 * Builds Tracking records from a static table of markers keyed by integer. build fills the chosen
 * marker's page pattern with the params via String.format and copies its param map, so the shared
 * marker stays unchanged. It then adds a ref entry when a referer is given. It also joins a push
 * message's title, alert and summary with dashes.
 */
package fr.telrobex.yatta.domain.internal.utils;

import com.urbanairship.push.NotificationInfo;
import com.urbanairship.push.PushMessage;

import fr.telrobex.yatta.domain.tracking.Tracking;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackingUtils {

    private static final LinkedHashMap<Integer, Tracking> MARKERS;

    static {
        MARKERS = new LinkedHashMap<>();
        MARKERS.put(0, Tracking.create("direct::%s-en-direct", 2, init("x14", "1")));
        MARKERS.put(1, Tracking.create("CS1-1-[%s]-[%s]-[%s]", 2));
    }

    private static Map<String, String> init(String key, String value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static Tracking build(String referer, int tracking, String... params) {
        // An unknown key yields null here, and the next line then throws NullPointerException.
        Tracking traking = MARKERS.get(tracking);
        Map<String, String> markerParams = traking.params == null ? null : new LinkedHashMap<>(traking.params);
        // Example: key 0 with params {"x"} gives page direct::x-en-direct, level 2, params
        // {x14=1}. Key 1 needs three params, or String.format throws
        // MissingFormatArgumentException.
        return build(Tracking.create(String.format(traking.page, params), traking.level, markerParams), referer);
    }

    public static Tracking build(Tracking tracking, String referer) {
        if (!YattaTextUtils.isEmpty(referer)) {
            addUrlRefererParams(tracking, referer);

        }
        return tracking;
    }

    public static String convertNotificationInfoToAlert(NotificationInfo notificationInfo) {
        PushMessage pushMessage = notificationInfo.getMessage();
        return YattaTextUtils.join("-", pushMessage.getTitle(), pushMessage.getAlert(), pushMessage.getSummary());
    }

    private static void addUrlRefererParams(Tracking traking, String referer) {
        traking.params.put("ref", referer);
    }
}
