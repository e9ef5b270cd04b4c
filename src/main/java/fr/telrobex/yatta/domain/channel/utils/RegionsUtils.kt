/*
 * Maps a region path key to the drawable resource of that region's image.
 */
package fr.telrobex.yatta.domain.channel.utils

import androidx.annotation.DrawableRes

import fr.telrobex.pluzz.R

object RegionsUtils {
    @DrawableRes
    fun getRegionImage(regionPath: String): Int? {
        // Adding a region needs both a branch here and its drawable resource, since this table is
        // the only link between keys and images.
        return when (regionPath) {
            "la1ere_wallis-et-futuna" -> R.drawable.img_region_om_wallis_et_futuna
            "la1ere_saint-pierre-et-miquelon" -> R.drawable.img_region_om_st_pierre_et_miquelon
            "france-3_centre-val-de-loire" -> R.drawable.img_region_centre_val_de_loire
            "france-3_corse-viastella" -> R.drawable.img_region_corse
            "la1ere_guyane" -> R.drawable.img_region_om_guyane
            "france-3_bretagne" -> R.drawable.img_region_bretagne
            "la1ere_mayotte" -> R.drawable.img_region_om_mayotte
            "la1ere_reunion" -> R.drawable.img_region_om_reunion
            "france-3_nouvelle-aquitaine" -> R.drawable.img_region_nouvelle_aquitaine
            "france-3_occitanie" -> R.drawable.img_region_occitanie
            "la1ere_guadeloupe" -> R.drawable.img_region_om_guadeloupe
            "france-3_pays-de-la-loire" -> R.drawable.img_region_pays_de_la_loire
            "france-3_grand-est" -> R.drawable.img_region_grand_est
            "la1ere_nouvelle-caledonie" -> R.drawable.img_region_om_nouvelle_caledonie
            "france-3_hauts-de-france" -> R.drawable.img_region_hauts_de_france
            "france-3_bourgogne-franche-comte" -> R.drawable.img_region_bourgogne
            "france-3_auvergne-rhone-alpes" -> R.drawable.img_region_auvergne
            "la1ere_polynesie" -> R.drawable.img_region_om_polynesie
            "france-3_paris-ile-de-france" -> R.drawable.img_region_paris
            "france-3_provence-alpes-cote-d-azur" -> R.drawable.img_region_provence
            "la1ere_martinique" -> R.drawable.img_region_om_martinique
            "france-3_normandie" -> R.drawable.img_region_normandie
            else -> null
        }
    }
}
