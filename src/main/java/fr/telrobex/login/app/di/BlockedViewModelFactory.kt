/*
 * Builds the view model for the blocked-account screen. One tracking repository is created when
 * the factory is constructed, from the user local repository, the tracking instance for this
 * context and a PianoMapper, and that same repository is handed to every BlockedAccountViewModel
 * the factory creates.
 */
package fr.telrobex.login.app.di

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import fr.telrobex.login.app.view.ui.blocked.BlockedAccountViewModel
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingRepositoryImpl

internal class BlockedViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    private val trackingRepository: TrackingRepository =
        TrackingRepositoryImpl(userLocalRepositoryFactory(context), TrackingPianoFactory.getInstance(context), PianoMapper())

    /**
     * The key, handle and modelClass are ignored, so callers must ask only for
     * BlockedAccountViewModel; the unchecked cast would otherwise fail where the result is used.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = BlockedAccountViewModel(trackingRepository) as T
}
