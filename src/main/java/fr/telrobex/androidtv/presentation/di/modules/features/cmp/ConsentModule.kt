/*
 * Wires the consent chain: the app's ContentResolver feeds ConsentDetailProviderImpl, which backs
 * ConsentRepositoryImpl, which backs ResolveConsentUseCase. All three are factories, so each
 * lookup builds a fresh chain.
 */
package fr.telrobex.androidtv.presentation.di.modules.features.cmp

import fr.telrobex.cmp.bouygues.ResolveConsentUseCase
import fr.telrobex.cmp.bouygues.data.repository.ConsentDetailProvider
import fr.telrobex.cmp.bouygues.data.repository.ConsentDetailProviderImpl
import fr.telrobex.cmp.bouygues.data.repository.ConsentRepository
import fr.telrobex.cmp.bouygues.data.repository.ConsentRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val consentModule = module {
    // androidContext() throws unless startKoin registered an Android context.
    factory<ConsentDetailProvider> { ConsentDetailProviderImpl(androidContext().contentResolver) }
    factory<ConsentRepository> { ConsentRepositoryImpl(get<ConsentDetailProvider>()) }
    factory { ResolveConsentUseCase(get<ConsentRepository>()) }
}
