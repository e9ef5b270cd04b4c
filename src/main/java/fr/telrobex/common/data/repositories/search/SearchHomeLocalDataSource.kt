/*
 * Extends InMemoryLocalDataSource with Page as its value type and adds nothing else.
 */
package fr.telrobex.common.data.repositories.search

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class SearchHomeLocalDataSource : InMemoryLocalDataSource<Page>()
