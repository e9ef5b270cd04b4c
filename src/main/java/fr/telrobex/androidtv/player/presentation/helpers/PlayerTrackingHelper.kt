/*
 * Defines a measure of playback time that can be started, paused and reset, reported in seconds.
 */
package fr.telrobex.androidtv.player.presentation.helpers

interface PlayerTrackingHelper {
    fun startMeasure()
    fun pauseMeasure()
    fun resetTimeSpentOnScreen()
    fun getTimeInSec(): Long
}
