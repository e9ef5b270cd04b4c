/*
 * Draws a full-screen modal dialog from a MessageState.DialogUiState: a dimmed backdrop, a card
 * holding a title bar, an optional message, an optional embedded licences or interests panel, and
 * up to two action buttons. Dialog builds the backdrop and card and delegates the title row to
 * DialogTopBar and the buttons to DialogButtons. Layout depends on two inputs, whether the device
 * is a tablet and whether contentType is set; on a phone with content the card becomes a bottom
 * sheet. Back press, backdrop tap when cancelable, the close icon and every action button all end
 * by calling the same onDismiss. The preview functions render phone and tablet variants with and
 * without content.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.licences.LicencesContainer
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.compose.newinterests.InterestsContainer

/**
 * Dialog never hides itself: each dismissal path only calls onDismiss, so the caller must stop
 * composing Dialog in response, or it stays on screen.
 */
@Composable
fun Dialog(
    state: MessageState.DialogUiState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Read on every composition, so the layout follows whatever isTablet reports for the current
    // context.
    val isTablet = context.isTablet()

    // The tablet branch is checked first, so a tablet with content still gets padding on all
    // sides. On a phone with content only the top is padded, so the card meets the sides and
    // bottom of the screen like a sheet. On a phone without content it floats with 3xl padding on
    // every side.
    val dialogPaddings = when {
        isTablet -> PaddingValues(FtvTheme.spacings.aroundComp7xl)
        state.contentType != null -> PaddingValues(top = FtvTheme.spacings.aroundComp3xl)
        else -> PaddingValues(FtvTheme.spacings.aroundComp3xl)
    }

    // A phone with content gets rounded top corners only, because its bottom edge rests on the
    // screen edge. Every other case is rounded on all four corners.
    val modalShape = when {
        state.contentType != null && !isTablet -> RoundedCornerShape(
            topStart = FtvTheme.borders.radius3xl,
            topEnd = FtvTheme.borders.radius3xl
        )

        else -> RoundedCornerShape(FtvTheme.borders.radius3xl)
    }

    // This is always active while Dialog is composed and, unlike the backdrop tap, is not gated by
    // isCancelable, so back dismisses even a non-cancelable dialog.
    BackHandler { onDismiss() }

    // The backdrop fills the screen. It becomes clickable only when isCancelable is true, and its
    // alignment places the card at the bottom for a phone with content and in the centre
    // otherwise.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgBackdropStrongStatic)
            .then(
                if (state.isCancelable) Modifier.clickable(onClick = onDismiss)
                else Modifier
            ),
        contentAlignment = if (state.contentType != null && !isTablet) Alignment.BottomCenter else Alignment.Center
    ) {
        // Padding comes before background in the chain, so it forms a transparent gap between the
        // backdrop and the painted card rather than space inside it. The empty detectTapGestures
        // consumes taps on the card so they never reach the backdrop's clickable, which would
        // otherwise dismiss the dialog when the user taps inside it.
        Column(
            modifier = Modifier
                .padding(dialogPaddings)
                .wrapContentHeight()
                .then(
                    if (isTablet)
                        Modifier.widthIn(max = 632.dp)
                    else
                        Modifier.fillMaxWidth()
                )
                .background(FtvTheme.colors.bgNeutralWeakStatic, modalShape)
                .pointerInput(Unit) { detectTapGestures { } },
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
            horizontalAlignment = Alignment.Start
        ) {
            // The close icon appears only when contentType is set. Plain message dialogs are
            // closed through their buttons, the backdrop or back.
            DialogTopBar(
                title = state.title,
                showClose = state.contentType != null,
                onClose = onDismiss,
                modifier = Modifier.padding(top = FtvTheme.spacings.aroundComp2xl)

            )

            // Keyed on message so the blank check reruns only when the text changes. An empty or
            // whitespace-only message drops the Text entirely, along with its top padding.
            val hasMessage = remember(state.message) { state.message.isNotBlank() }
            if (hasMessage) {
                Text(
                    text = state.message,
                    modifier = Modifier.padding(
                        start = FtvTheme.spacings.aroundCompXl,
                        top = FtvTheme.spacings.betweenCompLg,
                        end = FtvTheme.spacings.aroundCompXl
                    ),
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.bodyLargeRegular
                )
            }

            // weight(1f, fill = false) lets this block take only the height left after the title,
            // message and buttons are measured, without stretching to fill it. Tall embedded
            // content is therefore capped and the buttons stay on screen, while short content
            // keeps its own height.
            state.contentType?.let { type ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A thin divider between the message area and the embedded content, as tall as
                    // the width5xs border token.
                    Box(
                        modifier = Modifier
                            .height(FtvTheme.borders.width5xs)
                            .fillMaxWidth()
                            .background(FtvTheme.colors.innerBorderNeutralWeakStatic)
                    )
                    // Both branches wrap their container in the same full-width, horizontally
                    // padded column. Only the composable inside differs.
                    when (type) {
                        MessageState.ContentType.LICENCES -> Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = FtvTheme.spacings.aroundCompXl),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            LicencesContainer()
                        }

                        MessageState.ContentType.INTERESTS -> Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = FtvTheme.spacings.aroundCompXl),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            InterestsContainer()
                        }
                    }

                    // A second divider separates the content from the buttons, but only when at
                    // least one action exists. Otherwise the content would end on a line with
                    // nothing below it.
                    if (state.primaryAction != null || state.secondaryAction != null) {
                        Box(
                            modifier = Modifier
                                .height(FtvTheme.borders.width5xs)
                                .fillMaxWidth()
                                .background(FtvTheme.colors.innerBorderNeutralWeakStatic)
                        )
                    }
                }
            }

            // Called even with no actions. DialogButtons then emits an empty row or column that
            // still carries its top padding and this bottom padding.
            DialogButtons(
                state = state,
                isTablet = isTablet,
                onDismiss = onDismiss,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(bottom = FtvTheme.spacings.aroundComp2xl)
            )
        }
    }
}

