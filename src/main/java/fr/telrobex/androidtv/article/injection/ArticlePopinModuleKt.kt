/*
 * Registers the article pop-in view model in its own Koin module, apart from
 * articlePresentationModule, so it must be loaded on its own.
 */
package fr.telrobex.androidtv.article.injection

import fr.telrobex.androidtv.article.presentation.popin.ArticlePopInViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

val articlePopInPagePresentationModule: Module = module(createdAtStart = false) {
    viewModelOf(::ArticlePopInViewModel)
}
