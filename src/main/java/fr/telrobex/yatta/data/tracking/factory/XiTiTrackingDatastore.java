/*
 * Sends a notification hit through the AT Internet tracker: the first argument is added as a
 * campaign, the second as a screen with the level as its level2, then the hit is dispatched. Any
 * exception is caught and reported as false.
 */
package fr.telrobex.yatta.data.tracking.factory;

import com.atinternet.tracker.Tracker;

public class XiTiTrackingDatastore {

    private final Tracker mTracker;

    public XiTiTrackingDatastore(Tracker tracker) {
        this.mTracker = tracker;
    }

    public boolean sendNotification(String pageXiti, String campaignXiTi, int levelXiTi) {
        try {
            mTracker.Campaigns().add(pageXiti);
            mTracker.Screens().add(campaignXiTi).setLevel2(levelXiTi);
            mTracker.dispatch();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
