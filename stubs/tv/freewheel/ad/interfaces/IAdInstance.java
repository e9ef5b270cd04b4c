// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): one ad of a slot, its creative renditions and callback URLs.
package tv.freewheel.ad.interfaces;

import java.util.ArrayList;
import java.util.List;

public interface IAdInstance {
    int getAdId();

    double getDuration();

    double getPlayheadTime();

    ISlot getSlot();

    ICreativeRendition getActiveCreativeRendition();

    List<ICreativeRendition> getAllCreativeRenditions();

    ArrayList<String> getEventCallbackURLs(String eventName, String eventType);

    interface ICreativeRendition {
        ICreativeRenditionAsset getPrimaryCreativRenditionAsset();
    }

    interface ICreativeRenditionAsset {
        String getUrl();
    }
}
