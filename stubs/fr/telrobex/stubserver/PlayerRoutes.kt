// Part of the stand-in server (see StandInServer.kt): the player's services. The gateway resolves a
// video or live id (refused outside the countries the data allows it in), the audio route a podcast id, the tokenizer signs its
// stream URL, geo tells the country, and the streams themselves are short WAV tones made here (for a
// download, an HLS playlist whose one segment is the tone), the
// pictures plain PNGs.
package fr.telrobex.stubserver

import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDate
import java.time.ZoneOffset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

internal fun playerRoutes(server: StandInServer) = with(server) {
    val key = SecretKeySpec("stand-in-token".toByteArray(), "HmacSHA256")
    fun sign(url: String) = Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(url.substringBefore('?').toByteArray())
        .joinToString("") { "%02x".format(it) }.take(TOKEN_HEX_LENGTH)

    fun gateway(request: Request): Response {
        val video = data.get("player/videos/${request["id"]}")?.asJsonObject
            ?: return playerError(404, "Unknown video ${request["id"]}", "video_not_found")
        val country = request.query["country_code"]?.takeIf { it.isNotEmpty() } ?: data.get("player/geo")!!.asJsonObject.str("country_code")
        if (video.getAsJsonArray("countries")?.any { it.asString.equals(country, true) } == false) {
            return playerError(403, "Not available in $country", "geoblocked")
        }
        val isLive = video["is_live"].asBoolean
        // a download (offline=true) reads only HLS or DASH: its tone as a one-segment HLS playlist
        val offline = request.query["offline"] == "true" && !isLive
        val media = video.str("media")
        return Response.json(jsonObject(
            "meta" to jsonObject("id" to request["id"], "title" to video.str("title"),
                // the player reads its pictures as one URL per type, e.g. {"vignette_16x9": url}
                "images" to JsonObject().apply {
                    video.getAsJsonArray("images")?.forEach { addProperty(it.asJsonObject.str("type"), it.asJsonObject.getAsJsonObject("urls")?.str("w:400")) }
                },
                "image_url" to video.getAsJsonArray("images")?.firstOrNull()?.asJsonObject?.getAsJsonObject("urls")?.str("w:400")),
            "video" to jsonObject("url" to "${baseUrl}media/${if (offline) media?.replace(".wav", ".m3u8") else media}",
                "format" to if (offline) "hls" else video.str("format"), "is_live" to isLive,
                "duration" to video["duration"].asInt, "drm" to jsonObject("active" to false), "embed" to false,
                "token" to jsonObject("akamai" to "${baseUrl}esi/TA"), "timeshiftable" to video.str("timeshiftable"),
                "is_epgable" to isLive, "has_highlights" to data.get("player/highlights/${request["id"]}")?.isJsonArray, "offline_rights" to !isLive,
                "skip_intro" to video["skip_intro"], "coming_next" to video["coming_next"]),
            "markers" to JsonObject(),
        ))
    }
    route("GET", "/videos/{id}") { gateway(it) }
    // a podcast: its stream and the title and square picture the audio player shows
    route("GET", "/audio/{id}") { request ->
        val audio = data.get("player/audios/${request["id"]}")?.asJsonObject
            ?: return@route playerError(404, "Unknown audio ${request["id"]}", "audio_not_found")
        Response.json(jsonObject(
            "meta" to jsonObject("id" to request["id"], "title" to audio.str("title"), "images" to jsonObject("carre" to audio.str("image"))),
            "audio" to jsonObject("url" to "${baseUrl}media/${audio.str("media")}", "duration" to audio["duration"].asInt),
            "markers" to JsonObject(),
        ))
    }
    route("GET", "/epg/{id}") { request ->
        val video = data.get("player/videos/${request["id"]}")?.asJsonObject?.takeIf { it["is_live"].asBoolean }
            ?: return@route playerError(404, "No EPG for ${request["id"]}", "epg_not_found")
        val midnight = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC)
        // the live's day in two halves, one program each
        Response.json(jsonArray((0..1).map { half ->
            jsonObject("duration" to HALF_DAY_S, "programs" to jsonArray(listOf(jsonObject(
                "id" to "${request["id"]}-$half", "title" to video.str("title"), "expected_duration" to HALF_DAY_S,
                "broadcasted_at" to java.time.Instant.ofEpochSecond(midnight + half * HALF_DAY_S).toString()))))
        }))
    }
    route("GET", "/highlights/{id}") { request ->
        Response.json(data.get("player/highlights/${request["id"]}") ?: return@route playerError(404, "No highlights for ${request["id"]}", "highlights_not_found"))
    }
    route("GET", "/esi/TA") { request ->
        val url = request.query["url"]?.takeIf { it.startsWith(baseUrl) } ?: return@route playerError(400, "Not a stream of this server", "token_refused")
        Response.json(jsonObject("url" to "${url.substringBefore('?')}?hdnea=${sign(url)}"))
    }
    route("GET", "/ws/edgescape.json") { Response.json(jsonObject("reponse" to jsonObject("geo_info" to data.get("player/geo")))) }
    route("GET", "/abtest/v1.json") { Response.json(data.get("player/abtest")) }

    route("GET", "/media/{name}") { request ->
        // A signed URL must carry its own signature; an unsigned one is served as is.
        val token = request.query["hdnea"]
        if (token != null && token != sign("${baseUrl}media/${request["name"]}")) return@route playerError(403, "Bad token", "token_refused")
        val name = request["name"]
        when {
            name.endsWith(".wav") -> Response(200, tone(name.hashCode()), "audio/wav")
            // the variant playlist of a download: the tone as its one two-second segment
            name.endsWith("-0.m3u8") -> Response(200, ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                "#EXTINF:2.0,\n${name.removeSuffix("-0.m3u8")}.wav\n#EXT-X-ENDLIST\n").toByteArray(), "application/vnd.apple.mpegurl")
            // the master playlist of a download: one variant
            name.endsWith(".m3u8") -> Response(200, "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=128000\n${name.removeSuffix(".m3u8")}-0.m3u8\n".toByteArray(),
                "application/vnd.apple.mpegurl")
            else -> playerError(404, "No media $name", "media_not_found")
        }
    }
    route("GET", "/images/{name}") { request ->
        if (!request["name"].endsWith(".png")) return@route Response.error(404, "No image ${request["name"]}")
        Response(200, picture(request["name"].hashCode()), "image/png")
    }
}

private fun playerError(status: Int, message: String, code: String) = Response(status, jsonObject(
    "id" to status, "code" to code, "message" to message, "can_retry" to (status >= 500), "show_code" to true,
    "errorCode" to code, "statusCode" to status,
).toString().toByteArray())

/** Two seconds of a sine tone, 8 kHz mono 16-bit PCM, its pitch set by [seed]. */
private fun tone(seed: Int): ByteArray {
    val samples = SAMPLE_RATE * 2
    val frequency = 220.0 + Math.floorMod(seed, 440)
    val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
    buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
    buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
    buffer.put("data".toByteArray()).putInt(samples * 2)
    repeat(samples) { buffer.putShort((sin(2 * PI * frequency * it / SAMPLE_RATE) * 8000).toInt().toShort()) }
    return buffer.array()
}

/** A 64x36 picture of one colour, set by [seed]. */
private fun picture(seed: Int): ByteArray {
    val image = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = Color(seed and 0xFFFFFF); fillRect(0, 0, 64, 36); dispose() }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

private const val SAMPLE_RATE = 8000
private const val HALF_DAY_S = 43200
private const val TOKEN_HEX_LENGTH = 32
