/*
 * Declares an in-memory local data source typed to dynamic pages, inheriting all behaviour.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class RegionPageLocalDataSource : InMemoryLocalDataSource<Page.DynamicPage>()
