/*
 * Loads the user's My Space tab, keeps only playlist sections, trims each one to its first 20
 * items and orders them with resumable videos first, then videos, then all other types. A separate
 * call returns the user's uid only when the user is connected, otherwise null.
 */
package fr.telrobex.yatta.domain.myspace

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.MySpaceTabRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

private const val playlistItemLimit = 20

class MySpaceUseCase(
    private val mySpaceTabRepository: MySpaceTabRepository,
    private val userRepository: UserInfoRepository,
    private val cmpWrapper: CmpWrapper,
) {
    suspend operator fun invoke(userId: String): List<Section>? {
        // Section links are filtered out whenever the consent wrapper reports that recommendations
        // aren't allowed; if the repository returns no tab, the result is null.
        return mySpaceTabRepository.getMySpaceTab(
            userId = userId,
            filterSectionLink = !cmpWrapper.isRecommendationAllowed(),
        )
            ?.collections
            ?.filterIsInstance<Section.Playlist>()
            ?.map { it.copy(items = it.items.take(playlistItemLimit)) }
            ?.let { sortedCollections(collections = it) }
    }

    /**
     * sortedWith is stable, so playlists with the same rank keep the order the repository gave
     * them.
     */
    private fun sortedCollections(collections: List<Section>) =
        collections.sortedWith(
            compareBy<Section> { section ->
                if (section is Section.Playlist) {
                    when (section.type) {
                        PlaylistType.RESUMABLE_VIDEOS -> 0
                        PlaylistType.VIDEOS -> 1
                        else -> Int.MAX_VALUE
                    }
                } else {
                    Int.MAX_VALUE
                }
            },
        )

    suspend fun getUserInfo() = userRepository.getUserInfo()
        .takeIf {
            it.isConnected
        }?.uid
}
