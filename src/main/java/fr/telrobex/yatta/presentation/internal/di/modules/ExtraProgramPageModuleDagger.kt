/*
 * Supplies an extra programme page's graph with its programme URL as a String, an
 * ExtraProgramPageApiService made on the graph's Retrofit, and the fragment's
 * ExtraProgramPageViewModel exposed as PageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageApiService
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel
import fr.telrobex.yatta.presentation.presenter.program.ExtraProgramPageViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; ExtraProgramPageModule.kt holds the Koin
 * module of this name.
 */
@Module
class ExtraProgramPageModule(private val programUrl: String, private val fragment: Fragment) {

    @Provides
    fun provideProgramUrl(): String = programUrl

    @Provides
    fun provideExtraProgramPageApiService(retrofit: Retrofit): ExtraProgramPageApiService = retrofit.create(ExtraProgramPageApiService::class.java)

    /**
     * The fragment's ViewModelStore keeps the view model, so a second injection into the same
     * fragment returns the existing instance and skips the factory.
     */
    @Provides
    fun provideViewModel(factory: ExtraProgramPageViewModelFactory): PageViewModel =
        ViewModelProvider(fragment, factory)[ExtraProgramPageViewModel::class.java]
}
