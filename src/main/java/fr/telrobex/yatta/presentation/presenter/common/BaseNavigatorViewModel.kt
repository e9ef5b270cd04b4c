/*
 * Base view model that hands the navigator's scroll-position flow to screens, which collect it to
 * scroll lists or grids to an index.
 */
package fr.telrobex.yatta.presentation.presenter.common

import androidx.lifecycle.ViewModel
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.flow.SharedFlow

abstract class BaseNavigatorViewModel(
    navigator: NavigatorTypeSafe
) : ViewModel() {
    private val scrollToPosition: SharedFlow<Int?> = navigator.scrollPosition

    val scrollToPositionState: SharedFlow<Int?>
        get() = scrollToPosition
}
