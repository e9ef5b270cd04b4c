/*
 * Receives external deep-link and Cast intents and turns them into launches of the main activity.
 * In onCreate the Cast helper may consume the intent first. Otherwise the activity starts
 * collecting the view model's Success states, then either sends a Cast launch to the main screen
 * or parses the intent's URI. handleIntent publishes kids-mode settings from the extras, then
 * hands the path segments and the action parameter to the view model. navigateToScreens turns each
 * Success result into one started activity per screen and then finishes. The collector is always
 * started before handleIntent runs.
 */
package fr.telrobex.androidtv.deeplink.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope

import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.player.cast.CastConnectHelper
import fr.telrobex.common.domain.models.BouyguesKidsMode

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber
import unnamed.DeeplinkUriHolder
import unnamed.FeatureFlags
import unnamed.KidsModeRepositoryImpl
import unnamed.KidsModeUseCase
import unnamed.PlayerNavigationStore

/**
 * Deeplink Activity
 * Handles incoming deeplink intents and forwards them to [NewMainActivity].
 */
class DeeplinkActivity : FragmentActivity() {
    private val deeplinkViewModel: DeeplinkViewModel by viewModel()
    /**
     * The Cast helper sees each intent first in onCreate, and its media status modifier is cleared
     * before an ordinary deep link is handled.
     */
    private val appComponent: CastConnectHelper by inject()
    private val kidsModeUseCase: KidsModeUseCase by inject()
    /**
     * Shared holders written only by the Player branch of navigateToScreens.
     */
    private val uriHolder: DeeplinkUriHolder by inject()
    private val playerStoreHolder: PlayerNavigationStore by inject()

