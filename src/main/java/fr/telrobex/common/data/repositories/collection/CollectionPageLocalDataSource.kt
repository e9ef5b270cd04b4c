/*
 * In-memory store for Page values, adding nothing to the generic in-memory source.
 */
package fr.telrobex.common.data.repositories.collection

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class CollectionPageLocalDataSource : InMemoryLocalDataSource<Page>()