/**
 * Lays out the optional secondary and primary actions. Each button runs its action's onClick first
 * and then onDismiss, so the action sees the dialog still composed, and no button can keep the
 * dialog open.
 */
@Composable
private fun DialogButtons(
    state: MessageState.DialogUiState,
    isTablet: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacings = FtvTheme.spacings

    // On tablets the buttons share one right-aligned row. On phones they stack vertically at full
    // width.
    if (isTablet) {
        Row(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(
                    start = spacings.aroundCompXl,
                    top = spacings.betweenCompLg,
                    end = spacings.aroundCompXl
                ),
            horizontalArrangement = Arrangement.spacedBy(spacings.betweenCompLg, Alignment.End),
            verticalAlignment = Alignment.Top
        ) {
            // Secondary is emitted before primary, so with the End arrangement the primary button
            // sits at the far right.
            state.secondaryAction?.let { action ->
                ButtonLabel(
                    type = ButtonLabelType.Regular.Secondary(text = action.label),
                    onClick = {
                        action.onClick()
                        onDismiss()
                    },
                    size = ButtonLabelSize.Large
                )
            }
            state.primaryAction?.let { action ->
                ButtonLabel(
                    type = ButtonLabelType.Regular.Primary(text = action.label),
                    onClick = {
                        action.onClick()
                        onDismiss()
                    },
                    size = ButtonLabelSize.Large
                )
            }
        }
    } else {
        // Here the order is reversed: primary is emitted first, so it sits on top of the stack,
        // and each button fills the width.
        Column(
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(
                    start = spacings.aroundCompXl,
                    top = spacings.betweenCompLg,
                    end = spacings.aroundCompXl
                ),
            verticalArrangement = Arrangement.spacedBy(spacings.aroundCompXl, Alignment.Bottom),
            horizontalAlignment = Alignment.Start
        ) {
            state.primaryAction?.let { action ->
                ButtonLabel(
                    type = ButtonLabelType.Regular.Primary(text = action.label),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        action.onClick()
                        onDismiss()
                    },
                    size = ButtonLabelSize.Large
                )
            }
            state.secondaryAction?.let { action ->
                ButtonLabel(
                    type = ButtonLabelType.Regular.Secondary(text = action.label),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        action.onClick()
                        onDismiss()
                    },
                    size = ButtonLabelSize.Large
                )
            }
        }
    }
}

/**
 * Shows the title with an optional close icon on the right. The title's weight(1f) gives it the
 * width left after the icon, and it wraps to at most three lines before ending in an ellipsis.
 */
