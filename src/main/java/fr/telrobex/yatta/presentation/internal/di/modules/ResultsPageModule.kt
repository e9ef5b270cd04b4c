/*
 * Supplies a ResultsPageViewModel scoped to the given fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.result.ResultsPageViewModel

@Module
class ResultsPageModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: ResultsPageViewModelFactory): ResultsPageViewModel {
        // The factory runs only on the fragment's first request; later ones, including after
        // recreation, reuse the stored model.
        return ViewModelProvider(fragment, factory).get(ResultsPageViewModel::class.java)
    }
}
