/*
 * Holds subcategory pages in memory by inheriting the generic in-memory local data source without
 * changes.
 */
package fr.telrobex.common.data.repositories.subcategory

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class SubcategoryPageLocalDataSource : InMemoryLocalDataSource<Page.SubCategoryPage>()
