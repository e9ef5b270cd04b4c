/*
 * Callback that receives an event's id, name and JSON data.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonEventListener {
    void onEvent(String eventId, String eventName, JSONObject data);
}
