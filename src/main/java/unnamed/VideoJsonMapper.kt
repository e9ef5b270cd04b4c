/*
 * Converts CastMediaPayload values to and from org.json objects, using the same key names in both
 * directions. toJson writes every field, stores programType as its enum name, and nests the tunnel
 * list as an array of recursively converted payloads. fromJson reverses this: some keys are
 * required and others optional.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class VideoJsonMapper {

    fun toJson(video: CastMediaPayload): JSONObject = JSONObject(mapOf(
        "id" to video.id,
        "channelId" to video.channelId,
        "title" to video.title,
        "subtitle" to video.subtitle,
        "programPath" to video.programPath,
        "programId" to video.programId,
        "imageUrl" to video.imageUrl,
        "posterArtUrl16x9" to video.posterArtUrl16x9,
        "episodeTitle" to video.episodeTitle,
        "programTitle" to video.programTitle,
        "season" to video.season,
        "episode" to video.episode,
        "siId" to video.siId,
        "logoUrl" to video.logoUrl,
        "isLive" to video.isLive,
        "channelUrl" to video.channelUrl,
        "durationInSec" to video.durationInSec.toInt(),
        "beginDate" to video.beginDate,
        "endDate" to video.endDate,
        "tunnel" to when {
            // An empty tunnel still writes an empty array, so the key is always present for the
            // get("tunnel") call in fromJson.
            video.tunnel.isEmpty() -> JSONArray()
            else -> JSONArray(video.tunnel.map { toJson(it) })
        },
        "programLink" to video.programLink,
        "programType" to video.programType?.name
    ))

    fun fromJson(jsonObject: JSONObject): CastMediaPayload {

        // get throws JSONException when the key is absent; a value that is not an array casts to
        // null and gives an empty tunnel.
        val tunnelArray = jsonObject.get("tunnel") as? JSONArray

        // Convert a JSONArray to a Kotlin list of JSONObject
        val lstTunnelVideos = mutableListOf<JSONObject>()
        if (tunnelArray != null) {
            val len: Int = tunnelArray.length()

            for (i in 0 until len) {
                // Each element must be an object; any other value makes this cast throw
                // ClassCastException.
                lstTunnelVideos.add(tunnelArray.get(i) as JSONObject)
            }
        }

        // Each tunnel entry is itself a video, parsed recursively
        val tunnel = lstTunnelVideos.map { json -> fromJson(json) }

        // Keys read with a plain cast (id, channelId, imageUrl, posterArtUrl16x9, siId, isLive,
        // durationInSec) throw when the value has another type. Values read through getOrNull with
        // as? become null on a type mismatch, or empty text for title, subtitle and programPath.
        // The duration is read as an Int, matching toJson, and a programType name that matches no
        // enum constant becomes null.
        return CastMediaPayload(
            jsonObject["id"] as Int,
            jsonObject["channelId"] as Int,
            jsonObject.getOrNull("title") as? String ?: "",
            jsonObject.getOrNull("subtitle") as? String ?: "",
            jsonObject.getOrNull("programPath") as? String ?: "",
            jsonObject.getOrNull("programId") as? Int,
            jsonObject["imageUrl"] as String,
            jsonObject["posterArtUrl16x9"] as String,
            jsonObject.getOrNull("episodeTitle") as? String,
            jsonObject.getOrNull("programTitle") as? String,
            jsonObject.getOrNull("season") as? Int,
            jsonObject.getOrNull("episode") as? Int,
            jsonObject["siId"] as String,
            jsonObject.getOrNull("logoUrl") as? String,
            jsonObject["isLive"] as Boolean,
            jsonObject.getOrNull("channelUrl") as? String,
            (jsonObject["durationInSec"] as Int).toLong(),
            jsonObject.getOrNull("beginDate") as? String,
            jsonObject.getOrNull("endDate") as? String,
            tunnel,
            jsonObject.getOrNull("programLink") as? String,
            (jsonObject.getOrNull("programType") as? String)?.let { name ->
                ProgramType.values().firstOrNull { it.name == name }
            }
        )
    }
}