    /**
     * Opens the main activity in a new task and discards any existing back stack.
     */
    fun createMainIntent() = Intent(this, NewMainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    /**
     * Sends the built URI as ACTION_VIEW data to the main activity. Only the first screen of a
     * redirection clears the task; later screens open on top of it.
     */
    fun createDeeplinkIntent(uri: Uri, clearTask: Boolean) =
        Intent(Intent.ACTION_VIEW, uri, this, NewMainActivity::class.java).apply {
            if (clearTask) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

    /**
     * An intent without data opens the main screen directly. Otherwise the kids-mode extras are
     * published when kids mode is available, and parsing is launched asynchronously. Its result
     * arrives through the view model state collected in onCreate.
     */
    fun handleIntent(intent: Intent) {
        if (intent.data == null) {
            startActivity(createMainIntent())
            finish()
            return
        }

        val viewModel = deeplinkViewModel
        val extras = intent.extras
        // Maps each extra key to its value. This is null when the intent has no extras, which
        // makes the emitted kids mode null.
        val extrasMap = extras?.keySet()?.associateWith { extras.get(it) }

        if (kidsModeUseCase.kidsModeAvailability.isEnabled()) {
            val mode = if (extrasMap != null) {
                // A missing key or a value of the wrong type falls back to false, 0 or null
                // through the safe casts.
                val kids = extrasMap["kids"] as? Boolean ?: false
                val ageMin = extrasMap["age_min"] as? Int ?: 0
                val ageMax = extrasMap["age_max"] as? Int ?: 0
                // The kids flag is kept only when the minimum age is non-negative and the maximum
                // age is positive. kids=true, age_min=3, age_max=0 gives false, while age_max=12
                // keeps true.
                BouyguesKidsMode(
                    if (ageMin >= 0 && ageMax > 0) kids else false,
                    ageMin,
                    ageMax,
                    extrasMap["remaining_duration"] as? Int ?: 0,
                    extrasMap["back"] as? String,
                )
            } else {
                null
            }
            Timber.d("data = $mode")
            (kidsModeUseCase.repository as KidsModeRepositoryImpl).kidsMode.tryEmit(mode)
        }

        val data = intent.data ?: return
        val url = data.toString()
        val pathSegments = data.pathSegments
        val firstSegment = pathSegments.firstOrNull()
        val lastSegment = pathSegments.lastOrNull()
        val size = pathSegments.size
        val action = data.getQueryParameter("action")
        // Parsing runs in the view model's scope and receives the path segments, the full URI text
        // and the action query parameter.
        viewModel.viewModelScope.launch {
            viewModel.parseDeepLink(pathSegments, url, action)
        }
    }

    /**
     * Builds each screen's URI by filling the placeholders in that screen type's deep-link
     * pattern; a null pattern skips the screen. Because only the first intent clears the task, for
     * [Home, Program] Home starts a new task and Program opens on top of it. Screen types not
     * listed here fall into the empty else branch.
     */
    fun navigateToScreens(finalNavigationState: DeeplinkRedirection.Success) {
        finalNavigationState.screens.forEachIndexed { index, screen ->
            val isFirstScreen = index == 0
            when (screen) {
                is TVNavigationScreen.StartGraph.Sas -> {
                    // Only {deeplinkUrl} is filled, percent-encoded, and a null URL leaves the
                    // slot empty.
                    TVNavigationScreen.StartGraph.Sas.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(
                            screen.deeplinkUrl ?: ""
                        )
                    )?.toUri()?.let { startActivity(createDeeplinkIntent(it, isFirstScreen)) }
                }

                is TVNavigationScreen.MainGraph.Program -> {
                    // The deeplink URL is only forwarded when it carries an "action" parameter.
                    val deeplinkUrl = (screen.deeplinkUrl ?: "")
                        .takeIf { it.toUri().getQueryParameter("action") != null }
                        ?.let { Uri.encode(it) } ?: ""
                    // id and path are inserted without encoding; the label (it holds spaces) is
                    // encoded.
                    TVNavigationScreen.MainGraph.Program.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", deeplinkUrl)
                        ?.replace("{id}", screen.id.toString())
                        ?.replace("{path}", screen.path)
                        ?.replace("{label}", Uri.encode(screen.label))
                        ?.toUri()
                        ?.let { startActivity(createDeeplinkIntent(it, isFirstScreen)) }
                }

                is TVNavigationScreen.MainGraph.Search -> {
                    // The deep link URL fills the {deeplinkUrl} slot, and the query is inserted
                    // without encoding.
                    TVNavigationScreen.MainGraph.Search.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(screen.deeplinkUrl ?: "")
                    )?.replace("{query}", screen.query ?: "")
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Event -> {
                    // Path and title are inserted as they are, and only the deep-link URL is
                    // encoded; a title "Top 10" stays "Top 10" while the encoded label in the
                    // Program branch becomes "Top%2010".
                    TVNavigationScreen.MainGraph.Event.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(screen.deeplinkUrl ?: "")
                    )?.replace("{path}", screen.path)
                        ?.replace("{title}", screen.title)
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Unitaire -> {
                    // The deeplink URL is only forwarded when it carries an "action" parameter.
                    val deeplinkUrl = (screen.deeplinkUrl ?: "")
                        .takeIf { it.toUri().getQueryParameter("action") != null }
                        ?.let { Uri.encode(it) } ?: ""
                    // deeplinkUrl is already encoded or empty at this point. Unlike in the Program
                    // branch, the label is inserted without encoding.
                    TVNavigationScreen.MainGraph.Unitaire.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}",
                        deeplinkUrl
                    )
                        ?.replace("{id}", screen.id.toString())
                        ?.replace("{label}", screen.label)
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Channel -> {
                    // Fills the same slots as Event, with {label} in place of {title}.
                    TVNavigationScreen.MainGraph.Channel.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(screen.deeplinkUrl ?: "")
                    )?.replace("{path}", screen.path)
                        ?.replace("{label}", screen.label)
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Partner -> {
                    // Partner, Category and Collection fill the same three slots as Channel, each
                    // from its own pattern.
                    TVNavigationScreen.MainGraph.Partner.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(screen.deeplinkUrl ?: "")
                    )?.replace("{path}", screen.path)
                        ?.replace("{label}", screen.label)
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Category -> {
                    TVNavigationScreen.MainGraph.Category.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(screen.deeplinkUrl ?: "")
                    )?.replace("{path}", screen.path)
                        ?.replace("{label}", screen.label)
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Collection -> {
                    TVNavigationScreen.MainGraph.Collection.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(screen.deeplinkUrl ?: "")
                    )?.replace("{path}", screen.path)
                        ?.replace("{label}", screen.label)
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Lives -> {
                    // The Lives pattern has no slots, so it is used as it stands.
                    TVNavigationScreen.MainGraph.Lives.deepLink.uriPattern?.toUri()?.let {
                        startActivity(createDeeplinkIntent(it, isFirstScreen))
                    }
                }

                is TVNavigationScreen.Player -> {
                    // Player screens skip URI building. The pending URI is reset to Uri.EMPTY, the
                    // screen itself is stored in pendingPlayer, and the main activity is started
                    // with no data and no flags, whatever the screen's position in the list.
                    uriHolder.pendingUri.set(Uri.EMPTY)
                    playerStoreHolder.pendingPlayer.value = screen
                    startActivity(Intent(this, NewMainActivity::class.java))
                }

                is TVNavigationScreen.MainGraph.Kids -> {
                    // Fills four slots, and only the URL is encoded; a null deeplinkPath becomes
                    // an empty string.
                    TVNavigationScreen.MainGraph.Kids.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(
                            screen.deeplinkUrl ?: ""
                        )
                    )?.replace("{path}", screen.path)
                        ?.replace("{label}", screen.label)
                        ?.replace("{deeplinkPath}", screen.deeplinkPath ?: "")
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.AgeSelection -> {
                    // Fills only the encoded URL, because this pattern has no path or label slot.
                    TVNavigationScreen.MainGraph.AgeSelection.deepLink.uriPattern?.replace(
                        "{deeplinkUrl}", Uri.encode(
                            screen.deeplinkUrl ?: ""
                        )
                    )
                        ?.toUri()
                        ?.let {
                            startActivity(createDeeplinkIntent(it, isFirstScreen))
                        }
                }

                is TVNavigationScreen.MainGraph.Home -> {
                    // Like Lives, the fixed pattern is used unchanged.
                    TVNavigationScreen.MainGraph.Home.deepLink.uriPattern?.toUri()?.let {
                        startActivity(createDeeplinkIntent(it, isFirstScreen))
                    }
                }
                else -> {}
            }
        }

        // Finishes once the list has at least one screen, even if every screen hit the else branch
        // or a null pattern. An empty list leaves the activity open.
        if (finalNavigationState.screens.isNotEmpty()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver's media load callback is set before the receiver sees the intent.
        appComponent.setupMediaCallback(applicationContext)

        // The Cast receiver gets the first chance to consume the intent (a sender's load request).
        val handled = appComponent.onNewIntent(intent)

        // If the Cast helper consumed the intent, the activity stops here, before any collector
        // starts and before any deep-link parsing.
        if (handled) {
            finish()
            return
        }

        // The flag chooses where Success states are collected: in a LaunchedEffect inside the
        // composed content, or in the lifecycle coroutine scope. All other states are filtered
        // out.
        if (FeatureFlags.composeDeeplink) {
            setContent {
                LaunchedEffect(Unit) {
                    deeplinkViewModel.state.filterIsInstance<DeeplinkRedirection.Success>().collect { navigateToScreens(it) }
                }
            }
        } else {
            lifecycle.coroutineScope.launch {
                deeplinkViewModel.state.filterIsInstance<DeeplinkRedirection.Success>().collect { navigateToScreens(it) }
            }
        }

        // A Cast LAUNCH action opens the main screen in a new task and skips deep-link parsing.
        if (intent.action == "com.google.android.gms.cast.tv.action.LAUNCH") {
            startActivity(createMainIntent())
            finish()
        } else {
            // For ordinary intents, the Cast helper's media status modifier is cleared before the
            // URI is parsed.
            appComponent.clearMediaStatusModifier()
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent in step with the one being handled, and the
        // collector started in onCreate still receives the new result. Unlike onCreate, this path
        // does not pass the intent to the Cast helper.
        setIntent(intent)
        handleIntent(intent)
    }
}
