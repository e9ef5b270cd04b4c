/*
 * Maps each lateral menu item type string in JSON to an enum constant; decoding matches the
 * SerialName strings, not the constant names.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LateralMenuItemTypeResponse {
    @SerialName("event")
    EVENT,

    /**
     * Decoding "accueil" yields HOME, so constants can be renamed without changing the JSON
     * format.
     */
    @SerialName("accueil")
    HOME,

    @SerialName("chaines")
    CHANNELS,

    @SerialName("category")
    CATEGORY,

    @SerialName("recherche")
    SEARCH,

    @SerialName("mon_telrobex")
    MY_SPACE,

    @SerialName("telrobex")
    FRANCE_TV,

    @SerialName("okoo")
    KIDS,

    @SerialName("changer_age")
    CHANGE_AGE,

    @SerialName("exit")
    EXIT_APP,

    @SerialName("collection")
    COLLECTION,

    @SerialName("partner")
    PARTNER,

    @SerialName("directs")
    LIVES,
}
