/*
 * Reads id and signature from JSON fields id and sig. getString throws if either is missing.
 */
package unnamed

import org.json.JSONObject

class SignedId(json: JSONObject) {
    val id: String = json.getString("id")
    val signature: String = json.getString("sig")

    constructor(data: String) : this(
        json = JSONObject(data)
    )

    companion object
}
