/*
 * Supplies a fragment's page ViewModel and a Retrofit-backed API service. The ViewModel is looked
 * up in the fragment's ViewModelStore, so repeated calls on one fragment return the same
 * OverseasPageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.data.repositories.PremiereChannelPageRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.channel.OverseasPageViewModel
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import retrofit2.Retrofit

class OverseasPageModule(private val fragment: Fragment) {

    /**
     * The ViewModel is returned as the PageViewModel supertype, so callers see only the shared
     * page API.
     */
    fun provideViewModel(factory: OverseasPageViewModelFactory): PageViewModel {
        return ViewModelProvider(fragment, factory).get(OverseasPageViewModel::class.java)
    }

	fun provideProgramPageApiService(retrofit: Retrofit): PremiereChannelPageRepositoryImpl.PremierePageApiService {
		return retrofit.create(PremiereChannelPageRepositoryImpl.PremierePageApiService::class.java)
	}
}
