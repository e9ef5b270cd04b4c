/*
 * Specializes the generic in-memory data source to collection pages, adding no members of its own.
 */
package fr.telrobex.androidtv.collections.data

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class CollectionLocalDataSource : InMemoryLocalDataSource<Page.CollectionPage>()
