/*
 * Turns a deserialized collection page into the domain CollectionPage, and hands both item and
 * section conversion to the transformer.
 */
package fr.telrobex.androidtv.collections.data

import fr.telrobex.androidtv.collections.data.model.JsonCollectionPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.utils.playlists

class CollectionPageMapper(private val transformer: JsonSectionTransformer) {

    fun map(collectionPage: JsonCollectionPage): Page.CollectionPage? {
        // If no collection can be extracted from the item, the whole page maps to null and the
        // playlists are never converted; otherwise markerPiano comes from the extracted
        // collection.
        return transformer.extractCollection(collectionPage.item)?.let { collection ->
            Page.CollectionPage(
                label = collectionPage.label,
                collections = transformer.getSectionList(collectionPage.jsonPlaylists).playlists(),
                markerPiano = collection.markerPiano,
                item = collection
            )
        }
    }
}
