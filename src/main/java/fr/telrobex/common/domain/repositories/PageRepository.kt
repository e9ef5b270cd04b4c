/*
 * Keyed page store that exposes a StateFlow map of pages, with a suspending update that takes a
 * key and a page.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Page
import kotlinx.coroutines.flow.StateFlow

interface PageRepository<T : Page> {

    val pages: StateFlow<Map<Any, T>>

    @AnyThread
    suspend fun update(key: Any, page: T)

}
