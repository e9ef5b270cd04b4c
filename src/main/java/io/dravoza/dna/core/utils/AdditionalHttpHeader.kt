/*
 * Packs header name/value pairs into Base64 text holding a JSON array of one-entry objects, and
 * unpacks that text again. The JSONArray extensions build and encode the array;
 * decodeAdditionalHeaders reverses this and passes each pair to headerFunc in array order.
 */
package io.dravoza.dna.core.utils

import android.util.Base64

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AdditionalHttpHeader {
    @JvmStatic
    @Throws(JSONException::class)
    fun decodeAdditionalHeaders(contents: String, headerFunc: (String, String) -> Unit) {
        val decodedString = String(Base64.decode(contents, Base64.DEFAULT))
        val jsonArray = JSONArray(decodedString)
        val length = jsonArray.length()
        // An empty array calls headerFunc zero times; otherwise indices 0 to length-1 are visited.
        if (length > 0) {
            var i = 0
            while (true) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Only the first key of each object is read; an object with no keys makes first()
                // throw NoSuchElementException.
                val firstKey = jsonObject.keys().asSequence().first()
                val headerValue = jsonObject.getString(firstKey)
                headerFunc(firstKey, headerValue)
                if (++i >= length) {
                    break
                }
            }
        }
    }

    fun JSONArray.addAdditionalHeader(name: String, value: String): JSONArray {
        val jsonObject = JSONObject(mapOf(name to value))
        return this.put(jsonObject)
    }

    fun JSONArray.encodeHeadersToString(): String {
        return Base64.encodeToString(this.toString().encodeToByteArray(), Base64.DEFAULT)
    }
}
