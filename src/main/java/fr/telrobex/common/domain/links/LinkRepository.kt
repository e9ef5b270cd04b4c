package fr.telrobex.common.domain.links

import androidx.annotation.AnyThread

import fr.telrobex.common.domain.Section

/**
 * Callers omitting removeEmptyPlaylist get empty playlists removed by default, as
 * GetSectionLinkUseCase does.
 */
interface LinkRepository {
    /**
     * Fetch the link from the repository and map the result to a Section
     * @param link The link to fetch
     * @param removeEmptyPlaylist True to remove the playlist when it has no programs
     */
    @AnyThread
    suspend fun fetch(
        link: Section.Link,
        removeEmptyPlaylist: Boolean = true
    ): Section?
}
