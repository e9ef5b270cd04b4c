/*
 * Converts program DTOs into ProgramEntity objects from two shapes: full ProgramDto items from the
 * API and lighter Algolia search DTOs. For a ProgramDto, the channel, broadcast box and labels
 * come from its parent or grandparent, chosen by their class or type. Image URLs come from typed
 * image patterns on the item and on its parent. The class holds no state, so one instance can
 * serve every call.
 */
package fr.telrobex.yatta.data.program.mapper

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.data.internal.dto.PatternDto
import fr.telrobex.yatta.data.internal.dto.ProgramDto
import fr.telrobex.yatta.data.internal.dto.algolia.PopularProgramIdAlgoliaDto
import fr.telrobex.yatta.data.internal.dto.algolia.ProgramAlgoliaDto
import fr.telrobex.yatta.data.internal.utils.ApiUtils
import fr.telrobex.yatta.data.program.entity.ProgramEntity

class ProgramEntityBroadcastMapper {

    /**
     * Returns a new entity on each call. Fields with no source in the DTO keep their ProgramEntity
     * defaults, and isBookmarked is left for the caller to set.
     */
    fun transform(programDto: ProgramDto): ProgramEntity {
        val patterns = programDto.image?.patterns
        val programEntity = ProgramEntity()
        programEntity.id = programDto.id
        programEntity.type = programDto.type
        programEntity.title = programDto.label
        programEntity.channelCode = getChannelCode(programDto)
        programEntity.code = programDto.urlComplete
        programEntity.broadcastDates = getBroadcastBox(programDto)
        programEntity.category = getLabelByType(PARENT_TYPE_SUB_CATEGORY, programDto)
        programEntity.channel = getLabelByClass(PARENT_CLASS_CHANNEL, programDto)
        programEntity.parentTitle = getLabelByClass(PARENT_CLASS_PROGRAM, programDto)
        programEntity.videoCount = programDto.videoCount
        programEntity.description = programDto.description
        programEntity.synopsis = programDto.synopsis
        programEntity.seasonNumber = ApiUtils.parseInt(programDto.seasonNumber)
        patterns?.let { list ->
            setContentImage(programEntity, list)
        }
        // Only the first background_16x9 parent pattern with a non-empty xLarge URL is kept,
        // because later matches are skipped once the field is filled.
        val parentPatterns = programDto.parent?.image?.patterns
        parentPatterns?.let {
            for (pattern in parentPatterns) {
                if (programEntity.parentImageXLargeBackground16x9.isNullOrEmpty() && pattern.type == TYPE_BACKGROUND_16X9) {
                    programEntity.parentImageXLargeBackground16x9 = pattern.urls?.xLarge
                }
            }
        }
        programEntity.headlineTitle = programDto.headlineTitle
        return programEntity
    }


    @VisibleForTesting
    fun getBroadcastBox(programDto: ProgramDto): String? {
        // The broadcast box comes from the parent only when that parent is a program; otherwise,
        // including when there is no parent, the item's own box is used.
        val parent = programDto.parent
        return if (parent != null && parent.clazz == PARENT_CLASS_PROGRAM) {
            parent.broadcastBox
        } else {
            programDto.broadcastBox
        }
    }

    @VisibleForTesting
    fun getChannelCode(programDto: ProgramDto): String? {
        // Tried in order: a channel parent's url, then a channel grandparent's url, then the
        // item's own channelCode. For example, item → program parent → channel grandparent yields
        // the grandparent's url.
        val parentDto = programDto.parent
        return if (parentDto != null && parentDto.clazz == PARENT_CLASS_CHANNEL) {
            parentDto.url
        } else if (parentDto?.parent != null && parentDto.parent.clazz == PARENT_CLASS_CHANNEL) {
            parentDto.parent.url
        } else programDto.channelCode
    }

