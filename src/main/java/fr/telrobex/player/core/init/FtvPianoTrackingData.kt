/*
 * Holds page, zone, origin, login status and content identifiers for tracking, with every string
 * field defaulting to empty.
 */
package fr.telrobex.player.core.init

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FtvPianoTrackingData constructor(
    val page: String = "",
    val pageType: String = "",
    val zone: String = "",
    val originPage: String = "",
    val originPageType: String = "",
    val visitorLoginStatus: Boolean? = null,
    val positionVignette: String = "",
    val contentId: String = "",
) : Parcelable {
}
