/*
 * Creates a new RoutingSessionInfo.Builder for the given session id and client package name.
 */
package unnamed;

import android.media.RoutingSessionInfo;

public final class RoutingSessionBuilderFactory {
    public static RoutingSessionInfo.Builder create(String id, String clientPackageName) {
        return new RoutingSessionInfo.Builder(id, clientPackageName);
    }
}
