/*
 * Models a tab decoded by kotlinx.serialization, pairing a label with a typed kind.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonTab(
    val label: String,
    val type: JsonTabType = JsonTabType.UNKNOWN
) {
    @Serializable
    enum class JsonTabType {
        @SerialName("season")
        SEASON,
        @SerialName("playlist_replay")
        REPLAY,
        @SerialName("playlist_video")
        VIDEO,
        /**
         * An empty type string decodes here, and the type property also defaults here when the
         * field is absent.
         */
        @SerialName("")
        UNKNOWN,
    }
}
