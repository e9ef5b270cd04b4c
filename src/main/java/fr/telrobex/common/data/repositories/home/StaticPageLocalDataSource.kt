/*
 * Keeps static pages in memory through the generic in-memory data source.
 */
package fr.telrobex.common.data.repositories.home

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class StaticPageLocalDataSource : InMemoryLocalDataSource<Page.StaticPage>()
