/*
 * Turns a live JSON page into a unitary page using the section transformer, and returns null
 * unless the page item extracts to an Item.Unitaire.
 */
package fr.telrobex.androidtv.unitaire.data

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.models.mapToMarker
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page

class UnitaryPageMapper(private val sectionTransformer: JsonSectionTransformer) {
    fun map(page: JsonPage.JsonLivePage): Page.UnitaryPage? {
        // A missing label becomes an empty string instead of failing the mapping.
        val label = page.label ?: ""
        val collections = sectionTransformer.getSectionList(page.collections)
        // Stays null when either the item or its marker is absent.
        val unitary = page.item?.markerPiano?.mapToMarker()
        // Only pages whose video is a unitary item can be mapped
        val live = page.item?.let { sectionTransformer.extractVideo(it) as? Item.Unitaire } ?: return null
        return Page.UnitaryPage(label, collections, "", live, unitary)
    }
}
