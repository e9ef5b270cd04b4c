/*
 * Maps a rating code string either to its badge drawable or to a CsaRating constant. The two
 * functions handle the same four codes and must stay in step.
 */
package fr.telrobex.yatta.design.atom

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.R

object CsaCodeMapper {

    enum class CsaRating(@DrawableRes val drawableRes: Int) {
        /**
         * -1 means no badge. Null and any code other than the four below map here, and CsaLogo
         * hides itself for this value instead of loading it.
         */
        ALL_PUBLIC(-1),
        CODE_10(R.drawable.ic_csa_10),
        CODE_12(R.drawable.ic_csa_12),
        CODE_16(R.drawable.ic_csa_16),
        CODE_18(R.drawable.ic_csa_18)
    }

    fun getCsaResId(csaCode: String?): Int =
        when (csaCode) {
            "10" -> R.drawable.ic_csa_10
            "12" -> R.drawable.ic_csa_12
            "16" -> R.drawable.ic_csa_16
            "18" -> R.drawable.ic_csa_18
            else -> -1
        }

    fun toCsaRating(csaCode: String?): CsaRating =
        when (csaCode) {
            "10" -> CsaRating.CODE_10
            "12" -> CsaRating.CODE_12
            "16" -> CsaRating.CODE_16
            "18" -> CsaRating.CODE_18
            else -> CsaRating.ALL_PUBLIC
        }
}
