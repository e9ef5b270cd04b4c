/*
 * Builds a Cast MediaTrack from a TrackFormat, copying its name and language.
 */
package fr.telrobex.player.tv.utils

import com.google.android.gms.cast.MediaTrack
import fr.telrobex.player.core.video.TrackFormat

internal fun TrackFormat.toMediaTrack(id: Long, type: Int): MediaTrack =
    MediaTrack.Builder(id, type)
        .setName(name)
        .setLanguage(lang)
        .setSubtype(if (type == 1) 1 else 0)
        .build()
