/*
 * Registers with Koin, without eager creation at start, one shared age-selection repository and a
 * view model factory. The repository is built from a Retrofit service, the platform, a local
 * repository and a JSON section transformer.
 */
package fr.telrobex.androidtv.ageselection.presentation

import fr.telrobex.androidtv.ageselection.AgeSelectionViewModel
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.repositories.AgeSelectionApiService
import fr.telrobex.common.data.repositories.AgeSelectionRepositoryImpl
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.repositories.local.LocalAgeSelectionRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

val ageSelectionPresentationModule = module(createdAtStart = false) {
    single<AgeSelectionRepository> { createAgeSelectionRepository() }
    // Koin resolves each get() by parameter type, so every one of the six constructor parameter
    // types needs a definition, including the repository singleton above.
    viewModel { AgeSelectionViewModel(get(), get(), get(), get(), get(), get()) }
}

private fun Scope.createAgeSelectionRepository(): AgeSelectionRepository {
    // The API interface comes from the shared Retrofit proxy instead of being a Koin definition of
    // its own.
    val service = getRetrofitProxy().create(AgeSelectionApiService::class.java)
    val platform = getPlatform()
    val repository = get<LocalAgeSelectionRepository>()
    val transformer = get<JsonSectionTransformer>()
    return AgeSelectionRepositoryImpl(service, platform, repository, transformer)
}
