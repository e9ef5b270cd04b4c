/*
 * Groups the five user slider sections; each is nullable, so any may be absent.
 */
package fr.telrobex.yatta.domain.home

import fr.telrobex.yatta.domain.section.Section

data class UserSlidersResult(
    val seeksVideos: Section?,
    val bookmarks: Section?,
    val recommendations: Section?,
    val similarToLastWatched: Section?,
    val interests: Section?
)
