/*
 * Holds one zapette entry with value-style equality over all five fields, so matching entries
 * compare equal and hash alike.
 */
package fr.telrobex.player.xp.zapette

class ZapetteItem(
    val id: String,
    val iconUrl: String,
    val iconContentDescription: String?,
    val title: String,
    val subtitle: String?
) {
    /**
     * Equality is checked field by field in declaration order, with the same fields used in
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZapetteItem) return false

        if (id != other.id) return false
        if (iconUrl != other.iconUrl) return false
        if (iconContentDescription != other.iconContentDescription) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    /**
     * Combines fields with the multiplier 31; each null optional field contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + (iconContentDescription?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ZapetteItem(id=$id, iconUrl=$iconUrl, iconContentDescription=$iconContentDescription, title=$title, subtitle=$subtitle)"
    }
}
