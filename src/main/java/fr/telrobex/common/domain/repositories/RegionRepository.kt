package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page

/**
 * Adds region calls on top of PageRepository for DynamicPage.
 */
interface RegionRepository : PageRepository<Page.DynamicPage> {
    /**
     * Récupération d'une page de région
     */
    @AnyThread
    suspend fun getRegionPage(region: String, regionLocation: RegionLocation): Page.DynamicPage?

    /**
     * Récupération des éléments de la home des régions
     */
    @AnyThread
    suspend fun getRegions(regionLocation: RegionLocation): List<Item.Region>?
}
