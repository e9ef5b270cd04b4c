/*
 * Converts VideoCastingInformation to and from org.json objects, recursing into each tunnel entry.
 * Both directions use the same key names, and toJson writes durationInSec as an Int and
 * programType as its enum name, the forms fromJson reads back.
 */
package fr.telrobex.common.data.chromecast

import fr.telrobex.common.domain.ProgramType
import fr.telrobex.common.extensions.getSafely
import org.json.JSONArray
import org.json.JSONObject

class VideoCastingInformationTransformer {

	/**
	 * id, channelId, imageUrl, siId, isLive and durationInSec are read with get and a hard cast,
	 * so a missing key or a value of another type throws. title, subtitle and programPath fall
	 * back to an empty string when the value is not a String; the other optional fields become
	 * null.
	 */
	fun fromJson(jsonObject: JSONObject): VideoCastingInformation {
		// A tunnel value that is not a JSONArray gives an empty list; each array element must be a
		// JSONObject or the cast throws.
		val tunnel: List<JSONObject> = (jsonObject.get("tunnel") as? JSONArray)?.let {
			(0 until it.length()).map { i -> it.get(i) as JSONObject }
		} ?: listOf()

		// programType is matched against ProgramType by exact name, so an unknown name yields null
		// rather than an error.
		return VideoCastingInformation(
			id = jsonObject.get("id") as Int,
			channelId = jsonObject.get("channelId") as Int,
			title = jsonObject.getSafely("title") as? String ?: "",
			subtitle = jsonObject.getSafely("subtitle") as? String ?: "",
			programPath = jsonObject.getSafely("programPath") as? String ?: "",
			programId = jsonObject.getSafely("programId") as? Int,
			imageUrl = jsonObject.get("imageUrl") as String,
			posterArtUrl16x9 = jsonObject.getSafely("posterArtUrl16x9") as? String,
			episodeTitle = jsonObject.getSafely("episodeTitle") as? String,
			programTitle = jsonObject.getSafely("programTitle") as? String,
			season = jsonObject.getSafely("season") as? Int,
			episode = jsonObject.getSafely("episode") as? Int,
			siId = jsonObject.get("siId") as String,
			logoUrl = jsonObject.getSafely("logoUrl") as? String,
			isLive = jsonObject.get("isLive") as Boolean,
			channelUrl = jsonObject.getSafely("channelUrl") as? String,
			durationInSec = (jsonObject.get("durationInSec") as Int).toLong(),
			beginDate = jsonObject.getSafely("beginDate") as? String,
			endDate = jsonObject.getSafely("endDate") as? String,
			tunnel = tunnel.map { fromJson(it) },
			programLink = jsonObject.getSafely("programLink") as? String,
			programType = (jsonObject.getSafely("programType") as? String)?.let { name ->
				ProgramType.values().firstOrNull { it.name == name }
			}
		)
	}

	/**
	 * toInt keeps only the low 32 bits of durationInSec, so 3000000000 seconds would be written as
	 * -1294967296.
	 */
	fun toJson(video: VideoCastingInformation): JSONObject {
		val tunnelJSONArray = if (video.tunnel.isEmpty()) {
			JSONArray()
		}else {
			JSONArray(video.tunnel.map { toJson(it) })
		}

		return JSONObject(
			mapOf(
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
				"tunnel" to tunnelJSONArray,
				"programLink" to video.programLink,
				"programType" to video.programType?.name
			)
		)
	}
}
