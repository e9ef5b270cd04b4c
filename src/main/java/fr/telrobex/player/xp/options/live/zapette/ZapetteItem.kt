/*
 * Holds one zapette entry and the player session it belongs to, with value equality written out by
 * hand.
 */
package fr.telrobex.player.xp.options.live.zapette

import fr.telrobex.player.core.init.FtvPlayerSession

class ZapetteItem(
    val title: String,
    val subtitle: String?,
    val iconUrl: String,
    val iconContentDescription: String?,
    val playerSession: FtvPlayerSession,
) {
    /**
     * Read once, at construction, from the session's media value; ZapetteContent matches it
     * against selectedItemId.
     */
    val id = playerSession.media.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality compares the five constructor properties. id is left out, so two items are
        // equal whenever these five match.
        if (other !is ZapetteItem) return false
        return title == other.title &&
                subtitle == other.subtitle &&
                iconUrl == other.iconUrl &&
                iconContentDescription == other.iconContentDescription &&
                playerSession == other.playerSession
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Uses the same fields as equals and combines them with a multiplier of 31. Null fields
        // contribute 0, so equal items always hash alike.
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + (iconContentDescription?.hashCode() ?: 0)
        result = 31 * result + playerSession.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZapetteItem(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, " +
                "iconContentDescription=$iconContentDescription, playerSession=$playerSession)"
    }
}
