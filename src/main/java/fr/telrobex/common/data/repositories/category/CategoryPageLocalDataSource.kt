/*
 * Binds the generic InMemoryLocalDataSource to Page.CategoryPage without adding any members.
 */
package fr.telrobex.common.data.repositories.category

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class CategoryPageLocalDataSource : InMemoryLocalDataSource<Page.CategoryPage>()
