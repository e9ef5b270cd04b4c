/*
 * Wraps markers, metadata and audio parsed from JSON and exposes them through InfoOeuvre. It takes
 * id, titles and image from meta and npaw from markers, and returns null when the source is
 * absent.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class InfoOeuvreAudio(
    @field:SerializedName("markers")
    override var markers: Markers?,
    @field:SerializedName("meta")
    override val meta: Meta?,
    @field:SerializedName("audio")
    val audio: Audio?,
) : InfoOeuvre, Parcelable {
    override val id: String?
        get() = meta?.id

    override val title: String?
        get() = meta?.title

    override val additionalTitle: String?
        get() = meta?.additionalTitle

    override val npaw: Npaw?
        get() = markers?.npaw

    // Prefers the square image, falls back to the 16x9 thumbnail
    override val imageUrl: String?
        get() = meta?.images?.carre ?: meta?.images?.vignette

    /**
     * Falls back to 0 when audio or its duration is missing.
     */
    val realDuration: Int
        get() = audio?.duration ?: 0
}
