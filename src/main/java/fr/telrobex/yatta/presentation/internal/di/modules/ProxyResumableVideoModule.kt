/*
 * Gives Dagger a ResumableVideoViewModel tied to the activity passed in.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.video.ResumableVideoViewModel

@Module
class ProxyResumableVideoModule(private val activity:FragmentActivity) {
    @Provides
    fun provideViewModel(factory: ResumableVideoViewModelFactory): ResumableVideoViewModel {
        // The factory runs only if the activity holds no instance yet; later requests get the
        // stored one.
        return ViewModelProvider(activity, factory).get(ResumableVideoViewModel::class.java)
    }

}
