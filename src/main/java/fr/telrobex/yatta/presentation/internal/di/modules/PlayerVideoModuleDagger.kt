package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel
import fr.telrobex.yatta.presentation.presenter.player.WatchingVideoTimer

/**
 * Dagger module of the phone View player screens (cast controls, player page); PlayerVideoModule.kt
 * holds the Koin module of this name. owner is the activity or fragment that keeps the view model.
 */
@Module
class PlayerVideoModule(private val owner: ViewModelStoreOwner) {

    @Provides
    fun provideWatchVideoTimer(): WatchingVideoTimer = WatchingVideoTimer()

    @Provides
    fun provideViewModel(factory: PlayerVideoViewModelFactory): PlayerVideoViewModel =
        ViewModelProvider(owner, factory)[PlayerVideoViewModel::class.java]
}
