/*
 * In-memory store for event pages, adding nothing to the generic in-memory source.
 */
package fr.telrobex.common.data.repositories.event

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class EventPageLocalDataSource : InMemoryLocalDataSource<Page.EventPage>()
