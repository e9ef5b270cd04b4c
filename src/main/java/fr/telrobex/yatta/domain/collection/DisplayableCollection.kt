/*
 * Data model for a non-video collection item in displayed lists, adding a logo, category URL,
 * collection path and sponsorship flag to the properties it overrides from ContentNotVideo.
 */
package fr.telrobex.yatta.domain.collection

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

/**
 * markerPiano and offer are vars defaulting to null, so they can be filled in after construction;
 * isSponsored defaults to false.
 */
data class DisplayableCollection(
    override val viewType: ViewType,
    override val label: String,
    override val id: Int,
    override val image: String?,
    override val image3x4: String?,
    override var markerPiano: MarkerPiano? = null,
    override var offer: String? = null,
    val logo: String?,
    override val headlineTitle: String?,
    val categoryUrl: String?,
    val collectionPath: String?,
    val isSponsored: Boolean = false,

    ) : ContentNotVideo()
