/*
 * Chooses which My Space screen to draw from the view model's state, which is collected only while
 * the lifecycle is at least started. It passes the matching state, the scale as start padding, the
 * modifier and the same view model to the offline or online screen.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.androidtv.myfrancetv.presentation.ui.offline.MySpaceOfflineScreen
import fr.telrobex.androidtv.myfrancetv.presentation.ui.online.MySpaceOnlineScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun MySpaceScreen(
    scale: Dp,
    modifier: Modifier = Modifier,
    model: MySpaceViewModel = koinViewModel(),
) {
    // Any other value falls to the empty else branch and draws nothing.
    when (val state = model.state.collectAsStateWithLifecycle().value) {
        is MySpaceUiState.Offline -> {
            MySpaceOfflineScreen(
                state = state,
                rowStartPadding = scale,
                viewModel = model,
                modifier = modifier,
            )
        }
        is MySpaceUiState.Online -> {
            MySpaceOnlineScreen(
                state = state,
                startPadding = scale,
                viewModel = model,
                modifier = modifier,
            )
        }

        else -> {}
    }
}
