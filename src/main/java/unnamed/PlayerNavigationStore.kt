package unnamed

import fr.telrobex.androidtv.navigation.TVNavigationScreen
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The player route that a deep link asks for (it has no URI of its own); DeeplinkActivity sets it,
 * the main screen (NewMainScreen) opens it and clears it.
 */
class PlayerNavigationStore {
    val pendingPlayer: MutableStateFlow<TVNavigationScreen.Player?> = MutableStateFlow(null)
}
