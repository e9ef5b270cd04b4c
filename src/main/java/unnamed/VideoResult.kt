/*
 * Holds a player state together with a set of banner sections.
 */
package unnamed

data class VideoResult(
    val state: PlayerState,
    val sliders: Set<BannerSection>
)
