/*
 * Holds a feedback form payload and converts it to and from a JSON object with the keys data,
 * subtype, type, done and v.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

class FeedbackMessage(
    private val version: Int,
    private val type: String = "app_feedback",
    private val subtype: String = "form",
    private val done: Boolean = true,
    private val data: JSONObject,
    screenshotBase64: String? = null
) {

  var screenshotBase64: String? = screenshotBase64
    private set

  /**
   * The screenshot is not written, so it is lost in a toJson/fromJson round trip.
   */
  fun toJson(): String {
    val json = JSONObject().apply {
      put("data", data)
      put("subtype", subtype)
      put("type", type)
      put("done", done)
      put("v", version)
    }
    return json.toString()
  }

  companion object {
    /**
     * Any missing or mistyped key throws JSONException.
     */
    @Throws(JSONException::class)
    fun fromJson(jsonString: String): FeedbackMessage {
      val json = JSONObject(jsonString)

      return FeedbackMessage(
          version = json.getInt("v"),
          type = json.getString("type"),
          subtype = json.getString("subtype"),
          done = json.getBoolean("done"),
          data = json.getJSONObject("data")
      )
    }
  }
}
