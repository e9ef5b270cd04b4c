/*
 * Creates the wall connection view model. Event storage, tracking and navigation are built once
 * per factory and shared by every view model it creates. A SavedStateHandle is derived from the
 * creation extras on each call, so every view model gets state tied to its own owner.
 */
package fr.telrobex.login.tv.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingRepositoryImpl
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.view.wall.WallConnexionViewModel
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers

internal class WallConnexionViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Built from the application context, unlike the tracking repository below, which receives the
     * context as passed in.
     */
    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)
    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepositoryFactory(context),
        TrackingPianoFactory.getInstance(context),
        PianoMapper(),
    )
    private val loginNavigation: LoginNavigation = LoginNavigationModule.loginNavigation

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // createSavedStateHandle throws unless the extras carry the saved-state registry owner and
        // view model store owner keys, so this needs a ViewModelProvider that supplies them; only
        // the IO dispatcher is injected.
        return WallConnexionViewModel(extras.createSavedStateHandle(), eventRepository, trackingRepository, loginNavigation, Dispatchers.IO) as T
    }
}
