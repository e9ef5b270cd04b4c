/*
 * Keeps region DynamicPage objects in memory through the generic InMemoryLocalDataSource.
 */
package fr.telrobex.common.data.repositories.region

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page.DynamicPage

class RegionPageLocalDataSource : InMemoryLocalDataSource<DynamicPage>()
