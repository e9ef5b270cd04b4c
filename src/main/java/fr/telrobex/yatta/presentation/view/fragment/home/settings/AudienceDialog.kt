/*
 * Shows a full-width, scrollable dialog where the user reads an exemption text and ticks a consent
 * checkbox. AudienceDialog holds no state of its own. It reads isOpened and isChecked from the
 * state it is given and reports user actions through callbacks, so the caller must supply a new
 * state for the dialog to close or the box to change. Margins depend on isTablet(), and
 * AudienceDialogContent draws the body.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

/**
 * Draws nothing while state.isOpened is false. Outside taps, back presses and the back row all
 * call onDismiss, but the dialog only goes away once the caller passes a state with isOpened
 * false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AudienceDialog(
    state: AudienceDialogState,
    onCheckedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered outside the isOpened check, so the scroll offset is kept when the dialog is
    // closed and reopened while this composable stays composed.
    val scrollState = rememberScrollState()
    // Tablets get the 6xl horizontal margin and phones the Xl one. These margins surround the
    // dialog because the platform default width is turned off below.
    val paddingHorizontal = if (isTablet()) {
        FtvTheme.spacings.aroundComp6xl
    } else {
        FtvTheme.spacings.aroundCompXl
    }
    // Vertical margin follows the same split: 8xl on tablets and 2xl on phones.
    val paddingVertical = if (isTablet()) {
        FtvTheme.spacings.aroundComp8xl
    } else {
        FtvTheme.spacings.aroundComp2xl
    }
    if (state.isOpened) {
        BasicAlertDialog(
            onDismissRequest = onDismiss,
            modifier = modifier.padding(
                horizontal = paddingHorizontal,
                vertical = paddingVertical,
            ),
            properties = DialogProperties(
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false,
            ),
        ) {
            AudienceDialogContent(scrollState, onDismiss, state, onCheckedChange)
        }
    }
}

@Composable
private fun AudienceDialogContent(
    scrollState: ScrollState,
    onDismiss: () -> Unit,
    state: AudienceDialogState,
    onCheckedChange: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        // The padding comes before verticalScroll, so it stays fixed while the title, description
        // and checkbox scroll inside it when they are taller than the dialog.
        Column(
            modifier = Modifier
                .padding(all = FtvTheme.spacings.aroundSectionXs)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundSectionXs),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    FtvTheme.spacings.aroundSectionXs,
                    Alignment.Start
                )
            ) {
                // The icon and the label both call onDismiss, so either one acts as a back button.
                // The icon has no content description, which leaves the text to carry its meaning.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = null,
                    modifier = Modifier.clickable { onDismiss() },
                    tint = Color.Black
                )
                Text(
                    modifier = Modifier.clickable { onDismiss() },
                    text = stringResource(R.string.exempt_page_back),
                    style = FtvTheme.typography.bodyMediumBold,
                    color = Color.Black,
                    textAlign = TextAlign.Start,
                )
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.exempt_page_title),
                style = FtvTheme.typography.headlineTitle4,
                color = Color.Black,
                textAlign = TextAlign.Start,
            )
            // The description resource is parsed as HTML, so its markup turns into styled spans.
            Text(
                text = AnnotatedString.fromHtml(stringResource(R.string.exempt_page_description)),
                modifier = Modifier,
                style = FtvTheme.typography.bodyMediumRegular,
                color = Color.Black,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox is controlled: it shows state.isChecked and only changes after the
                // caller handles onCheckedChange and supplies a new state. The label next to it is
                // not clickable.
                Checkbox(
                    checked = state.isChecked,
                    onCheckedChange = onCheckedChange,
                )
                Text(
                    text = stringResource(R.string.consent_checkbox),
                    style = FtvTheme.typography.bodyMediumBold,
                    color = Color.Black,
                )
            }
        }
    }
}
