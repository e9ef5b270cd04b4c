package fr.telrobex.player.manager

import android.content.Context
import fr.telrobex.player.core.video.TrackFormat
import kotlin.Pair as KeyValue

interface TracksRepository {
    /**
     * Either track may be null when none was saved.
     */
    fun getTracks(context: Context): KeyValue<TrackFormat?, TrackFormat?>

    fun saveTracks(context: Context, tracks: KeyValue<TrackFormat?, TrackFormat?>)
}
