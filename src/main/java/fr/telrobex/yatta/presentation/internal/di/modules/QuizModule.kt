/*
 * Koin module binding the quiz player repository interface to its implementation and supplying a
 * use case built on it; both are factories.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.domain.QuizPlayerUseCase
import fr.telrobex.common.domain.repositories.QuizPlayerRepository
import fr.telrobex.yatta.presentation.view.views.player.QuizPlayerRepositoryImpl
import org.koin.dsl.module

val quizModule = module {
    factory<QuizPlayerRepository> { QuizPlayerRepositoryImpl(get(), get()) }
    factory { QuizPlayerUseCase(get()) }
}
