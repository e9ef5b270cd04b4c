/*
 * Models the three outcomes of loading a program page: a success carrying processed sections, the
 * program, optional call-to-action actions and tracking marker, or the Empty and Error objects.
 */
package fr.telrobex.androidtv.program.domain

import fr.telrobex.common.domain.CTAAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.tracking.models.MarkerPiano

sealed class ProgramResponse {
    data class Success(
        val items: List<Section>,
        val itemProgram: Item.Program,
        val ctaActions: List<CTAAction>?,
        val markerPiano: MarkerPiano? = null,
    ) :
        ProgramResponse()

    data object Empty : ProgramResponse()
    data object Error : ProgramResponse()
}
