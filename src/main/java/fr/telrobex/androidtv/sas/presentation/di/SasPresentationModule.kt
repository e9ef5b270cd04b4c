/*
 * Koin module for the SAS screen: the view model takes four injected dependencies and the use case
 * takes three. The repository is one shared instance that can also be injected as SasRepository.
 */
package fr.telrobex.androidtv.sas.presentation.di

import fr.telrobex.androidtv.sas.presentation.data.SasRepository
import fr.telrobex.androidtv.sas.presentation.domain.SasRepositoryImpl
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.androidtv.sas.presentation.ui.SasViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val sasPresentationModule = module {
    // Koin resolves each get() by type when the view model is created.
    viewModel { SasViewModel(get(), get(), get(), get()) }

    // factory builds a new SasUseCase for every injection, unlike the single repository.
    factory { SasUseCase(get(), get(), get()) }

    // Registered under the implementation type and additionally bound to the interface
    single { SasRepositoryImpl(get()) } bind SasRepository::class
}
