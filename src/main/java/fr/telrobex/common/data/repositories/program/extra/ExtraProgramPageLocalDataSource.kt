/*
 * Keeps extra program pages in memory through the generic InMemoryLocalDataSource, as a type
 * distinct from ProgramPageLocalDataSource.
 */
package fr.telrobex.common.data.repositories.program.extra

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page.ProgramPage

class ExtraProgramPageLocalDataSource : InMemoryLocalDataSource<ProgramPage>()
