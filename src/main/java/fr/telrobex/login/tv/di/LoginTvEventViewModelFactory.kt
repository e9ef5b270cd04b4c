/*
 * Supplies LoginTvEventViewModel instances that all share one event repository, built from the
 * application context when the factory is created. newLoginTvViewModelFactoryInstance is a
 * constructor shortcut.
 */
package fr.telrobex.login.tv.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.tv.view.event.LoginTvEventViewModel
import kotlin.reflect.KClass

class LoginTvEventViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)

    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        // modelClass and extras are ignored, and the result is cast unchecked to T.
        return LoginTvEventViewModel(eventRepository) as T
    }
}

fun newLoginTvViewModelFactoryInstance(context: Context) = LoginTvEventViewModelFactory(context)