@Composable
private fun DialogTopBar(
    title: String,
    showClose: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = FtvTheme.spacings.aroundCompXl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = FtvTheme.typography.headlineTitle4
        )
        // The icon itself is clickable; it has no larger touch wrapper, so its tap area is the
        // iconWidthMd size token. The content description comes from the close string resource.
        if (showClose) {
            Icon(
                painter = painterResource(R.drawable.ic_ds_outline_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .size(FtvTheme.sizing.iconWidthMd)
                    .clickable { onClose() },
                tint = FtvTheme.colors.fgAccentStrongestEnabled
            )
        }
    }
}

/**
 * Phone preview of the content variant: LICENCES content with both actions, so the card is
 * bottom-anchored with top-only rounded corners and shows the close icon.
 */
@Preview()
@Composable
fun PreviewDialogAdvancedMobile() {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Dialog(
            state = MessageState.DialogUiState(
                title = "Lorem ipsum dolor sit amet " +
                        "Lorem ipsum dolor sit amet " +
                        "Lorem ipsum dolor sit amet",
                message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do " +
                        "eiusmod tempor incididunt ut labo " +
                        "ipsum dolor sit amet, consectetur adipiscing elitnes. ",
                primaryAction = DialogAction("Label here", onClick = { }),
                secondaryAction = DialogAction("Label here", onClick = { }),
                contentType = MessageState.ContentType.LICENCES
            ),
            onDismiss = {}
        )
    }
}

/**
 * Tablet previews run on the Nexus 7 profile and are grouped under COMPONENT_NAME, while the phone
 * previews use the default device and no group.
 */
@Preview(
    device = Devices.NEXUS_7_2013,
    group = COMPONENT_NAME
)
@Composable
fun PreviewDialogAdvancedTablet() {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Same content variant on a tablet: the card stays centred, is capped at 632 dp wide and
        // keeps all four corners rounded.
        Dialog(
            state = MessageState.DialogUiState(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo",
                message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo " +
                        "ipsum dolor sit amet, consectetur adipiscing elitnes. ",
                primaryAction = DialogAction("Label here", onClick = { }),
                secondaryAction = DialogAction("Label here", onClick = { }),
                contentType = MessageState.ContentType.LICENCES
            ),
            onDismiss = {}
        )
    }
}


/**
 * Phone preview without contentType: the card floats centred with padding on all sides, has no
 * close icon and stacks both buttons.
 */
@Preview()
@Composable
fun PreviewDialogMobile() {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Dialog(
            state = MessageState.DialogUiState(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo",
                message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo " +
                        "ipsum dolor sit amet, consectetur adipiscing elitnes. ",
                primaryAction = DialogAction("Label here", onClick = { }),
                secondaryAction = DialogAction("Label here", onClick = { })
            ),
            onDismiss = {}
        )
    }
}

/**
 * Only primaryAction is set, so the phone button column holds a single full-width button and no
 * lower divider is drawn.
 */
@Preview()
@Composable
fun PreviewDialogOneActionMobile() {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Dialog(
            state = MessageState.DialogUiState(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo",
                message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo " +
                        "ipsum dolor sit amet, consectetur adipiscing elitnes. ",
                primaryAction = DialogAction("Label here", onClick = { })
            ),
            onDismiss = {}
        )
    }
}

/**
 * Single-action tablet case: the row holds only the primary button, pushed to the right edge.
 */
@Preview(
    device = Devices.NEXUS_7_2013,
    group = COMPONENT_NAME
)
@Composable
fun PreviewDialogOneActionTablet() {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Dialog(
            state = MessageState.DialogUiState(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo",
                message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo " +
                        "ipsum dolor sit amet, consectetur adipiscing elitnes. ",
                primaryAction = DialogAction("Label here", onClick = { })
            ),
            onDismiss = {}
        )
    }
}

/**
 * Tablet preview with both actions and no content: centred card with secondary then primary
 * buttons in a right-aligned row.
 */
@Preview(
    device = Devices.NEXUS_7_2013,
    group = COMPONENT_NAME
)
@Composable
fun PreviewDialogTablet() {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Dialog(
            state = MessageState.DialogUiState(
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo",
                message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                        "sed do eiusmod tempor incididunt ut labo " +
                        "ipsum dolor sit amet, consectetur adipiscing elitnes. ",
                primaryAction = DialogAction("Label here", onClick = { }),
                secondaryAction = DialogAction("Label here", onClick = { })
            ),
            onDismiss = {}
        )
    }
}

/**
 * Used as the group label of the tablet previews, so the preview tooling lists them together under
 * this name.
 */
const val COMPONENT_NAME = "Dialog-advanced v.1.0.1"
private const val VERSION = "1.0.1"
