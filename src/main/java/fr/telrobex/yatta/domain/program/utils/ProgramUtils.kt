/*
 * Helpers that classify program entities by their type string and derive tag text, slider titles
 * and favorite tags from program codes and paths.
 */
package fr.telrobex.yatta.domain.program.utils

import androidx.annotation.StringRes

import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.program.entity.ProgramEntity

import java.util.Locale

object ProgramUtils {
    private const val serieType = "serie"
    fun isSerie(programEntity: ProgramEntity) = programEntity.type == serieType
    fun isSeason(programEntity: ProgramEntity) = programEntity.type == "saison"

    enum class ExtraProgramType(val value: String, @StringRes val title: Int) {
        LMDM("france-2_la-maison-des-maternelles", R.string.slider_themes_title_lmdm),
        DETER("slash_deter", R.string.slider_themes_title_deter),
        INVALID("", R.string.slider_themes_title_lmdm)
    }

    /**
     * Matches the path exactly against each known value; null or any other path yields INVALID,
     * whose title reuses the LMDM string.
     */
    private fun findExtraProgramType(programPath: String?): ExtraProgramType = when (programPath) {
        ExtraProgramType.LMDM.value -> ExtraProgramType.LMDM
        ExtraProgramType.DETER.value -> ExtraProgramType.DETER
        else -> ExtraProgramType.INVALID
    }

    /**
     * Keeps the text after the first underscore, lowercased, so "ABC_My_Show" gives "fav_my_show";
     * a code without an underscore is kept whole.
     */
    fun codeToUrbanAirshipTag(code: String?): String =
        "fav_${code?.substringAfter("_")?.lowercase(Locale.getDefault())}"

    /**
     * Drops the first two underscore-separated segments and turns the rest into space-separated
     * words, so "a_b_c-d_e" gives "c d e".
     */
    fun getTagsLabel(programPath: String?): String? {
            return programPath
                ?.split("_")
                ?.drop(2)
                ?.joinToString(" ")
                ?.replace("-", " ")
    }

    @StringRes
    fun getTagsSliderTitle(programPath: String?): Int = findExtraProgramType(programPath).title

}
