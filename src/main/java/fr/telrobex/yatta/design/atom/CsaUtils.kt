/*
 * Maps a CSA code string to a content description, a drawable id or a CsaType; only "10", "12",
 * "16" and "18" are recognised, and any other value, null included, falls to the all-public case.
 */
package fr.telrobex.yatta.design.atom

import android.content.res.Resources
import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.R

object CsaUtils {
    const val TOUT_PUBLIC_LABEL = "Tous publics"
    /**
     * Used as the drawable value for all-public codes, so callers must check for -1 before using
     * the value as a resource id.
     */
    const val TOUT_PUBLIC = -1
    const val CODE_10 = "10"
    const val CODE_12 = "12"
    const val CODE_16 = "16"
    const val CODE_18 = "18"

    enum class CsaType(@param:DrawableRes private val logoResId: Int) {
        ALL_PUBLIC(TOUT_PUBLIC),
        CODE_10(R.drawable.ic_csa_10),
        CODE_12(R.drawable.ic_csa_12),
        CODE_16(R.drawable.ic_csa_16),
        CODE_18(R.drawable.ic_csa_18);

        fun getCsaLogo(): Int {
            return logoResId
        }
    }

    /**
     * "16" is formatted into csa_code_restriction; null or "TP" returns the fixed all-public
     * label.
     */
    fun getCsaContentDescription(resources: Resources, csaCode: String?): String {
        return when (csaCode) {
            CODE_10, CODE_12, CODE_16, CODE_18 -> String.format(resources.getString(R.string.csa_code_restriction), csaCode)
            else -> TOUT_PUBLIC_LABEL
        }
    }

    fun getCsaDrawable(csaCode: String?): Int = when (csaCode) {
        CODE_10 -> R.drawable.ic_csa_10
        CODE_12 -> R.drawable.ic_csa_12
        CODE_16 -> R.drawable.ic_csa_16
        CODE_18 -> R.drawable.ic_csa_18
        else -> TOUT_PUBLIC
    }

    fun transformCsaCode(@CsaCodes csaCode: String?): CsaType = when (csaCode) {
        CODE_10 -> CsaType.CODE_10
        CODE_12 -> CsaType.CODE_12
        CODE_16 -> CsaType.CODE_16
        CODE_18 -> CsaType.CODE_18
        else -> CsaType.ALL_PUBLIC
    }
}
