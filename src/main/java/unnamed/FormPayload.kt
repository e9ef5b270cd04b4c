/*
 * Builds a JSON object from optional form fields, putting each property under a snake_case key.
 */
package unnamed

import org.json.JSONObject

class FormPayload(
    private val appId: String? = null,
    private val formVersion: Int? = null,
    private val data: JSONObject? = null,
    private val metadata: JSONObject? = null,
    private val complete: Boolean? = null,
    private val context: JSONObject? = null
) {
    /**
     * Android's JSONObject.put removes the key when the value is null, so unset properties are
     * left out of the result.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("app_id", appId)
        put("form_version", formVersion)
        put("data", data)
        put("metadata", metadata)
        put("complete", complete)
        put("context", context)
    }
}
