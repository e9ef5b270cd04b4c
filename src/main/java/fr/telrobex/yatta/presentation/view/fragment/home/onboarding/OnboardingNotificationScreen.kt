/*
 * Renders a notification opt-in onboarding screen: a logo, title and description centred above a
 * footer with an annotation and a continue button. All the text comes from the view model's UI
 * state flow, which is collected with the lifecycle. Button taps go back to the view model through
 * onContinueClicked. Separately, the view model emits on permissionDialogDisplayUiState to ask for
 * the system permission dialog; the screen collects those emissions while it is composed and
 * launches the request, and the grant result returns through onNotificationPermissionResult.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.onboarding

import android.annotation.SuppressLint
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.theme.DisplayType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.presentation.presenter.onboarding.NotificationOnBoardingViewModel
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.BackgroundWithGradient
import org.koin.androidx.compose.koinViewModel

@SuppressLint("InlinedApi")
@Composable
fun OnboardingNotificationScreen(
    modifier: Modifier = Modifier,
    model: NotificationOnBoardingViewModel = koinViewModel()
) {

    // Tablets get the larger spacing; it pads the start, end and bottom only, so the background
    // reaches the top edge.
    val padding =
        if (isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs

    // The launcher is registered on every composition, before any request is made; whatever the
    // user picks is forwarded to the view model as a boolean.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        model.onNotificationPermissionResult(granted)
    }

    // Collection pauses while the lifecycle is below STARTED, and each .value read below
    // recomposes this screen when the state changes.
    val onboardingNotificationUiState = model.onboardingNotificationUiState.collectAsStateWithLifecycle()

    BackgroundWithGradient(
        FtvTheme.colors.bgAccentStrongerEnabled.copy(alpha = 0.4f),
        modifier = modifier.padding(
            start = padding,
            end = padding,
            bottom = padding
        )
    ) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one after MainContent have equal weight, so they split the spare
            // height evenly; with 300dp spare, each takes 150dp and MainContent sits centred above
            // the footer.
            Spacer(modifier = Modifier.weight(1f))
            MainContent(
                modifier = Modifier.padding(vertical = FtvTheme.spacings.aroundSectionSm),
                title = onboardingNotificationUiState.value.title,
                description = onboardingNotificationUiState.value.description,
            )
            Spacer(modifier = Modifier.weight(1f))
            Footer(
                annotation = onboardingNotificationUiState.value.annotation,
                buttonLabel = onboardingNotificationUiState.value.buttonLabel,
                airshipTag = onboardingNotificationUiState.value.airshipTag,
                onContinueClicked = {
                    model.onContinueClicked()
                }
            )
        }
    }

    // Keyed on Unit, so collection starts once and is not restarted on recomposition; it stops
    // when the screen leaves composition.
    LaunchedEffect(Unit) {
        model.permissionDialogDisplayUiState.collect(PermissionDialogCollector(launcher))
    }
    // Runs on every ON_START, not just the first display, so it repeats each time the screen comes
    // back to the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.onStart()
    }
}

@Composable
private fun Footer(
    onContinueClicked: (List<String>?) -> Unit,
    annotation: String?,
    buttonLabel: String?,
    modifier: Modifier = Modifier,
    airshipTag: List<String>? = null
) {
    // On an Expanded width class the footer is capped at 680dp; otherwise it fills the available
    // width.
    val isExpanded =
        DisplayType.fromWith(LocalConfiguration.current.screenWidthDp.dp) == DisplayType.Expanded
    // Children are packed at the bottom, with a fixed gap between the annotation and the button.
    Column(
        modifier = modifier.then(
            if (isExpanded) {
                Modifier.width(680.dp)
            } else Modifier.fillMaxWidth()
        ),
        verticalArrangement = Arrangement.spacedBy(
            FtvTheme.spacings.betweenComp4xl,
            alignment = Alignment.Bottom
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null annotation leaves out the text entirely rather than showing an empty line.
        annotation?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = annotation,
                textAlign = TextAlign.Center,
                style = if (isExpanded) FtvTheme.typography.bodyLargeRegular
                else FtvTheme.typography.bodyMediumRegular,
                color = FtvTheme.colors.fgNeutralWeakStatic
            )
        }
        // With a null buttonLabel no button is drawn, so this footer offers no way to continue.
        buttonLabel?.let {
            ButtonLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                type = ButtonLabelType.Regular.Primary(
                    text = buttonLabel
                ),
                size = ButtonLabelSize.Large,
                onClick = {
                    onContinueClicked(airshipTag)
                }
            )
        }
    }
}

@Composable
private fun MainContent(
    title: String?,
    description: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Logo sizes are 184x32dp on tablet and 138x25dp otherwise, roughly the same aspect ratio;
        // contentDescription is null, so accessibility services treat it as decorative.
        Image(
            modifier = Modifier
                .width(if (isTablet()) 184.dp else 138.dp)
                .height(if (isTablet()) 32.dp else 25.dp),
            alignment = Alignment.Center,
            painter = painterResource(id = R.drawable.logo_france_tv_without_margins),
            contentDescription = null
        )
        // Title and description are each omitted when null, and their top padding goes with them.
        title?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = FtvTheme.spacings.betweenComp4xl),
                text = title,
                textAlign = TextAlign.Center,
                style = FtvTheme.typography.headlineTitle3,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
            )
        }
        description?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = FtvTheme.spacings.betweenCompXl),
                text = description,
                textAlign = TextAlign.Center,
                style = FtvTheme.typography.bodyLargeRegular,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
            )
        }
    }
}

@Preview
@Composable
private fun OnboardingNotificationScreenPreview() {
    // Relies on the default koinViewModel() argument, so the view model is resolved through Koin
    // here too.
    OnboardingNotificationScreen()
}
