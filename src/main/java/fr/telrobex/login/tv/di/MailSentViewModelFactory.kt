/*
 * Creates MailSentViewModel instances. Each one combines its own saved state, taken from the
 * creation extras, with a resources provider, a tracking repository and the login navigation, all
 * built once per factory. The navigation is read when the factory is constructed, so
 * LoginNavigationModule must be initialised beforehand.
 */
package fr.telrobex.login.tv.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingRepositoryImpl
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.utils.ResourcesProvider
import fr.telrobex.login.tv.view.resetPassword.mailsent.MailSentViewModel
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass

class MailSentViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val resourcesProvider = ResourcesProvider(context)
    private val loginNavigation: LoginNavigation = LoginNavigationModule.loginNavigation
    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepositoryFactory(context),
        TrackingPianoFactory.getInstance(context),
        PianoMapper()
    )

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // createSavedStateHandle needs the extras to carry the saved-state registry owner and
        // ViewModel store owner keys, and throws if either is missing. Each create call gets its
        // own handle.
        val savedStateHandle = extras.createSavedStateHandle()

        return MailSentViewModel(
            savedStateHandle,
            resourcesProvider,
            trackingRepository,
            Dispatchers.Default,
            loginNavigation
        ) as T
    }
}
