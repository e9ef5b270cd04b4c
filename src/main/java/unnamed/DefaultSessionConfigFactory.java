/*
 * Builds a SessionConfig from fixed values. createConfig never reads its JSON argument and
 * delegates to createDefaultConfig, so only the clock reading changes between results. The debug
 * and p2p sub-configs are built first and then passed with the other constants into the
 * SessionConfig constructor.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Default factory of {@link SessionConfig}, ignoring the received JSON.
 */
class DefaultSessionConfigFactory implements ConfigParser {

    static SessionConfig createDefaultConfig(ConfigClock clock) {
        int logLevel = 8;
        int debugLevel = 4;
        boolean noLoopOnUnknownPeer = true;

        // 60 * 60 * 1000 = 3,600,000 ms. This is added to clock.now() to give the expiry time, so
        // a clock at 1,000 ms yields 3,601,000.
        long defaultTimout = 60 * 60 * 1000;

        int maxPendingRequest = 0;

        int noClientDelay = 60 * 60;
        double defaultRebindCount = 10;
        double defaultRebindAttempts = 1.2;
        int defaultBufferTime = 60;

        SessionConfig.DebugConfig defaultDebug = new SessionConfig.DebugConfig(logLevel, debugLevel);
        // Only the first p2p flag is true; the other two are fixed at false.
        SessionConfig.P2pConfig p2pConfig = new SessionConfig.P2pConfig(noLoopOnUnknownPeer, false, false);

        return new SessionConfig(
                // Default config is valid for 1 hour
                clock.now() + defaultTimout,
                defaultDebug,
                p2pConfig,
                maxPendingRequest,
                noClientDelay,
                defaultRebindCount,
                defaultRebindAttempts,
                defaultBufferTime
        );
    }

    @Override
    public SessionConfig createConfig(ConfigClock clock, JSONObject sessionConfigJson) {
        return createDefaultConfig(clock);
    }
}
