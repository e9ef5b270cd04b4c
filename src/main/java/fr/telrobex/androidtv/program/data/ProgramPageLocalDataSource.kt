/*
 * Keeps program pages in memory, adding nothing to the shared in-memory data source.
 */
package fr.telrobex.androidtv.program.data

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class ProgramPageLocalDataSource : InMemoryLocalDataSource<Page.ProgramPage>()
