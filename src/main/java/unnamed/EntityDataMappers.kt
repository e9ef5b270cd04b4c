/*
 * Groups four mappers, one each for videos, programs, categories and channels, into a single
 * constructor-built holder that keeps them private and exposes nothing else.
 */
package unnamed

import fr.telrobex.yatta.domain.category.mapper.CategoryEntityDataMapper
import fr.telrobex.yatta.domain.channel.mapper.ChannelEntityDataMapper
import fr.telrobex.yatta.domain.program.mapper.ProgramEntityDataMapper
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper

class EntityDataMappers(
    private val videoEntityDataMapper: VideoEntityDataMapper,
    private val programEntityDataMapper: ProgramEntityDataMapper,
    private val categoryEntityDataMapper: CategoryEntityDataMapper,
    private val channelEntityDataMapper: ChannelEntityDataMapper,
)
