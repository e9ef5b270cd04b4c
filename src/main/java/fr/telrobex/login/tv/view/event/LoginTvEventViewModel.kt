package fr.telrobex.login.tv.view.event

import androidx.lifecycle.ViewModel
import fr.telrobex.login.core.data.register.local.EventRepository

/**
 * The TV login's event view model that [fr.telrobex.login.tv.di.LoginTvEventViewModelFactory]
 * builds. No file defined it; written from that factory, which hands it the event repository.
 */
class LoginTvEventViewModel(
    private val eventRepository: EventRepository,
) : ViewModel()
