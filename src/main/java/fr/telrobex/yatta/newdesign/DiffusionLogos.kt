/*
 * Maps each broadcast brand to the drawable and string resources the design layer draws and
 * announces for it. Entries pass their resources by position: short logo, long logo, label, then
 * an optional round-square logo. contentDescriptionResId just returns the label, so changing a
 * label also changes what accessibility services read out. background is the same black for every
 * entry.
 */
package fr.telrobex.yatta.newdesign

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.R

/**
 * The channels and brands a programme is broadcast under: a short (square) and a long logo, the
 * round-square logo where the brand has one, and the name read out for accessibility.
 */
enum class DiffusionLogos(
    @DrawableRes val short: Int,
    @DrawableRes val long: Int,
    @StringRes val labelResId: Int,
    @DrawableRes val roundSquareLogo: Int? = null,
) {
    /**
     * Entries without a fourth argument leave roundSquareLogo null, so code that shows the
     * round-square form needs a fallback, such as the short logo.
     */
    FRANCE_TV(R.drawable.ic_logo_francetv_short, R.drawable.ic_logo_francetv_long, R.string.logo_francetv),
    FRANCE2(R.drawable.ic_logo_france2_short, R.drawable.ic_logo_france2_long, R.string.logo_france2),
    FRANCE3(R.drawable.ic_logo_france3_short, R.drawable.ic_logo_france3_long, R.string.logo_france3),
    FRANCE4(R.drawable.ic_logo_france4_short, R.drawable.ic_logo_france4_long, R.string.logo_france4),
    FRANCE5(R.drawable.ic_logo_france5_short, R.drawable.ic_logo_france5_long, R.string.logo_france5),
    FRANCEINFO(R.drawable.ic_logo_franceinfo_short, R.drawable.ic_logo_franceinfo_long, R.string.logo_franceinfo),
    LA_1ERE(R.drawable.ic_logo_la1ere_short, R.drawable.ic_logo_la1ere_long, R.string.logo_la1ere),
    /**
     * The only entry that passes a round-square logo; every other entry leaves it null.
     */
    OKOO(R.drawable.ic_logo_okoo_short, R.drawable.ic_logo_okoo_long, R.string.logo_okoo, R.drawable.ic_logo_okoo_round_square),
    SLASH(R.drawable.ic_logo_slash_short, R.drawable.ic_logo_slash_long, R.string.logo_slash),
    SPORT(R.drawable.ic_logo_sport_short, R.drawable.ic_logo_sport_long, R.string.logo_sport),
    SERIES(R.drawable.ic_logo_series_short, R.drawable.ic_logo_series_long, R.string.logo_series),
    DOCUMENTARY(R.drawable.ic_logo_documentary_short, R.drawable.ic_logo_documentary_long, R.string.logo_documentary),
    ARTE(R.drawable.ic_logo_arte_short, R.drawable.ic_logo_arte_long, R.string.logo_arte),
    FRANCE_24(R.drawable.ic_logo_france24_short, R.drawable.ic_logo_france24_long, R.string.logo_france24),
    TV5_MONDE(R.drawable.ic_logo_tv5monde_short, R.drawable.ic_logo_tv5monde_long, R.string.logo_tv5monde),
    LCP(R.drawable.ic_logo_lcp_short, R.drawable.ic_logo_lcp_long, R.string.logo_lcp),
    PUBLIC_SENAT(R.drawable.ic_logo_publicsenat_short, R.drawable.ic_logo_publicsenat_long, R.string.logo_publicsenat),
    /**
     * Has its own short logo, long logo and label, separate from those of the two entries just
     * above it.
     */
    LCP_PUBLIC_SENAT(R.drawable.ic_logo_lcppublicsenat_short, R.drawable.ic_logo_lcppublicsenat_long, R.string.logo_lcppublicsenat),
    INA(R.drawable.ic_logo_ina_short, R.drawable.ic_logo_ina_long, R.string.logo_ina),
    ICI(R.drawable.ic_logo_ici_short, R.drawable.ic_logo_ici_long, R.string.logo_ici),
    MIEUX_TV(R.drawable.ic_logo_mieuxtv_short, R.drawable.ic_logo_mieuxtv_long, R.string.logo_mieuxtv),
    /**
     * The semicolon after the last entry is required because the enum declares members after its
     * entries.
     */
    ROLAND_GARROS(R.drawable.ic_logo_rolandgarros_short, R.drawable.ic_logo_rolandgarros_long, R.string.logo_rolandgarros);

    /** The name read out for the logo. */
    @get:StringRes
    val contentDescriptionResId: Int get() = labelResId

    /** The colour behind the logo on channel cards and headers. */
    val background: Color get() = Color.Black
}
