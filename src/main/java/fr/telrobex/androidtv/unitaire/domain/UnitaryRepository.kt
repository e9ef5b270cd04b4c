/*
 * Page repository for unitary pages that adds a lookup by id, where null means no page was found.
 */
package fr.telrobex.androidtv.unitaire.domain

import androidx.annotation.AnyThread

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PageRepository

interface UnitaryRepository : PageRepository<Page.UnitaryPage> {

    @AnyThread
    suspend fun getPage(id: Int): Page.UnitaryPage?
}
