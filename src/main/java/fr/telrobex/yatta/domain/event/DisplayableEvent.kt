/*
 * Data class for an event tile. The view type, id, label, path, images, logo, headline title and
 * category URL are fixed at construction. The editorial label, tracking marker, offer and
 * sponsorship can be changed later.
 */
package fr.telrobex.yatta.domain.event

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

data class DisplayableEvent(
    override val viewType: ViewType,
    override val id: Int,
    override val label: String,
    val path: String,
    override val image: String?,
    override val image3x4: String?,
    val logo: String?,
    override val headlineTitle: String?,
    val categoryUrl: String?,
    override var labelEdito: String? = null,
    override var markerPiano: MarkerPiano? = null,
    override var offer: String? = null,
    var isSponsored: Boolean = false,
): ContentNotVideo()
