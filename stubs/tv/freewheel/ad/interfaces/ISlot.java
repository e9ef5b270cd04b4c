// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): an ad slot (a break) of the ad response.
package tv.freewheel.ad.interfaces;

import java.util.ArrayList;

public interface ISlot {
    String getCustomId();

    IConstants.TimePositionClass getSlotTimePositionClass();

    String getSlotType();

    ArrayList<IAdInstance> getAdInstances();

    double getPlayheadTime();

    double getTotalDuration();

    void preload();

    void play();

    void pause();

    void resume();

    void stop();
}
