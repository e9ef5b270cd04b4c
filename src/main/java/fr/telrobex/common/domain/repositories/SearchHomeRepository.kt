/*
 * Search home page with or without partners, and a kids variant returned as a playlist chosen by
 * age.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section

interface SearchHomeRepository {
    suspend fun getSearchHomePage(withPartners: Boolean): Page?
    suspend fun getSearchHomePageForKids(age: Int): Section.Playlist?
}
