/*
 * Converts a data-layer ContentEntity into a domain Content by choosing the mapper that matches
 * the entity's runtime type. Each of the four injected mappers handles one entity subtype, and
 * this class only dispatches between them without holding any state.
 */
package fr.telrobex.yatta.domain.content.mapper

import fr.telrobex.yatta.data.category.entity.CategoryEntity
import fr.telrobex.yatta.data.channel.entity.ChannelEntity
import fr.telrobex.yatta.data.content.entity.ContentEntity
import fr.telrobex.yatta.data.program.entity.ProgramEntity
import fr.telrobex.yatta.data.video.entity.VideoEntity
import fr.telrobex.yatta.domain.category.mapper.CategoryEntityDataMapper
import fr.telrobex.yatta.domain.channel.mapper.ChannelEntityDataMapper
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.program.mapper.ProgramEntityDataMapper
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper

class ContentEntityDataMapper(
        private val videoEntityDataMapper: VideoEntityDataMapper,
        private val programEntityDataMapper: ProgramEntityDataMapper,
        private val categoryEntityDataMapper: CategoryEntityDataMapper,
        private val channelEntityDataMapper: ChannelEntityDataMapper) {

    /**
     * The first matching is-branch wins, so order only matters if one entity type extends another.
     * Any other ContentEntity subtype throws RuntimeException instead of returning a value.
     */
    fun transform(contentEntity: ContentEntity): Content =
            when (contentEntity) {
                is VideoEntity -> videoEntityDataMapper.transform(contentEntity)
                is ProgramEntity -> programEntityDataMapper.transform(contentEntity)
                is CategoryEntity -> categoryEntityDataMapper.transform(contentEntity)
                is ChannelEntity -> channelEntityDataMapper.transform(contentEntity)
                else -> throw RuntimeException("This type of content is not supported")
            }
}
