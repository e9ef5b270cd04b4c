/*
 * A ContentNotVideo data class that narrows inherited fields (label to a non-null String, id to
 * Int) and adds a path and an immersive flag; markerPiano defaults to null.
 */
package fr.telrobex.yatta.domain.composite

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

data class DisplayableComposite(
    override val viewType: ViewType,
    override val image: String?,
    override val image3x4: String?,
    override val label: String,
    override val id: Int,
    override var markerPiano: MarkerPiano? = null,
    val path: String,
    val isImmersive: Boolean
) : ContentNotVideo()
