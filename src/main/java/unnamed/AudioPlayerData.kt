/*
 * Groups optional podcast, program, track and image details, each defaulting to null.
 */
package unnamed

data class AudioPlayerData(
        val podcastId: String? = null,
        val programTitle: String? = null,
        val trackTitle: String? = null,
        val imageUrl: String? = null
)
