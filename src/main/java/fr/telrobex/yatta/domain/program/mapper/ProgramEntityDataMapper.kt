/*
 * Converts data-layer program entities into domain Program objects. It copies the plain fields and
 * prefixes relative image paths with the injected image base URL. Tracking data goes to the
 * tracking mapper. ProgramUtils supplies the serie and season flags, and the season flag then
 * decides both the display label and which background image is used.
 */
package fr.telrobex.yatta.domain.program.mapper

import fr.telrobex.yatta.data.internal.utils.ApiUtils
import fr.telrobex.yatta.data.program.entity.ProgramEntity
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.program.utils.ProgramUtils
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper
import fr.telrobex.yatta.presentation.internal.di.modules.environment.ImageBaseUrl
import fr.telrobex.yatta.presentation.view.common.ViewType

class ProgramEntityDataMapper(
    @ImageBaseUrl private val imageBaseUrl: String,
    private val trackingEntityDataMapper: TrackingEntityDataMapper
) {
    private fun buildLabel(programEntity: ProgramEntity, isSeason: Boolean): String? =
        if (isSeason) {
            // For a season with parent title "Show" and title "Season 2", the label becomes "Show
            // - Season 2".
            listOf(programEntity.parentTitle, programEntity.title).joinToString(seasonSeparator)
        } else
            programEntity.title

    private fun buildBackgroundUrl(programEntity: ProgramEntity, isSeason: Boolean): String? {
        return if (isSeason) {
            // A season without its own 16:9 background falls back to its parent's image; if both
            // are absent the result is null.
            programEntity.imageXLargeBackground16x9?.let { imageBaseUrl + it }
                ?: programEntity.parentImageXLargeBackground16x9?.let { imageBaseUrl + it }
        } else
            programEntity.imageXLargeBackground16x9?.let { imageBaseUrl + it }
    }

    /**
     * Relies on Program's own natural ordering, returning a new sorted list.
     */
    fun sort(programs: List<Program>): List<Program> = programs.sorted()

    fun transform(programEntity: ProgramEntity) = Program().apply {
        id = programEntity.id
        channelCode = programEntity.channelCode
        code = ApiUtils.replaceApiDelimiter(programEntity.code)
        category = programEntity.category
        broadcastDates = programEntity.broadcastDates
        channel = programEntity.channel
        broadcastDescription = programEntity.broadcastDates
        // Each image path gets the base URL only when present, so a missing image stays null
        // instead of becoming the bare base URL.
        image = programEntity.imageMediumSquare?.let { imageBaseUrl + it }
        this.imageLarge16x9Url = programEntity.imageLarge16x9?.let { imageBaseUrl + it }
        imageXLarge16x9Url = programEntity.imageXLarge16x9?.let { imageBaseUrl + it }
        videoCount = programEntity.videoCount
        description = programEntity.description
        synopsis = programEntity.synopsis
        seasonNumber = programEntity.seasonNumber
        tracking = trackingEntityDataMapper.transform(programEntity.trackingEntity)
        isTvSerie = ProgramUtils.isSerie(programEntity)
        isSeason = ProgramUtils.isSeason(programEntity)
        isBookmarked = programEntity.isBookmarked
        // Headline entities get the MEA view type; every other entity is shown as playlist
        // content.
        programViewType =
            if (programEntity.isHeadline) ViewType.CONTENT_IN_MEA else ViewType.CONTENT_IN_PLAYLIST
        headlineTitle = programEntity.headlineTitle
        // These read the isSeason value assigned just above on the Program, so they must stay
        // after that assignment.
        label = buildLabel(programEntity, isSeason)
        imageXLargeBackground19x6Url = buildBackgroundUrl(programEntity, isSeason)
    }

    companion object {
        private const val seasonSeparator = " - "
    }
}
