/*
 * Chooses the creation extras for a view-model owner. Owners that supply a default factory use its
 * default extras, and all others get the empty set.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Composable
public fun defaultExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras = when (viewModelStoreOwner) {
  is HasDefaultViewModelProviderFactory -> viewModelStoreOwner.defaultViewModelCreationExtras
  else -> CreationExtras.Empty
}
