/*
 * Binds the generic InMemoryLocalDataSource to Page.DynamicPage without adding any members.
 */
package fr.telrobex.common.data.repositories.channel

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class ChannelPageLocalDataSource : InMemoryLocalDataSource<Page.DynamicPage>()
