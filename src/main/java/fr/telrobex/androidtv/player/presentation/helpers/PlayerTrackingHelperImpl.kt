/*
 * Adds the wall-clock time between each startMeasure and the following pauseMeasure to a running
 * total. The media state guards both calls, so a repeated start or pause is ignored and the same
 * span is not counted twice.
 */
package fr.telrobex.androidtv.player.presentation.helpers

class PlayerTrackingHelperImpl: PlayerTrackingHelper {

    private val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    // utilisé pour les calculs temps
    private var startTimeMillis: Long = 0

    // prend en compte les play  pause
    private var elapsedTimeMillis: Long = 0

    // mets à jour l'état du lecteur
    private var mediaState = MediaState.MEDIA_PAUSED

    fun setMediaState(mediaState: MediaState) {
        this.mediaState = mediaState
    }

    /**
     * Integer division drops the remainder, for example 1999 ms gives 1 s.
     */
    override fun getTimeInSec() = elapsedTimeMillis / 1000

    override fun pauseMeasure() {
        if(mediaState != MediaState.MEDIA_PAUSED) {
            setMediaState(MediaState.MEDIA_PAUSED)
            elapsedTimeMillis += currentTimeMillis - startTimeMillis
        }
    }

    /**
     * Only the total is cleared. The state and start time are left as they were, so if a measure
     * is running, the next pause still adds the whole span since its start.
     */
    override fun resetTimeSpentOnScreen() {
        elapsedTimeMillis = 0
    }

    override fun startMeasure() {
        if(mediaState == MediaState.MEDIA_PAUSED) {
            setMediaState(MediaState.MEDIA_RESUMED)
            startTimeMillis = currentTimeMillis
        }
    }

}
