/*
 * Loads a Page.DynamicPage for a video id; section-link filtering defaults to off.
 */
package unnamed

interface PlayerLiveRecoSource {

    suspend fun getPlayerLivePage(
        idVideo: String,
        filterSectionLink: Boolean = false
    ): Page.DynamicPage
}
