/*
 * Turns a headlines response into a flat list of ContentEntity, and every entity it produces is
 * marked as a headline. Each headline's content is dispatched by its clazz. Pointers are
 * dispatched further by the type of their first taxonomy container, to the video, program,
 * category or channel mapper. Headlines with null content, an unmatched clazz or an unmatched
 * pointer type add nothing.
 */
package fr.telrobex.yatta.data.content.mapper

import fr.telrobex.yatta.data.category.mapper.CategoryEntityBroadcastMapper
import fr.telrobex.yatta.data.channel.mapper.ChannelEntityBroadcastMapper
import fr.telrobex.yatta.data.content.entity.ContentEntity
import fr.telrobex.yatta.data.internal.dto.ProgramDto
import fr.telrobex.yatta.data.program.mapper.ProgramEntityBroadcastMapper
import fr.telrobex.yatta.data.video.entity.get.BroadcastHeadlinesGet
import fr.telrobex.yatta.data.video.mapper.VideoEntityBroadcastMapper

class ContentEntityBroadcastMapper(
        private val videoEntityBroadcastMapper: VideoEntityBroadcastMapper,
        private val programEntityBroadcastMapper: ProgramEntityBroadcastMapper,
        private val categoryEntityBroadcastMapper: CategoryEntityBroadcastMapper,
        private val channelEntityBroadcastMapper: ChannelEntityBroadcastMapper) {

    companion object {
        /**
         * The class constants are compared with content.clazz. The type constants are compared
         * with the first taxonomy container's type.
         */
        private const val VIDEO_CLASS = "video"
        private const val POINTER_CLASS = "pointer"
        private const val SAISON_TYPE = "saison"
        private const val PROGRAM_TYPE = "program"
        private const val CATEGORY_TYPE = "category"
        private const val CHANNEL_TYPE = "channel"
    }

    fun sort(broadcastHeadlinesGet: BroadcastHeadlinesGet): BroadcastHeadlinesGet {
        // Replaces the list on the same object with a copy sorted by order and returns that
        // object. Null headlines are left untouched.
        broadcastHeadlinesGet.headlines?.let { broadcastHeadlinesGet.headlines = it.sortedBy { headline -> headline.order } }
        return broadcastHeadlinesGet
    }
    fun transform(broadcastHeadlinesGet: BroadcastHeadlinesGet): List<ContentEntity> {
        val contentEntities: MutableList<ContentEntity> = mutableListOf()
        // A null headlines list gives an empty result.
        broadcastHeadlinesGet.headlines?.forEach {
            it.content?.let { content ->
                when (content.clazz) {
                    VIDEO_CLASS -> {
                        // One video headline yields two entries: the transform with true first,
                        // then the transform with false.
                        contentEntities.add(videoEntityBroadcastMapper.transform(content, true).apply {
                            isHeadline = true
                        })
                        contentEntities.add(videoEntityBroadcastMapper.transform(content, false).apply {
                            isHeadline = true
                        })
                    }
                    POINTER_CLASS -> {
                        // Only the first container's type is read. A null or empty container list
                        // matches no branch, so nothing is added.
                        when (content.taxoContainers?.firstOrNull()?.type) {
                            // Season and program pointers take the same path.
                            SAISON_TYPE, PROGRAM_TYPE -> {
                                // The pointer's own fields, in the program form the mapper reads.
                                contentEntities.add(programEntityBroadcastMapper.transform(ProgramDto(id = content.id, label = content.contentTitle,
                                        description = content.description, type = content.type, headlineTitle = content.headlineTitle, clazz = content.clazz)).apply {
                                    isHeadline = true
                                })
                            }
                            CATEGORY_TYPE -> {
                                // This is the same first container whose type was checked. A null
                                // taxo adds nothing.
                                content.taxoContainers?.getOrNull(0)?.taxo?.let { taxo ->
                                    contentEntities.add(categoryEntityBroadcastMapper.transform(taxo).apply {
                                        isHeadline = true
                                    })
                                }
                            }
                            CHANNEL_TYPE -> {
                                // Same as the category case, but the taxo goes through the channel
                                // mapper.
                                content.taxoContainers?.getOrNull(0)?.taxo?.let { taxo ->
                                    contentEntities.add(channelEntityBroadcastMapper.transform(taxo).apply {
                                        isHeadline = true
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
        // The result holds the entries in headline order, with videos contributing two each.
        return contentEntities
    }
}