    @VisibleForTesting
    fun getLabelByType(type: String, programDto: ProgramDto): String? {
        var label: String? = null
        // Gives the parent's label only when the parent's type equals the requested type. With no
        // parent, a null type or a mismatch, the result is null.
        val parentDto = programDto.parent
        if (parentDto?.type != null && type == parentDto.type) {
            label = parentDto.label
        }
        return label
    }

    @VisibleForTesting
    fun getLabelByClass(clazz: String, programDto: ProgramDto): String? {
        var label: String? = null
        // Same rule as getLabelByType, but matched on the parent's class.
        val parentDto = programDto.parent
        if (parentDto?.clazz != null && clazz == parentDto.clazz) {
            label = parentDto.label
        }
        return label
    }

    @VisibleForTesting
    fun setContentImage(programEntity: ProgramEntity, patterns: List<PatternDto>) {
        // Each slot takes the first pattern of its type, so for carre, vignette_16x9, carre the
        // second carre is ignored. Because of the else-if chain, a pattern fills at most one slot.
        // If a matching pattern leaves the checked URL null, a later pattern of that type can
        // still overwrite both URLs of the pair.
        for (i in patterns.indices) {
            val pattern = patterns[i]
            if (programEntity.imageMediumSquare.isNullOrEmpty() && pattern.type == TYPE_SQUARE) {
                programEntity.imageMediumSquare = pattern.urls?.medium
                programEntity.imageLargeSquare = pattern.urls?.large
            } else if (programEntity.imageXLarge16x9.isNullOrEmpty() && pattern.type == TYPE_VIGNETTE_16X9) {
                programEntity.imageLarge16x9 = pattern.urls?.large
                programEntity.imageXLarge16x9 = pattern.urls?.xLarge
            } else if (programEntity.imageXLargeBackground16x9.isNullOrEmpty() && pattern.type == TYPE_BACKGROUND_16X9) {
                programEntity.imageLargeBackground16x9 = pattern.urls?.large
                programEntity.imageXLargeBackground16x9 = pattern.urls?.xLarge
            }
        }
    }


    fun transform(popularProgramIdsAlgoliaDto: PopularProgramIdAlgoliaDto): String {
        return popularProgramIdsAlgoliaDto.id
    }

    /**
     * Algolia results fill only id, title, code, channel code and square image; all other entity
     * fields keep their defaults.
     */
    fun transform(programAlgoliaDto: ProgramAlgoliaDto): ProgramEntity {
        val programEntity = ProgramEntity()
        programEntity.id = programAlgoliaDto.id
        programEntity.title = programAlgoliaDto.label
        programEntity.code = programAlgoliaDto.urlComplete
        programEntity.channelCode = getChannelCode(programAlgoliaDto)
        programEntity.imageMediumSquare = getImageMediumSquare(programAlgoliaDto)
        return programEntity
    }

    @VisibleForTesting
    fun getChannelCode(programAlgoliaDto: ProgramAlgoliaDto): String? {
        val parentAlgoliaDto = programAlgoliaDto.parent
        // Unlike the ProgramDto variant, only a direct channel parent is checked and there is no
        // fallback, so anything else yields null.
        return if (parentAlgoliaDto != null && parentAlgoliaDto.clazz == PARENT_CLASS_CHANNEL) {
            parentAlgoliaDto.url
        } else null
    }

    @VisibleForTesting
    fun getImageMediumSquare(programAlgoliaDto: ProgramAlgoliaDto): String? {
        // Null when any link of the image chain is missing.
        return programAlgoliaDto.image?.formats?.imageSquare?.urls?.w300
    }

    companion object {
        const val PARENT_TYPE_SUB_CATEGORY = "sous_categorie"
        const val PARENT_CLASS_CHANNEL = "channel"
        const val PARENT_CLASS_PROGRAM = "program"
        private const val TYPE_SQUARE = "carre"
        private const val TYPE_BACKGROUND_16X9 = "background_16x9"
        private const val TYPE_VIGNETTE_16X9 = "vignette_16x9"
    }
}
