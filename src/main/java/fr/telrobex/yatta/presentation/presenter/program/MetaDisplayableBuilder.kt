/*
 * Turns a MetaItem into the ordered list of metadata items shown for a program or a single title,
 * and any other or null item gives an empty list. Each branch adds, when present, the first
 * subcategory, the production year, the first production country, then an episode count or a
 * duration, and appends Prime last when flagged.
 */
package fr.telrobex.yatta.presentation.presenter.program

import android.content.res.Resources

import fr.telrobex.common.data.transformers.MetaItem
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.meta.MetaDisplayable
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils

class MetaDisplayableBuilder(private val resources: Resources) {

    fun getDisplayable(meta: MetaItem?) : List<MetaDisplayable> =
        when (meta) {
            is MetaItem.MetaProgram -> getDisplayableProgram(meta)
            is MetaItem.MetaUnitaire -> getDisplayableUnitaire(meta)
            else -> emptyList()
        }


    /**
     * Only the first subcategory and the first country are shown, and productionYear is converted
     * with toInt before display.
     */
    private fun getDisplayableProgram(metaProgram: MetaItem.MetaProgram) : List<MetaDisplayable> {
        val metaList = mutableListOf<MetaDisplayable>()
        metaProgram.subCategories.firstOrNull()
            ?.let { metaList += MetaDisplayable.Text(it) }
        metaProgram.productionYear
            ?.let { metaList += MetaDisplayable.Text(it.toInt().toString()) }
        metaProgram.productionCountry.firstOrNull()
            ?.let { metaList += MetaDisplayable.Text(it) }
        // The count is added only when above zero. It is passed twice, once to choose the plural
        // form and once as the format argument, so 1 and 12 can get different wording.
        metaProgram.numberOfEpisodes?.toInt()
            ?.let { if (it > 0)
                metaList += MetaDisplayable.Text(
                    resources.getQuantityString(
                        R.plurals.program_meta_number_of_episodes,
                        it,
                        it
                    )
                )
            }
        if (metaProgram.prime)
            metaList += MetaDisplayable.Prime

        return metaList
    }

    private fun getDisplayableUnitaire(metaUnitaire: MetaItem.MetaUnitaire) : List<MetaDisplayable> {
        val metaList = mutableListOf<MetaDisplayable>()
        // Unlike the program branch, an empty first subcategory is skipped here.
        metaUnitaire.subCategories.firstOrNull()
            ?.takeIf { it.isNotEmpty() }
            ?.let { metaList += MetaDisplayable.Text(it) }
        metaUnitaire.productionYear
            ?.let { metaList += MetaDisplayable.Text(it.toInt().toString()) }
        metaUnitaire.productionCountry.firstOrNull()
            ?.let { metaList += MetaDisplayable.Text(it) }
        // duration goes through toLong and then toInt before formatDuration builds the displayed
        // text.
        metaUnitaire.duration
            ?.let { metaList += MetaDisplayable.Text(YattaDateUtils.formatDuration(it.toLong().toInt())) }
        if (metaUnitaire.prime)
            metaList += MetaDisplayable.Prime

        return metaList
    }
}
