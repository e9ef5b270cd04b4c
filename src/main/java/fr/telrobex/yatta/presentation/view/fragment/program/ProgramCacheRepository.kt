/*
 * Holds the current program and its two tracking markers between screens. All reads are nullable,
 * while the setters take only non-null values, so this contract offers no way to clear them.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.program.Program

interface ProgramCacheRepository {
    val program: Program?
    val marker: TrackingMarker?
    val markerPiano: MarkerPiano?

    fun setProgram(program: Program)

    fun setMarker(marker: TrackingMarker)

    fun setMarkerPiano(markerPiano: MarkerPiano)
}
