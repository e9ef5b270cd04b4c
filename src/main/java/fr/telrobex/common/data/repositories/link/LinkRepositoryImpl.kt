/*
 * Turns a section link into a loaded Section by putting the user's identifier into URL
 * placeholders and passing the result to the playlist repository. The branches are checked in
 * order, so an INTERESTS link with the user UID placeholder is caught before the general UID case.
 * The login repository supplies the UID and the local user store supplies the public id. Either
 * one being missing yields null instead of a request.
 */
package fr.telrobex.common.data.repositories.link

import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository

class LinkRepositoryImpl(
    private val playlistRepository: PlaylistRepository,
    private val tokenProvider: AuthTokenProvider,
    private val loginRepository: LoginRepository,
    private val userLocalRepository: UserLocalRepository
) : LinkRepository {

    /**
     * removeEmptyPlaylist is only passed on in the interests branch; every other branch always
     * asks getPlaylist with true.
     */
    override suspend fun fetch(link: Section.Link, removeEmptyPlaylist: Boolean): Section? {
        return when {
            link.url.contains(USER_UID_PLACEHOLDER) && link.type == LinkType.INTERESTS -> {
                val userId = loginRepository.getLoginUserAsync().userId ?: return null
                // Replaces every occurrence, so "/users/:userUId/likes" with userId "42" becomes
                // "/users/42/likes".
                val url = link.url.replace(USER_UID_PLACEHOLDER, userId)
                // The token is built by invoking the provider with the same userId that went into
                // the URL.
                playlistRepository.getInterests(url, tokenProvider(userId), removeEmptyPlaylist)
            }

            link.url.contains(USER_UID_PLACEHOLDER) -> {
                val userId = loginRepository.getLoginUserAsync().userId ?: return null
                val url = link.url.replace(USER_UID_PLACEHOLDER, userId)
                playlistRepository.getPlaylist(url, true)
            }

            link.url.contains(USER_ID_PLACEHOLDER) -> {
                // Uses the locally stored user's publicId, not the login UID, and a missing user
                // or publicId gives null.
                val userId = userLocalRepository.getUser()?.publicId ?: return null
                val url = link.url.replace(USER_ID_PLACEHOLDER, userId)
                playlistRepository.getPlaylist(url, true)
            }

            else -> {
                playlistRepository.getPlaylist(link.url, true)
            }
        }
    }

    companion object {
        private const val USER_UID_PLACEHOLDER = ":userUId"
        private const val USER_ID_PLACEHOLDER = ":userId"
    }
}
