/*
 * Keeps the program and the markers in three private fields behind the repository's getters. Each
 * getter reads null until its setter runs, and each setter replaces only its own field, so setting
 * a new program leaves the previous markers in place.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.program.Program

class ProgramCacheRepositoryImpl : ProgramCacheRepository {
    private var cachedProgram: Program? = null
    private var cachedMarker: TrackingMarker? = null
    private var cachedMarkerPiano: MarkerPiano? = null

    override val program: Program?
        get() = cachedProgram
    override val marker: TrackingMarker?
        get() = cachedMarker
    override val markerPiano: MarkerPiano?
        get() = cachedMarkerPiano

    override fun setProgram(program: Program) {
        cachedProgram = program
    }

    override fun setMarker(marker: TrackingMarker) {
        cachedMarker = marker
    }

    override fun setMarkerPiano(markerPiano: MarkerPiano) {
        cachedMarkerPiano = markerPiano
    }
}
