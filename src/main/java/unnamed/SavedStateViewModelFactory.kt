/*
 * Creates ViewModels for a saved-state owner. It builds one tracking repository from the context
 * when the factory is constructed, and every ViewModel it creates shares that repository.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The repository is built eagerly, once per factory, from the storage, settings and event
     * mapper.
     */
    private val dependencies: TrackingRepository = TrackingRepositoryImpl(
        TrackingStorage.create(context),
        TrackingSettings.from(context),
        TrackingEventMapper()
    )

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // A BlockedAccountViewModel on the shared repository is returned whatever modelClass is
        // asked for. The key and handle are not used.
        return BlockedAccountViewModel(dependencies) as T
    }
}
