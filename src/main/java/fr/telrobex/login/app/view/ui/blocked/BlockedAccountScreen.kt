/*
 * Builds the blocked-account screen as a Scaffold whose top bar and scrollable body share one
 * enter-always scroll behaviour, so scrolling the body hides and reveals the bar. The body stacks
 * a header, an explanatory text, a divider, an expandable card and a closing button. The bar and
 * the button both call the same onCloseClicked callback. Sizes switch on FtvUtils.isTablet(),
 * which is read again at each place it is used.
 */
package fr.telrobex.login.app.view.ui.blocked

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.ButtonLabel
import fr.telrobex.login.app.view.ui.common.Divider
import fr.telrobex.login.app.view.ui.common.ExtendableCguCard
import fr.telrobex.login.app.view.ui.common.Header
import fr.telrobex.login.app.view.ui.common.TopBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlockedAccountScreen(
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Attached to the Scaffold through nestedScroll, so scroll deltas from the body reach the top
    // bar first; with enter-always the bar collapses on any upward scroll and comes back on any
    // downward one, not only at the top of the content.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val paddingWidth = if (FtvUtils.isTablet()) 48.dp else 0.dp
    // The same value is passed to bodyContent as widthTopBar and used there as start and end
    // padding, so phones get 34.dp side margins and tablets 184.dp.
    val heightTopBar = if (FtvUtils.isTablet()) 184.dp else 34.dp

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerEnabled)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .padding(top = paddingWidth),
        topBar = { topBarContent(heightTopBar, scrollBehavior, onCloseClicked) },
        content = { bodyContent(heightTopBar, Modifier, onCloseClicked, it) },
    )
}

@Preview
@Composable
fun BlockedAccountScreenPreview() {
    return BlockedAccountScreen(onCloseClicked = {})
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun topBarContent(heightTopBar: Dp, scrollBehavior: TopAppBarScrollBehavior, onCloseClicked: () -> Unit) {
    TopBar(
        Modifier,
        heightTopBar,
        scrollBehavior,
        onCloseClicked,
    )
}

/**
 * Only the top of innerPadding is applied, which starts the content below the top bar; the bottom
 * padding is a fixed 24.dp rather than the Scaffold value.
 */
@Composable
private fun bodyContent(widthTopBar: Dp, modifier: Modifier, onCloseClicked: () -> Unit, innerPadding: PaddingValues) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerEnabled),
        contentAlignment = Alignment.TopStart,
    ) {
        val scrollState = rememberScrollState()
        // The minimum height is the viewport height from BoxWithConstraints; under verticalScroll
        // the column has no upper bound, so this minimum is the only space the weighted spacer
        // below has to fill.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .heightIn(min = maxHeight)
                .padding(
                    PaddingValues(
                        start = widthTopBar,
                        top = innerPadding.calculateTopPadding(),
                        end = widthTopBar,
                        bottom = 24.dp
                    ),
                ),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Header(
                title = stringResource(id = R.string.ftv_login__account_blocked_information_subtitle)
            )
            Text(
                text = stringResource(id = R.string.ftv_login__account_blocked_information_content),
                style = FtvTheme.typography.bodyMediumRegular,
                color = FtvTheme.colors.fgNeutralStrongestStatic
            )
            Divider()
            ExtendableCguCard(
                title = stringResource(id = R.string.ftv_login_register_use_title),
                text = stringResource(id = R.string.ftv_login_subscribe_newsletter_description)
            )
            // On phones the spacer takes whatever height is left, pushing the button to the bottom
            // of the screen when the content is shorter than it; on tablets the button follows the
            // card directly, 24.dp below it.
            if (!FtvUtils.isTablet()) {
                Spacer(modifier = Modifier.weight(1f))
            }
            ButtonLabel(
                text = stringResource(id = R.string.finishing_state),
                onClick = onCloseClicked,
            )
        }
    }
}
