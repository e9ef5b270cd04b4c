// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): one ad context, to which the player submits its ad request and from which it hears events.
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;
import java.util.ArrayList;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

public interface IAdContext {
    IConstants getConstants();

    void setActivity(Activity activity);

    void setActivityState(IConstants.ActivityState state);

    void setVideoState(IConstants.VideoState state);

    void setAdVolume(float volume);

    void setParameter(String name, String value, IConstants.ParameterLevel level);

    void loadExtension(String className);

    void registerVideoDisplayBase(ViewGroup base);

    void addFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration obstruction);

    void addEventListener(String eventName, IEventListener listener);

    void removeEventListener(String eventName, IEventListener listener);

    void submitRequestWithConfiguration(AdRequestConfiguration configuration, double timeoutSeconds);

    ArrayList<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass);

    ArrayList<ISlot> getTemporalSlots();

    ISlot getSlotByCustomId(String customId);

    void dispose();
}
