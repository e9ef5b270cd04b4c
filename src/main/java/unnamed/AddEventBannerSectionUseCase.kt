/*
 * Inserts an event-banner card into a list of home content cards when the loader yields content,
 * and returns the input list unchanged when it yields null.
 */
package unnamed

import kotlin.math.min

internal class AddEventBannerSectionUseCase constructor(
  private val homeEventBannerRepository: ContentLoader,
) {

  suspend operator fun invoke(sections: List<ContentCard>): List<ContentCard> {
    val nooooowWeLooooadTheeeeEventBanner =
      homeEventBannerRepository.loadContent() ?: return sections

    val eventBannerSection = ContentCard.EventBanner(nooooowWeLooooadTheeeeEventBanner)

    val firstPlaylistIndex = sections.indexOfFirst { it is ContentCard.Playlist && it.isSponsored }
    var recIndex =
      sections.indexOfFirst { it is ContentCard.Link && it.type == ContentType.RECOMMENDATIONS }

    // After the first sponsored playlist, else at the recommendations section, else at most third.
    val insertIndex =
      when {
        // For example, a sponsored playlist at index 1 puts the banner at 2, and with neither
        // anchor five sections put it at 3 and two sections append it at 2.
        firstPlaylistIndex != -1 -> firstPlaylistIndex + 1
        recIndex != -1 -> recIndex
        else -> min(sections.size, 3)
      }

    // The copy leaves the caller's list unmodified.
    val result = sections.toMutableList()

    result.add(insertIndex, eventBannerSection)
    return result
  }

  companion object
}
