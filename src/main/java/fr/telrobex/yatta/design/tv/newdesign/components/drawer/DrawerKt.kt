/*
 * Shows a full-height side panel inside a popup that takes focus and that back presses and outside
 * clicks cannot dismiss. Drawer wraps DrawerContent in that popup, and DrawerContent stacks three
 * blocks in a fixed-width padded box: title and subtitle, question and description, then buttons.
 * The button block builds a list of one or two buttons, pairs each with its own FocusRequester,
 * and moves focus to the first button after it enters composition. Two previews render the maximum
 * and minimum content cases on a 4K TV device.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.model.FocusRequesterItem
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import kotlinx.collections.immutable.persistentListOf

const val version = "1.0.0"

/**
 * With the current version this reads "Drawer v.1.0.0".
 */
const val previewGroup = "Drawer v.$version"

@Composable
@Version(version)
fun Drawer(
    title: String,
    subtitle: String,
    question: String,
    description: String,
    onDismissRequest: () -> Unit,
    primaryButton: DrawerButtonState,
    modifier: Modifier = Modifier,
    secondaryButton: DrawerButtonState? = null,

    ) {
    // Back press and outside clicks are turned off, so neither calls onDismissRequest. focusable
    // lets the drawer receive D-pad focus, and usePlatformDefaultWidth is off so that
    // DrawerContent sets the width.
    Popup(
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            excludeFromSystemGesture = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The caller's modifier reaches the inner Box, not the Popup itself.
        DrawerContent(title, subtitle, question, description, primaryButton, modifier, secondaryButton)
    }
}

@Composable
fun DrawerContent(
    title: String,
    subtitle: String,
    question: String,
    description: String,
    primaryButton: DrawerButtonState,
    modifier: Modifier = Modifier,
    secondaryButton: DrawerButtonState? = null,

    ) {
    // The background comes before the padding in the chain, so it fills the padded area as well.
    // The width is 640.dp passed through tvDs.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(640.dp.tvDs)
            .background(FtvTheme.colors.bgNeutralWeakStatic)
            .padding(
                horizontal = FtvTheme.spacings.aroundComp2xl,
                vertical = FtvTheme.spacings.aroundComp4xl,
            ),
        contentAlignment = Alignment.CenterEnd
    ) {

        // Because the column wraps its height, CenterEnd in the full-height Box centres it
        // vertically.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xl),
            horizontalAlignment = Alignment.Start,
        ) {
            TitleContainer(title, subtitle)
            QuestionContainer(question, description)
            ButtonContainer(primaryButton, secondaryButton)
        }
    }
}

/**
 * Renders the largest-content case on a 4K TV preview device.
 */
@Preview(device = "id:tv_4k", name = "Maximum case", group = previewGroup)
@Composable
fun DrawerMaximumPreview() {
    PreviewTheme {
        drawerMaximumContent()
    }
}

/**
 * Renders the smallest-content case on the same device and in the same preview group.
 */
@Preview(device = "id:tv_4k", name = "Minimum case", group = previewGroup)
@Composable
fun DrawerMinimumPreview() {
    PreviewTheme {
        drawerMinimumContent()
    }
}

@Composable
private fun ButtonContainer(
    primaryButton: DrawerButtonState,
    secondaryButton: DrawerButtonState?,
) {
    // With secondaryButton null the list holds only the primary button; otherwise it holds primary
    // first, then secondary.
    val buttons = when (secondaryButton) {
        null -> persistentListOf(primaryButton,)
        else -> persistentListOf(primaryButton, secondaryButton)
    }

    // The items, and their FocusRequesters, are rebuilt whenever buttons does not equal the list
    // from the previous composition.
    val items = remember(buttons) {
        buttons.map { FocusRequesterItem(it, FocusRequester()) }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // Each button fills the width, takes its label, state and onClick from its
        // DrawerButtonState, and is bound to its own FocusRequester.
        items.forEach { drawerButton ->
            ButtonLabel(
                drawerButton.item.label, Modifier
                    .fillMaxWidth()
                    .focusRequester(drawerButton.focusRequester), drawerButton.item.state, onClick = drawerButton.item.onClick
            )
        }
    }
    // Give focus to the first button once the drawer is shown
    LaunchedEffect(Unit) {
        // Runs once when this container enters composition. Focus is not requested again if items
        // are rebuilt later. The list always holds the primary button, so it is never empty.
        items.firstOrNull()?.focusRequester?.requestFocus()
    }
}

@Composable
private fun QuestionContainer(
    question: String,
    description: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.Start
    ) {
        // The question and the description are each cut to two lines, with an ellipsis at the end.
        Text(
            text = question,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FtvTheme.typography.bodyMediumRegular
        )

        Text(
            text = description,
            color = FtvTheme.colors.fgNeutralStrongStatic,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FtvTheme.typography.bodySmallRegular,
        )
    }
}

@Composable
private fun TitleContainer(title: String, subtitle: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.Start
    ) {
        // Kept to one line and marked as a heading for accessibility services.
        Text(
            text = title,
            modifier = Modifier
                .semantics {
                    heading()
                }
            ,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = FtvTheme.typography.headlineTitle3,
        )

        // The subtitle may take up to two lines before it is cut with an ellipsis.
        Text(
            text = subtitle,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FtvTheme.typography.bodyMediumBold
        )
    }
}
