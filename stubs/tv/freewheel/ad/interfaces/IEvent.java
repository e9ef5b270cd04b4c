// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): an event of an ad context, with its data keyed by the constants' INFO_KEY_* names.
package tv.freewheel.ad.interfaces;

import java.util.HashMap;

public interface IEvent {
    String getType();

    HashMap<String, Object> getData();
}
