/*
 * Turns a content response into playlist sections by copying each collection's type, items and
 * label into a JsonPlaylist; no other fields carry over.
 */
package fr.telrobex.androidtv.common.data

import fr.telrobex.common.data.models.JsonContentWithCollection
import fr.telrobex.common.data.models.JsonSection.JsonPlaylist

class JsonContentWithCollectionTransformer {
    /**
     * Returns null when the content has no collections, and an empty list when the collections
     * list is empty.
     */
    fun getJsonPlaylists(content: JsonContentWithCollection): List<JsonPlaylist>? =
        content.collections?.map { playlistResponse ->
            JsonPlaylist(
                type = playlistResponse.type,
                items = playlistResponse.items,
                label = playlistResponse.label,
            )
        }
}
