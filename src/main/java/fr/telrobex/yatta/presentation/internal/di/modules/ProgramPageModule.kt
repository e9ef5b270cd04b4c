/*
 * Koin factories for the program page; each lookup builds a fresh transformer or mapper.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.presenter.program.ButtonPlaybackUiStateMapper
import fr.telrobex.yatta.presentation.presenter.program.ProgramItemTransformer
import org.koin.dsl.module

val programPagePresentationModule = module {
    factory {
        ProgramItemTransformer()
    }
    factory {
        // get() resolves the mapper's one dependency by type from the loaded modules.
        ButtonPlaybackUiStateMapper(get())
    }
}
