/*
 * Playback content page Koin module; it only includes contentPageProgramDataModule and declares no
 * bindings itself.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.internal.di.modules.content.contentPageProgramDataModule
import org.koin.dsl.module

val playbackContentPagePresentationModule = module {
    includes(contentPageProgramDataModule)
}
