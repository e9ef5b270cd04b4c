/*
 * Section of downloaded videos, tagged with the downloaded-videos type and origin value.
 */
package fr.telrobex.yatta.domain.section

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.mapper.SectionOriginType
import fr.telrobex.yatta.domain.section.mapper.SectionType

data class DownloadedSection(override var title: String?, val content: List<Video>) : Section() {

    override var type = SectionType.DOWNLOADED_VIDEOS

    override var originType: String? = SectionOriginType.DOWNLOADED_VIDEOS.value

    /**
     * Passes the video list on through the base contents property, so code that reads any Section
     * sees these videos.
     */
    override var contents: List<Content>? = content
}
