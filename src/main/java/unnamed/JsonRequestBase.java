/*
 * Base for requests carrying tags, a JSON payload and a timestamp; the constructor copies the tags
 * into a new set, throwing on null tags, and keeps the payload object as given.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonRequestBase extends BaseRequest {
    protected final HashSet<String> tags;
    protected final JSONObject payload;
    protected final long timestamp;

    public JsonRequestBase(Builder builder, HashSet<String> tags, JSONObject payload, long timestamp) {
        super(builder);
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
