/*
 * Provides the channels tab's view model through ViewModelProvider scoped to the given fragment,
 * so it is reused while that fragment's store lives.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel

@Module
class ChannelsTabModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: ChannelsTabViewModelFactory): ChannelsTabViewModel {
        return ViewModelProvider(fragment, factory)[ChannelsTabViewModel::class.java]
    }
}
