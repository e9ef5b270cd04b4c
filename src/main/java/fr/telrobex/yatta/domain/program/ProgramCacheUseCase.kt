/*
 * Thin facade over two cache repositories: program reads and writes go to ProgramCacheRepository,
 * and tracking and Piano marker ones go to MarkerCacheRepository. It adds no logic, so a getter
 * returns whatever the repository currently holds, which may be null.
 */
package fr.telrobex.yatta.domain.program

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.common.MarkerCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository

class ProgramCacheUseCase(
        private val programCacheRepository: ProgramCacheRepository,
        private val markerCacheRepository: MarkerCacheRepository,
) {

    fun getMarker(): TrackingMarker? {
        return markerCacheRepository.marker
    }

    fun getMarkerPiano(): MarkerPiano? {
        return markerCacheRepository.markerPiano
    }

    fun getProgram(): Program? {
        return programCacheRepository.program
    }

    fun setMarker(marker: TrackingMarker) {
        markerCacheRepository.setMarker(marker)
    }

    fun setMarkerPiano(markerPiano: MarkerPiano) {
        markerCacheRepository.setMarkerPiano(markerPiano)
    }

    fun setProgram(program: Program) {
        programCacheRepository.setProgram(program)
    }
}
