/*
 * Maps serialized link-type strings to enum values: "playlist" becomes PROGRAM_EXTRA and "tab"
 * becomes PROGRAM.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProgramLinkType {
    @SerialName("playlist")
    PROGRAM_EXTRA,
    @SerialName("tab")
    PROGRAM,
    @SerialName("")
    UNKNOWN;
}
