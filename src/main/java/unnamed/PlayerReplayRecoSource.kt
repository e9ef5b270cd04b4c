/*
 * Same contract as the live source: a Page.DynamicPage per video id, filtering off by default.
 */
package unnamed

interface PlayerReplayRecoSource {

    suspend fun getPlayerReplayPage(
        idVideo: String,
        filterSectionLink: Boolean = false
    ): Page.DynamicPage
}
