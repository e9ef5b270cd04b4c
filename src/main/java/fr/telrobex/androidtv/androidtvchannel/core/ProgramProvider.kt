/*
 * Contract for adding stored items to a channel and deleting videos by id.
 */
package fr.telrobex.androidtv.androidtvchannel.core

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

interface ProgramProvider {

    fun addItemsToChannel(items: List<AndroidTvItem>)

    fun deleteVideosFromChannel(ids: List<Long>)

}
