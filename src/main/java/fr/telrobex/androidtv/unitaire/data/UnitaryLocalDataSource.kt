/*
 * Specializes InMemoryLocalDataSource to unitary pages without adding any members.
 */
package fr.telrobex.androidtv.unitaire.data

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Page

class UnitaryLocalDataSource : InMemoryLocalDataSource<Page.UnitaryPage>()
