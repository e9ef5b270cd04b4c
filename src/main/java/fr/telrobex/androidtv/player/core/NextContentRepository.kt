/*
 * Looks up the item following a video; null means none available.
 */
package fr.telrobex.androidtv.player.core

import fr.telrobex.common.domain.Item

interface NextContentRepository {

    suspend fun getNextContent(programPath: String, videoId: String): Item?
}
