package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.NpsViewModel

/**
 * Dagger module of the phone View layer; NpsModule.kt holds the Koin modules.
 */
@Module
class NpsModule(private val activity: AppCompatActivity) {

    @Provides
    fun provideViewModel(factory: NpsViewModelFactory): NpsViewModel =
        ViewModelProvider(activity, factory)[NpsViewModel::class.java]
}
