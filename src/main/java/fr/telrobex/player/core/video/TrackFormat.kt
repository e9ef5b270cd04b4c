/*
 * Describes a media3 track by its language, height, container MIME type and bitrate. The secondary
 * constructor copies these from a Format and uses "fr" when the language is null. name and
 * contentDescription turn language codes into French labels. compareTo orders tracks by a fixed
 * language priority, so French sorts first and unknown languages sort last.
 */
package fr.telrobex.player.core.video

import android.os.Parcelable
import androidx.media3.common.Format
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class TrackFormat(
    val lang: String?, // "fr" "de" "qsa" "qsm" "qtz" "qad" "qaa" "qgd" "qgs"
    val height: Int,
    val containerMimeType: String? = null,
    val bitrate: Int = Format.NO_VALUE
) : Parcelable, Comparable<TrackFormat> {
    constructor(mediaFormat: Format) : this(
        lang = mediaFormat.language ?: DEFAULT_LANG,
        height = mediaFormat.height,
        containerMimeType = mediaFormat.containerMimeType,
        bitrate = mediaFormat.bitrate
    )

    /**
     * Unknown codes fall back to the Locale display name in French, lowercased; a null lang is
     * treated as "fr".
     */
    val name: String
        get() = when (lang) {
            "qaa" -> "version originale"
            "qad" -> "français"
            "qgd" -> "allemand"
            "qgs" -> "allemand"
            "qsa" -> "français (auto)"
            "qsm", "qtz" -> "français"
            "fre", "fra" -> Locale(DEFAULT_LANG).getDisplayName(Locale.FRENCH).lowercase(Locale.ROOT)
            "ger", "deu" -> Locale("de").getDisplayName(Locale.FRENCH).lowercase(Locale.ROOT)
            else -> Locale(lang ?: DEFAULT_LANG).getDisplayName(Locale.FRENCH).lowercase(Locale.ROOT)
        }

    val contentDescription: String
        get() = when (lang) {
            "qad" -> "français audio description"
            "qgd" -> "allemand audio description"
            "qgs" -> "allemand sourds et malentendants"
            "qsa" -> "sous-titres automatiques"
            "qsm" -> "français sourds et malentendants"
            "qtz" -> "français audio description"
            else -> name
        }

    /**
     * Lower values sort first: "fra" scores 0 and "qgs" scores 5, so compareTo returns -5 and the
     * French track comes first. Unlike name, this lookup ignores case.
     */
    @Suppress("OPT_IN_USAGE")
    private val priority: Int
        get() = when (lang?.lowercase()) {
            "fre", "fra", "fr" -> 0
            "qaa" -> 1
            "qad", "qsm", "qtz" -> 2
            "qsa" -> 3
            "deu", "ger", "de" -> 4
            "qgd", "qgs" -> 5
            else -> 6
        }

    /**
     * Treats fre, fra and fr as one language, and ger, deu and de as another, so
     * isSameLanguage("fra") is true for a "fr" track. Other codes must match ignoring case, and
     * null or empty input gives false.
     */
    fun isSameLanguage(lang: String?): Boolean = lang?.takeIf { it.isNotEmpty() }?.run {
        val frenchLang = this in arrayOf("fre", "fra", "fr")
        val frenchAddedTrackLang = this@TrackFormat.lang in arrayOf("fre", "fra", "fr")
        val notSameFrenchLang = frenchLang && frenchAddedTrackLang

        val germanLang = this in arrayOf("ger", "deu", "de")
        val germanAddedTrackLang = this@TrackFormat.lang in arrayOf("ger", "deu", "de")
        val notSameGermanLang = germanLang && germanAddedTrackLang

        val sameLang = this.lowercase() == this@TrackFormat.lang?.lowercase()
        notSameFrenchLang || notSameGermanLang || sameLang
    } ?: false

    override fun compareTo(other: TrackFormat): Int = priority - other.priority

    companion object {
        const val DEFAULT_LANG = "fr"
    }
}
