package io.dravoza.dna.core.context.config

/**
 * The streaming format, known from the manifest's extension; every other file of the stream is a
 * segment.
 */
enum class StreamFormat(private val manifestExtension: String) {
    HLS(".m3u8"),
    DASH(".mpd");

    fun isSegmentUrl(url: String): Boolean = !url.substringBefore('?').endsWith(manifestExtension)

    companion object {
        fun fromManifestPath(path: String): StreamFormat? = values().firstOrNull { path.endsWith(it.manifestExtension) }
    }
}
