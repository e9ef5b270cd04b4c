/*
 * Registers the kids screen's view model and mapper with Koin, which supplies their constructor
 * arguments.
 */
package fr.telrobex.androidtv.kids.presentation

import fr.telrobex.androidtv.kids.KidsMapper
import fr.telrobex.androidtv.kids.KidsViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val kidsPresentationModule = module {
    viewModelOf(::KidsViewModel)
    // factoryOf builds a new mapper on every injection.
    factoryOf(::KidsMapper)
}
