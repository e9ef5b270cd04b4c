/*
 * Shows the My Space page, switching between a logged-out screen and a logged-in list according to
 * the view model's ui state. Sign-in and sign-up taps are reported to the view model, then open
 * LoginActivity through an activity-result launcher whose result code updates the login state,
 * which in turn drives the switch. On each ON_START the page refresh action runs and scroll
 * observation of the shared list state restarts in a fresh child job.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.presentation.presenter.common.observeScrollState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.offline.MySpaceLoggedOutScreen
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online.MySpaceLoggedInScreen
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online.MySpaceLoggedInViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.koin.androidx.compose.koinViewModel

@Composable
fun MySpaceScreen(
    modifier: Modifier = Modifier,
    model: MySpaceViewModel = koinViewModel(),
    loggedInModel: MySpaceLoggedInViewModel = koinViewModel(),
) {
    // Both flows are collected only while the lifecycle is active, so the screen redraws whenever
    // either state changes.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val pageUiState by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // One launcher serves both sign-in and sign-up; any result code outside the listed pair, such
    // as a cancelled login, reports logged out.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            val resultCode = result.resultCode
            // Result codes that mean the user is now logged in
            val isLoggedIn = listOf(12, 13).contains(resultCode)
            model.updateLoginState(isLoggedIn)
        },
    )

    // Remembered here rather than in the logged-in screen, so the list and the ON_START scroll
    // observer share one state that survives switching between states.
    val lazyListState = rememberLazyListState()

    when (uiState) {
        MySpaceUiState.LoggedOut -> {
            MySpaceLoggedOutScreen(
                modifier = modifier,
                onResume = model::trackPage,
                onSignIn = {
                    model.notifyClickOnSignIn()
                    launchLogin(
                        context = context,
                        launcher = launcher,
                        destination = LoginActivity.Companion.LoginDestination.SIGN_IN,
                    )
                },
                onSignUp = {
                    model.notifyClickOnSignUp()
                    launchLogin(
                        context = context,
                        launcher = launcher,
                        destination = LoginActivity.Companion.LoginDestination.SIGN_UP,
                    )
                },
            )
        }

        MySpaceUiState.LoggedIn -> {
            MySpaceLoggedInScreen(
                modifier = modifier,
                state = lazyListState,
            )
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Holds the job of the latest start, so the next ON_START can cancel it; without this each
    // stop and start would add another scroll observer.
    val startJob = remember { mutableStateOf<Job?>(null) }
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        startJob.value?.cancel()
        // The new Job is a child of the composition scope's Job, so leaving composition also
        // cancels it; the rest of the context keeps its dispatcher.
        val startScope = CoroutineScope(
            coroutineScope.coroutineContext + Job(coroutineScope.coroutineContext[Job]).also { startJob.value = it },
        )
        refreshOnStart(
            startScope,
            loggedInModel,
            lazyListState,
            pageUiState,
        )
    }
}

/**
 * The result of the launched activity comes back through the launcher's onResult.
 */
private fun launchLogin(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    destination: LoginActivity.Companion.LoginDestination,
) {
    val intent = LoginActivity.newIntent(context, destination)
    launcher.launch(intent)
}

private fun refreshOnStart(
    coroutineScope: CoroutineScope,
    loggedInModel: MySpaceLoggedInViewModel,
    lazyListState: LazyListState,
    pageUiState: PageUiState,
) {
    // Invoked with false on every start, before scroll observation is restarted in the given
    // scope.
    pageUiState.refreshAction.execute.invoke(false)
    observeScrollState(
        scope = coroutineScope,
        viewModel = loggedInModel,
        listState = lazyListState,
    )
}
