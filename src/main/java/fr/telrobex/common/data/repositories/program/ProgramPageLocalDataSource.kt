/*
 * Keeps ProgramPage objects in memory through the generic InMemoryLocalDataSource behaviour.
 */
package fr.telrobex.common.data.repositories.program

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page.ProgramPage

class ProgramPageLocalDataSource : InMemoryLocalDataSource<ProgramPage>()
