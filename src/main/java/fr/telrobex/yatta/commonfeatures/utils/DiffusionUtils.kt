/*
 * Maps channel code strings to DiffusionLogos values and groups some of those codes into lookup
 * sets. The string overload of getLogos does the mapping with an exact match. The item overload
 * reads the offer of item kinds that carry one and passes it back into getLogos. Kinds without an
 * offer, and codes that do not match, give null.
 */
package fr.telrobex.yatta.commonfeatures.utils

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.yatta.newdesign.DiffusionLogos

object DiffusionUtils {
    const val FRANCE2_CHANNEL_CODE = "france-2"
    const val FRANCE3_CHANNEL_CODE = "france-3"
    const val FRANCE4_CHANNEL_CODE = "france-4"
    const val FRANCE5_CHANNEL_CODE = "france-5"
    const val FRANCEINFO_CHANNEL_CODE = "franceinfo"
    const val SLASH_CHANNEL_CODE = "slash"
    const val OKOO_CHANNEL_CODE = "okoo"
    const val LA_1ERE_CHANNEL_CODE = "la1ere"
    const val SERIE_CHANNEL_CODE = "serie"
    const val DOCUMENTARY_CHANNEL_CODE = "documentaire"
    const val ARTE_CHANNEL_CODE = "arte"
    const val INA_CHANNEL_CODE = "ina"
    const val PUBLIC_SENAT_CHANNEL_CODE = "public-senat"
    const val LCP_CHANNEL_CODE = "lcp"
    const val ROLAND_GARROS_CHANNEL_CODE = "roland-garros"
    const val FRANCE24_CHANNEL_CODE = "france-24"
    const val TV5_CHANNEL_CODE = "tv5-monde"
    const val LCP_PUBLIC_SENAT_CHANNEL_CODE = "lcp-public-senat"
    const val TELROBEX_CHANNEL_CODE = "telrobex"
    const val ICI_CHANNEL_CODE = "ici"
    const val MIEUX_CHANNEL_CODE = "mieux"
    const val SPORT_CHANNEL_CODE = "sport"


    /**
     * Not every code belongs to a set. The six codes FRANCE24, TV5, LCP_PUBLIC_SENAT, TELROBEX,
     * ICI and SPORT are in none of the sets, yet getLogos still maps them.
     */
    val CHANNEL_CODES = setOf(
        FRANCE2_CHANNEL_CODE,
        FRANCE3_CHANNEL_CODE,
        FRANCE4_CHANNEL_CODE,
        FRANCE5_CHANNEL_CODE,
        FRANCEINFO_CHANNEL_CODE,
        LA_1ERE_CHANNEL_CODE,
        SLASH_CHANNEL_CODE,
        OKOO_CHANNEL_CODE
    )
    val FAST_CHANNELS_CODES = setOf(
        SERIE_CHANNEL_CODE,
        DOCUMENTARY_CHANNEL_CODE,
        ROLAND_GARROS_CHANNEL_CODE
    )
    val PARTNER_CODES = setOf(
        ARTE_CHANNEL_CODE,
        INA_CHANNEL_CODE,
        LCP_CHANNEL_CODE,
        PUBLIC_SENAT_CHANNEL_CODE,
        MIEUX_CHANNEL_CODE
    )
    /**
     * CHANNEL_CODES and PARTNER_CODES do not overlap, so the union holds 8 + 5 = 13 codes.
     * FAST_CHANNELS_CODES is not part of it.
     */
    val CHANNEL_AND_PARTNERS_CODES = CHANNEL_CODES + PARTNER_CODES


    /**
     * Matching is exact and case-sensitive, so "France-2" or a code with surrounding spaces
     * returns null. Every code constant above has a branch here, so adding a constant needs a
     * branch here too.
     */
    fun getLogos(path: String): DiffusionLogos? = when (path) {
        FRANCE2_CHANNEL_CODE -> DiffusionLogos.FRANCE2
        FRANCE3_CHANNEL_CODE -> DiffusionLogos.FRANCE3
        FRANCE4_CHANNEL_CODE -> DiffusionLogos.FRANCE4
        FRANCE5_CHANNEL_CODE -> DiffusionLogos.FRANCE5
        FRANCEINFO_CHANNEL_CODE -> DiffusionLogos.FRANCEINFO
        SLASH_CHANNEL_CODE -> DiffusionLogos.SLASH
        OKOO_CHANNEL_CODE -> DiffusionLogos.OKOO
        LA_1ERE_CHANNEL_CODE -> DiffusionLogos.LA_1ERE
        SERIE_CHANNEL_CODE -> DiffusionLogos.SERIES
        DOCUMENTARY_CHANNEL_CODE -> DiffusionLogos.DOCUMENTARY
        ARTE_CHANNEL_CODE -> DiffusionLogos.ARTE
        INA_CHANNEL_CODE -> DiffusionLogos.INA
        PUBLIC_SENAT_CHANNEL_CODE -> DiffusionLogos.PUBLIC_SENAT
        LCP_CHANNEL_CODE -> DiffusionLogos.LCP
        ROLAND_GARROS_CHANNEL_CODE -> DiffusionLogos.ROLAND_GARROS
        FRANCE24_CHANNEL_CODE -> DiffusionLogos.FRANCE_24
        TV5_CHANNEL_CODE -> DiffusionLogos.TV5_MONDE
        LCP_PUBLIC_SENAT_CHANNEL_CODE -> DiffusionLogos.LCP_PUBLIC_SENAT
        TELROBEX_CHANNEL_CODE -> DiffusionLogos.FRANCE_TV
        ICI_CHANNEL_CODE -> DiffusionLogos.ICI
        MIEUX_CHANNEL_CODE -> DiffusionLogos.MIEUX_TV
        SPORT_CHANNEL_CODE -> DiffusionLogos.SPORT
        else -> null
    }

    /**
     * The when has no else branch, so adding a new Item subtype fails to compile until that
     * subtype is listed here. A null offer short-circuits the let, and the result is null.
     */
    fun getLogos(item: Item): DiffusionLogos? =
        when (item) {
            is VideoItem -> item.offer
            is Item.Program -> item.offer

            is Item.Flux -> item.offer
            is Item.Collection -> item.offer
            is Item.Diffusion -> item.offer
            is Item.Article -> item.offer
            is Item.Event -> item.offer

            is Item.Category,
            is Item.SubCategory,
            is Item.Composite,
            is Item.Discipline,
            is Item.FranceInfo,
            is Item.Interest,
            is Item.Overflow,
            is Item.Region,
            is Item.Setting,
            is Item.Tag,
            is Item.PartnerSectionItem -> null
        }?.let { getLogos(it) }

}
