/*
 * Supplies the program id, program code and deep link for the program video tab. It also provides
 * a Retrofit-backed GenericPageApiService and the tab's view model, built by
 * ProgramPageTabRightViewModelFactory and scoped to the given fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.data.repositories.GenericPageRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageVideoTabViewModel

import retrofit2.Retrofit

class ProgramPageVideoTabModule(
        private val programId: Int,
        private val programCode: String,
        private val deepLinkUrl: String?,
        private val fragment: Fragment) {

    fun provideProgramId(): Int {
        return programId
    }

    fun provideProgramCode(): String {
        return programCode
    }

    fun provideDeepLinkUrl(): String? {
        return deepLinkUrl
    }

    /**
     * Retrofit builds a new proxy implementation of the service interface on each call, and
     * nothing is cached here.
     */
    internal fun provideGenericPageApiService(retrofit: Retrofit): GenericPageRepositoryImpl.GenericPageApiService {
        return retrofit.create(GenericPageRepositoryImpl.GenericPageApiService::class.java)
    }

    /**
     * The view model is scoped to the fragment's ViewModelStore. Repeated calls during the
     * fragment's lifetime return the same instance, and the factory runs only on the first
     * request.
     */
    fun provideViewModel(factory: ProgramPageTabRightViewModelFactory): ProgramPageVideoTabViewModel {
        return ViewModelProvider(fragment, factory)
                .get(ProgramPageVideoTabViewModel::class.java)
    }
}
