/*
 * Content item by integer id, callable from any thread, and its custom variables as a nullable
 * string map.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item

interface VideoContentRepository {
    @AnyThread
    suspend fun getContent(id: Int): Item?

    suspend fun getContentCustomVariable(id: Int): Map<String, String>?
}
