/*
 * Draws a logged-out screen: a logo, a welcome headline and a subtitle centred in the upper area,
 * with a primary sign-in button and a secondary sign-up button below. The screen keeps no state of
 * its own and only forwards button clicks and resume events to the callbacks the host passes in. A
 * tablet check on the current context picks both the logo height and the button width.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.BackgroundWithGradient

/**
 * All three callbacks default to no-ops, so previews can call this with no arguments.
 */
@Suppress("LongMethod", "StatefulComposables")
@Composable
fun MySpaceLoggedOutScreen(
    modifier: Modifier = Modifier,
    onResume: () -> Unit = {},
    onSignIn: () -> Unit = {},
    onSignUp: () -> Unit = {},
) {
    // Both buttons share this width. On tablets they get a 680dp minimum width; elsewhere they
    // fill the row. Sign-up appends its padding to this shared value, which builds a new modifier
    // chain and leaves the sign-in button unchanged.
    val width = if (isTablet(LocalContext.current)) Modifier.widthIn(min = 680.dp) else Modifier.fillMaxWidth()
    // Only ON_RESUME reaches onResume; every other lifecycle event is ignored.
    OnLifecycleEvent { _, event -> if (event == Lifecycle.Event.ON_RESUME) onResume() }

    // The caller's modifier goes only to this background wrapper. The accent colour is drawn at
    // 40% opacity.
    BackgroundWithGradient(
        color = FtvTheme.colors.bgAccentStrongerEnabled.copy(alpha = 0.4f),
        modifier = modifier,
    ) {
        // The two weight(1f) spacers split the leftover height equally. This pushes the buttons to
        // the bottom and places the logo block midway in the space above them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // SPACER
            Spacer(modifier = Modifier.weight(1f))

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The logo is 32dp tall on tablets and 24dp on phones.
                Image(
                    painterResource(id = R.drawable.logo_france_tv_without_margins),
                    contentDescription = "Contoso Logo",
                    modifier = Modifier
                        .height(if (isTablet(LocalContext.current)) HEIGHT_TABLET else HEIGHT_PHONE),
                )

                // WELCOME TEXT
                Text(
                    text = stringResource(R.string.welcome),
                    modifier = Modifier.padding(top = FtvTheme.spacings.betweenComp5xl),
                    style = FtvTheme.typography.headlineTitle3,
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                )

                // SUBTITLE
                Text(
                    text = stringResource(R.string.offline_subtitle),
                    modifier = Modifier.padding(top = FtvTheme.spacings.betweenCompXl),
                    style = FtvTheme.typography.bodyLargeRegular,
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    textAlign = TextAlign.Center,
                )
            }

            // SPACER
            Spacer(modifier = Modifier.weight(1f))

            // SIGN IN BUTTON
            ButtonLabel(
                type = ButtonLabelType.Regular.Primary(stringResource(id = R.string.sign_in)),
                modifier = width,
                onClick = onSignIn,
                size = ButtonLabelSize.Large,
            )

            // SIGN UP BUTTON
            ButtonLabel(
                type = ButtonLabelType.Regular.Secondary(stringResource(id = R.string.sign_up)),
                modifier = width.padding(top = FtvTheme.spacings.betweenCompXl),
                onClick = onSignUp,
                size = ButtonLabelSize.Large,
            )
        }
    }
}

/**
 * Preview on a phone device profile, using the default no-op callbacks.
 */
@Composable
@Preview(device = "id:pixel")
private fun MySpaceOfflineMobilePreview() {
    MySpaceLoggedOutScreen()
}

/**
 * Preview on a custom 1280x800dp screen at 240dpi.
 */
@Composable
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240")
private fun MySpaceOfflineTabletPreview() {
    MySpaceLoggedOutScreen()
}

/**
 * Logo heights used by the tablet check above.
 */
private val HEIGHT_TABLET = 32.dp
private val HEIGHT_PHONE = 24.dp
