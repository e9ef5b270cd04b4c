/*
 * Reads and saves a pair of optional track formats through a Context.
 */
package fr.telrobex.player.manager

import android.content.Context
import fr.telrobex.player.core.video.TrackFormat

interface TracksRepository {
    fun getTracks(context: Context): Pair<TrackFormat?, TrackFormat?>

    fun saveTracks(context: Context, tracks: Pair<TrackFormat?, TrackFormat?>)
}
