/*
 * Specializes InMemoryLocalDataSource for a nullable LateralMenu, adding no members of its own.
 */
package fr.telrobex.androidtv.main.menu

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.LateralMenu

class LateralMenuLocalDataSource : InMemoryLocalDataSource<LateralMenu?>()
