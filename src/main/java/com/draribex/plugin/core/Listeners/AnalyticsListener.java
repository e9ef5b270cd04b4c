package com.draribex.plugin.core.Listeners;

import com.draribex.plugin.core.services.PlayerMetrics;

/**
 * Receives the plugin's analytics each time they are computed.
 */
public interface AnalyticsListener {
    void onDraribexAnalytics(PlayerMetrics metrics);
}
