/*
 * Gates player, bookmark and like/dislike actions behind login. When the user is not connected,
 * requireLogin stores the caller's callback in one shared slot and navigates to the LoginRequired
 * screen. A collector launched at construction watches the authentication state from the event
 * repository, pops the login stack once authenticated, and hands each state to the stored
 * callback. A later requireLogin replaces a pending callback, and clearAction drops it.
 */
package fr.telrobex.androidtv.login.domain

import androidx.annotation.VisibleForTesting
import fr.telrobex.androidtv.login.domain.LoginRequiredArguments.Bookmark
import fr.telrobex.androidtv.login.domain.LoginRequiredArguments.LikeDislike
import fr.telrobex.androidtv.login.domain.LoginRequiredArguments.Player
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@Suppress("MaxLineLength")
class ExecuteActionWhichRequiredLoginUseCase(
    eventRepository: EventRepository,
    dispatcherProvider: DispatcherProvider,
    private val navigator: Navigator,
    private val loginRepository: LoginRepository,
    private val canStartPlayerUseCase: CanStartPlayerUseCase,
) {

    private val dispatcher = dispatcherProvider.default

    /**
     * True only when the latest event's state is AUTHENTICATED; a null event maps to false.
     */
    private val authenticatedState: Flow<Boolean> = eventRepository.events
        .map { it?.currentState == EventState.AUTHENTICATED }
        .flowOn(dispatcher)

    // Pairs the state seen at start (already connected or not) with every later state
    @VisibleForTesting
    val connectedStates: Flow<Pair<Boolean, Boolean>> =
        flow { emit(authenticatedState.firstOrNull() ?: false) }
            .transformLatest { waitingForConnection -> emitAll(authenticatedState.map { waitingForConnection to it }) }
            .flowOn(dispatcher)

    private val connectedStatesWithActions = connectedStates
        .onEach { (waitingForConnection, connected) ->
            if (connected) {
                // The delay runs only when the first state seen was not authenticated, meaning the
                // login happened during this collection. Popping then waits
                // CONNECT_SUCCESS_ANIMATION_DURATION; a user already authenticated at start is
                // popped at once.
                if (!waitingForConnection) delay(CONNECT_SUCCESS_ANIMATION_DURATION)
                // Pops back to the login root route, including that route itself.
                popToLoginRoot()
            }
            // Runs on every emission, connected or not, so a non-authenticated state after login
            // was required hands false to the pending callback.
            // Taken and cleared before the call, so a stored callback fires at most once.
            val callback = synchronized(this) { onAuthenticatedCallback.also { onAuthenticatedCallback = null } }
            callback?.invoke(connected)
        }
        .flowOn(dispatcher)

    init {
        // The collection lives in its own scope with a SupervisorJob and starts as the object is
        // built. The job is not kept, so the shown code never cancels it.
        CoroutineScope(SupervisorJob()).launch {
            connectedStatesWithActions.collect()
        }
    }

    @Volatile
    private var onAuthenticatedCallback: (suspend (Boolean) -> Unit)? = null

    suspend fun startPlayerAction(
        isLoginRequired: Boolean,
        onAuthenticating: suspend () -> Unit = {},
        onAuthenticated: suspend (Boolean) -> Unit,
    ) {
        // A true result runs the callback at once with true. A false result calls onAuthenticating
        // first, then requireLogin with Player arguments, which may still call back immediately if
        // the repository reports the user as connected.
        return when (canStartPlayerUseCase(isLoginRequired)) {
            true -> onAuthenticated(true)
            false -> {
                onAuthenticating()
                requireLogin(onAuthenticated, Player)
            }
        }
    }

    /**
     * Connection is read from the login repository here, not from the event flow that drives the
     * callback.
     */
    suspend fun isUserConnected(): Boolean = loginRepository.getLoginUserAsync().isConnected

    suspend fun requireLogin(
        onAuthenticated: suspend (Boolean) -> Unit,
        arguments: LoginRequiredArguments,
    ) {
        if (!isUserConnected()) {
            // This overwrites any pending callback, and the earlier one is then never invoked.
            synchronized(this) { onAuthenticatedCallback = onAuthenticated }
            navigator.goTo(
                NavigatorItem.ItemSafeType(
                    screen = TVNavigationScreen.LoginRequired(
                        titleRes = arguments.title,
                        subtitleRes = arguments.subtitle,
                        feature = arguments.feature.value,
                    ),
                ),
            )
        } else {
            onAuthenticated(true)
        }
    }

    /**
     * Chooses the Program or Video bookmark arguments for the login screen's title, subtitle and
     * feature.
     */
    suspend fun bookmarkAction(
        isProgram: Boolean,
        onAuthenticated: suspend (Boolean) -> Unit,
    ) = requireLogin(
        onAuthenticated,
        if (isProgram) Bookmark.Program else Bookmark.Video,
    )

    suspend fun likeDislikeAction(
        isProgram: Boolean,
        onAuthenticated: suspend (Boolean) -> Unit,
    ) = requireLogin(
        onAuthenticated,
        if (isProgram) LikeDislike.Program else LikeDislike.Video,
    )

    /**
     * After this, later authentication states still pop the stack but invoke no callback.
     */
    fun clearAction() {
        onAuthenticatedCallback = null
    }

    @VisibleForTesting
    fun popToLoginRoot() {
        navigator.popBackStack(
            NavigatorItem.PopBackStack.Properties(
                popupTo = NavigatorItem.PopBackStack.Properties.PopUpTo.Route(
                    route = LoginTvNavigationScreen.Root.route,
                ),
                popupToInclusive = true,
            ),
        )
    }

    companion object {
        /**
         * Milliseconds, passed to delay before popping after a fresh login.
         */
        const val CONNECT_SUCCESS_ANIMATION_DURATION = 2500L
    }
}
