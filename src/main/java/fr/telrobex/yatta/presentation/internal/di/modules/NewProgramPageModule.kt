/*
 * Dagger module for one program page: it exposes the program code and optional deep link as
 * injectable values, creates the Retrofit service for page metadata, and obtains the tabs view
 * model from a ViewModelProvider tied to the given fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.ProgramPageMetaRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.page.TabsPageViewModel
import fr.telrobex.yatta.presentation.presenter.program.TabsProgramPageViewModel

import retrofit2.Retrofit

@Module
class NewProgramPageModule(private val programCode: String,
                              private val deepLinkUrl: String?,
                              private val fragment: Fragment) {
    @Provides
    fun provideProgramCode() = programCode

    @Provides
    fun provideDeepLinkUrl() = deepLinkUrl

    @Provides
    fun provideTabsProgramPageApiService(retrofit: Retrofit): ProgramPageMetaRepositoryImpl.ProgramPageMetaApiService = retrofit.create(ProgramPageMetaRepositoryImpl.ProgramPageMetaApiService::class.java)

    /**
     * ViewModelProvider keeps the model in the fragment's store, so the factory only runs when
     * none exists yet and later injections get the same TabsProgramPageViewModel.
     */
    @Provides
    fun provideViewModel(factory: NewProgramPageViewModelFactory): TabsPageViewModel = ViewModelProvider(fragment, factory).get(TabsProgramPageViewModel::class.java)
}
