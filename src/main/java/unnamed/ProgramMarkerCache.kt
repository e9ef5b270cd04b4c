/*
 * Gives callers one entry point for cached program and tracking-marker data by passing each call
 * straight to a repository: program calls go to programCacheRepository and marker calls to
 * markerCacheRepository, with no logic added here.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

class ProgramMarkerCache(
    private val programCacheRepository: ProgramCacheRepository,
    private val markerCacheRepository: MarkerCacheRepository
) {

    fun saveProgram(program: PlaylistContentItem) = programCacheRepository.saveProgram(program)

    fun getProgram(): PlaylistContentItem? = programCacheRepository.getProgram()

    fun saveMarker(marker: TrackingMarker) = markerCacheRepository.saveMarker(marker)

    fun getMarkerPiano(): MarkerPiano? = markerCacheRepository.getMarkerPiano()

    fun saveMarkerPiano(markerPiano: MarkerPiano) = markerCacheRepository.saveMarkerPiano(markerPiano)
}
