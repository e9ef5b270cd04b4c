/*
 * Supplies the login event view model with its two stores. An event repository, built on the
 * application context, and a token repository are created once per factory. Both are shared by
 * every LoginEventViewModel the factory makes.
 */
package fr.telrobex.login.app.di

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.di.tokenRepositoryFactory

internal class LoginEventViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)
    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)

    /**
     * Ignores key, handle and modelClass, so only LoginEventViewModel may be requested; any other
     * class makes the unchecked cast fail at the caller.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        LoginEventViewModel(
            eventRepository,
            tokenRepository,
        ) as T
}
