/*
 * Resolves a Link into a ContentCard by putting the current user's identifier into placeholder
 * URLs and delegating to ChannelApi. Interest links that carry the uid placeholder use a
 * token-authenticated user playlist call, and every other link goes through fetchPlaylist. When
 * the needed user identifier is missing, the fetch returns null rather than requesting a URL that
 * still holds the placeholder.
 */
package unnamed

import fr.telrobex.login.core.data.model.User

class LinkRepositoryImpl(
    private val playlistRepository: ChannelApi,
    private val tokenProvider: TokenGenerator,
    private val loginRepository: LoginRepository,
    private val userLocalRepository: UserLocalRepository,
) : LinkRepository {

    override suspend fun fetch(link: Link, removeEmptyPlaylist: Boolean): ContentCard? {
        return when {
            // The INTERESTS branch must come before the general uid branch, which matches the same
            // URLs and would otherwise take them.
            link.url.contains(USER_UID_PARAM) && link.type == ContentType2.INTERESTS -> {
                val uid = loginRepository.getLoginResult().userId ?: return null
                val url = link.url.replace(USER_UID_PARAM, uid)
                val token = tokenProvider.createToken(uid)
                playlistRepository.fetchUserPlaylist(url = url,
                    token = token,
                    removeEmptyPlaylist = removeEmptyPlaylist)
            }

            link.url.contains(USER_UID_PARAM) -> {
                val uid = loginRepository.getLoginResult().userId ?: return null
                val url = link.url.replace(USER_UID_PARAM, uid)
                // Only bookmarks follow the caller's removeEmptyPlaylist; every other uid link
                // always removes empty playlists.
                val removeEmpty = if (link.type == ContentType2.BOOKMARKS) {
                    removeEmptyPlaylist
                } else {
                    true
                }
                playlistRepository.fetchPlaylist(url = url, removeEmptyPlaylist = removeEmpty)
            }

            link.url.contains(USER_ID_PARAM) -> {
                // This placeholder takes the stored user's publicId, not the login userId. A
                // missing user or a missing publicId returns null.
                val user: User = userLocalRepository.getCurrentUser() ?: return null
                val uid = user.publicId ?: return null
                val url = link.url.replace(USER_ID_PARAM, uid)
                playlistRepository.fetchPlaylist(url = url, removeEmptyPlaylist = true)
            }

            else -> {
                playlistRepository.fetchPlaylist(url = link.url, removeEmptyPlaylist = true)
            }
        }
    }

    companion object {
        private const val USER_UID_PARAM = ":userUId"
        private const val USER_ID_PARAM = ":userId"
    }
}
