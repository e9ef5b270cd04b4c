/*
 * Shows a TV settings panel with a heading, a toggle and a description over a cropped background
 * image. The toggle's checked state is read from the view model's sasSelected flow, and each user
 * change goes back through onSasOptionToggle, so the switch only shows what the view model has
 * published. Focus is put on the toggle once, when the panel first appears, so remote navigation
 * starts there.
 */
package fr.telrobex.androidtv.setting.presentation.sas

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.newdesign.components.switch_.ToggleButton
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun SasEntryOption(
    start: Dp,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition; it is attached to the ToggleButton
    // below, and LaunchedEffect runs after composition, so the modifier is already in place when
    // requestFocus is called.
    val focusRequester = remember { FocusRequester() }
    val model = koinViewModel<SasEntryOptionViewModel>()
    // The flow starts at false, so the toggle can show unchecked until the view model's init
    // coroutine loads the stored value; collection pauses while the lifecycle is below STARTED.
    val state: State<Boolean> = model.sasSelected.collectAsStateWithLifecycle()

    // The constant Unit key runs this once each time the panel enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = modifier.padding(start = start),
        contentAlignment = Alignment.TopStart,
    ) {
        // Decorative, hence no content description; Crop fills the box keeping the aspect ratio
        // and trims the overflow.
        Image(
            painter = painterResource(R.drawable.img_purple_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = FtvTheme.spacings.aroundSectionXs,
                    top = FtvTheme.spacings.aroundSectionSm,
                    end = FtvTheme.spacings.aroundSectionXs,
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.spacedBy(
                space = FtvTheme.spacings.aroundSectionSm
            ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.sas_entry_title),
                modifier = Modifier.semantics { heading() },
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.headlineTitle1,
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The toggle never flips itself: checked follows only the flow, so a press shows
                // up after the view model's coroutine sets the new value.
                ToggleButton(
                    checked = state.value,
                    modifier = Modifier
                        .width(78.dp)
                        .height(48.dp)
                        .focusRequester(focusRequester),
                    onCheckChange = {
                        model.onSasOptionToggle(it)
                    }
                )
                Text(
                    text = stringResource(R.string.sas_entry_description),
                    color = FtvTheme.colors.fgNeutralStrongestEnabled,
                    style = FtvTheme.typography.labelMediumBold,
                )
            }
        }
    }
}

/**
 * Renders the panel at 960 dp wide with no start padding.
 */
@Composable
@Preview(widthDp = 960)
fun PreviewLegalOrTosScreen() {
    SasEntryOption(start = 0.dp)
}
