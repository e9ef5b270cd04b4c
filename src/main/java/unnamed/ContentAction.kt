/*
 * Sealed set of user actions on content, each carrying its target as a Video or a TrackedItem.
 * Every case except Download also names the BannerSection it applies to, so a handler can act
 * within that section.
 */
package unnamed

sealed class ContentAction {


    data class Download(
        val video: Video,
    ) : ContentAction()

    data class DeleteVideoOffline(
        val video: Video,
        val section: BannerSection
    ) : ContentAction()

    data class DeleteVideo(
        val video: Video,
        val section: BannerSection
    ) : ContentAction()

    data class DeleteRecommendation(
        val video: Video,
        val section: BannerSection
    ) : ContentAction()

    data class DeleteFavoriteContent(
        val content: TrackedItem,
        val section: BannerSection
    ) : ContentAction()

    /**
     * Only this case carries an index beside the item and its section.
     */
    data class Clicked(
        val content: TrackedItem,
        val section: BannerSection,
        val index: Int
    ) : ContentAction()
}
