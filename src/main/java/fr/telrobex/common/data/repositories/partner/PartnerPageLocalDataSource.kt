/*
 * Holds partner pages in memory, with all behaviour inherited from InMemoryLocalDataSource.
 */
package fr.telrobex.common.data.repositories.partner

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class PartnerPageLocalDataSource : InMemoryLocalDataSource<Page.PartnerPage>()
