/*
 * Defines a converter that turns a JSONObject into a value of type T.
 */
package unnamed

import org.json.JSONObject

interface JsonParser<T> {

    fun parse(jsonObject: JSONObject): T
}
