/*
 * Renders a modal dialog from a DialogState: a dimmed full-screen overlay holding a panel whose
 * padding, corner shape, width and alignment depend on whether the device is a tablet and whether
 * the state carries a section. Dialog derives those layout values and then stacks the top bar, an
 * optional message, an optional section between dividers, and the action buttons. DialogTopBar and
 * DialogButtons are private helpers that receive values Dialog has already derived. Every close
 * path (back press, overlay tap when allowed, the close icon and each action button) ends in the
 * same onDismiss callback, and action buttons run their own onClick first.
 */
package unnamed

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Keeps no open or closed flag of its own, so the dialog stays on screen until the caller stops
 * composing it in response to onDismiss.
 */
@Composable
fun Dialog(
    state: DialogState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val isTablet = context.isTablet()

    val contentPadding: PaddingValues
    val dialogShape: RoundedCornerShape
    // A non-null section selects the content variant: on phones it becomes a bottom-anchored sheet
    // with only the top corners rounded, and the top bar gains a close icon.
    val hasDialogContentTopBar = state.section != null

    // Branch order matters: the tablet check comes first, so a tablet with a section still gets a
    // centred, fully rounded card with large padding. For example, isTablet=false with
    // section=LICENCES takes the second branch, giving top-only padding, so the sheet spans the
    // full width and reaches the bottom edge.
    when {
        isTablet -> {
            contentPadding = PaddingValues(all = AppTheme.spacing.large)
            dialogShape = RoundedCornerShape(size = AppTheme.dimens.cornerRadius)
        }

        hasDialogContentTopBar -> {
            contentPadding = PaddingValues(top = AppTheme.spacing.medium)
            dialogShape = RoundedCornerShape(
                topStart = AppTheme.dimens.cornerRadius,
                topEnd = AppTheme.dimens.cornerRadius,
            )
        }

        else -> {
            contentPadding = PaddingValues(all = AppTheme.spacing.medium)
            dialogShape = RoundedCornerShape(size = AppTheme.dimens.cornerRadius)
        }
    }

    // The width modifier comes after the padding in the panel's chain, so on phones the panel
    // fills the width left after padding, while tablets cap it at 632.dp.
    val dialogWidthModifier = if (isTablet) {
        Modifier.widthIn(max = 632.dp)
    } else {
        Modifier.fillMaxWidth()
    }

    // Back press dismisses whatever dismissOnClickOutside says.
    BackHandler {
        onDismiss()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = AppTheme.colors.overlay,
            )
            .let {
                // The overlay becomes clickable only when dismissOnClickOutside is set, so only
                // then does a tap on the dimmed area call onDismiss.
                if (state.dismissOnClickOutside) {
                    return@let it.clickable(onClick = onDismiss)
                }

                it
            },
        contentAlignment = if (hasDialogContentTopBar && !isTablet) Alignment.BottomCenter else Alignment.Center,
    ) {
        // The padding sits before the background, so it forms a transparent margin showing the
        // overlay, and taps there count as outside taps. The empty detectTapGestures consumes taps
        // on the panel itself so they never trigger the overlay's dismiss click.
        Column(
            modifier = Modifier
                .padding(paddingValues = contentPadding)
                .wrapContentHeight()
                .then(dialogWidthModifier)
                .background(
                    color = AppTheme.colors.surface,
                    shape = dialogShape,
                )
                .pointerInput(Unit) { detectTapGestures { } },
            verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacing.small),
            horizontalAlignment = Alignment.Start,
        ) {
            // The close icon appears exactly when a section is present.
            DialogTopBar(
                modifier = Modifier.padding(
                    top = AppTheme.spacing.xxSmall,
                ),
                title = state.title,
                hasClose = hasDialogContentTopBar,
                onClose = onDismiss
            )

            // A blank or whitespace-only message omits the text and its padding entirely.
            if (state.message.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(
                        start = AppTheme.spacing.xSmall,
                        top = AppTheme.spacing.small,
                        end = AppTheme.spacing.xSmall,
                        bottom = 0.dp,
                    ),
                    text = state.message,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.content,
                )
            }


            // weight(1f, fill = false) lets a tall section shrink so the top bar and buttons stay
            // within the available height, without stretching a short one.
            state.section?.let { contentType ->
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1.0f, fill = false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This divider separates the title and message from the section content.
                    Box(
                        modifier = Modifier
                            .height(AppTheme.dimens.dividerHeight)
                            .fillMaxWidth()
                            .background(
                                color = AppTheme.colors.divider,
                            )
                    )

                    // Both branches wrap their container in the same padded, top-aligned column;
                    // only the container composable differs.
                    when (contentType) {
                        DialogSection.LICENCES -> Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = AppTheme.spacing.xSmall),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            LicencesContainer()
                        }

                        DialogSection.INTERESTS -> Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = AppTheme.spacing.xSmall),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            InterestsContainer()
                        }
                    }

                    // The closing divider is drawn only when at least one action will follow, so a
                    // section without buttons does not end in a stray line.
                    if (state.startAction != null || state.endAction != null) {
                        Box(
                            modifier = Modifier
                                .height(AppTheme.dimens.dividerHeight)
                                .fillMaxWidth()
                                .background(
                                    color = AppTheme.colors.divider,
                                )
                        )
                    }
                }
            }

            // Composed even when both actions are null, in which case it still adds an empty row
            // or column with its padding. The bottom padding given here stacks with the side and
            // top padding DialogButtons adds.
            DialogButtons(
                modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(bottom = AppTheme.spacing.xxSmall),
                state = state,
                isTablet = isTablet,
                onDismiss = onDismiss
            )
        }
    }
}

/**
 * Lays out the two optional actions. Every button runs its action's onClick and then onDismiss, so
 * choosing any action always closes the dialog.
 */
@Composable
private fun DialogButtons(
    modifier: Modifier,
    state: DialogState,
    isTablet: Boolean,
    onDismiss: () -> Unit,
) {
    val modifiedModifier = modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .padding(
            start = AppTheme.spacing.xSmall,
            top = AppTheme.spacing.small,
            end = AppTheme.spacing.xSmall,
            bottom = 0.dp,
        )

    // On tablets the buttons sit in one end-aligned row with the bordered end action placed before
    // the bare start action, so the bare button lands at the far right.
    if (isTablet) {
        Row(
            modifier = modifiedModifier,
            horizontalArrangement = Arrangement.spacedBy(
                space = AppTheme.spacing.small,
                alignment = Alignment.End
            ),
            verticalAlignment = Alignment.Top
        ) {
            state.endAction?.let { config ->
                ButtonLabel(
                    style = ButtonStyle.TextButtonStyle.TextButtonStyleBordered(buttonText = config.label),
                    onClick = {
                        config.onClick()
                        onDismiss()
                    },
                    size = ButtonLabelSize.Large
                )
            }

            state.startAction?.let { config ->
                ButtonLabel(
                    style = ButtonStyle.TextButtonStyle.TextButtonStyleBare(buttonText = config.label),
                    onClick = {
                        config.onClick()
                        onDismiss()
                    },
                    size = ButtonLabelSize.Large
                )
            }
        }
    } else {
        // On phones the buttons stack full width with the bare start action above the bordered end
        // action, the reverse of the tablet order.
        Column(
            modifier = modifiedModifier,
            verticalArrangement = Arrangement.spacedBy(
                space = AppTheme.spacing.xSmall,
                alignment = Alignment.Bottom,
            ),
            horizontalAlignment = Alignment.Start
        ) {
            state.startAction?.let { config ->
                ButtonLabel(
                    style = ButtonStyle.TextButtonStyle.TextButtonStyleBare(buttonText = config.label),
                    onClick = {
                        config.onClick()
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    size = ButtonLabelSize.Large,
                )
            }

            state.endAction?.let { config ->
                ButtonLabel(
                    style = ButtonStyle.TextButtonStyle.TextButtonStyleBordered(buttonText = config.label),
                    onClick = {
                        config.onClick()
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    size = ButtonLabelSize.Large,
                )
            }
        }
    }
}

/**
 * Draws the title row. The title takes weight 1f, so the optional icon keeps its size at the end
 * while long titles wrap up to three lines and then ellipsize.
 */
@Composable
private fun DialogTopBar(
    modifier: Modifier,
    title: String,
    hasClose: Boolean,
    onClose: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = AppTheme.spacing.xSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Centred vertically on its own, so a short title lines up with the icon while the row
        // itself aligns children to the top.
        Text(
            modifier = Modifier.weight(1.0f).align(Alignment.CenterVertically),
            text = title,
            maxLines = 3,
            style = AppTheme.typography.title,
            overflow = TextOverflow.Ellipsis,
            color = AppTheme.colors.content,
        )

        // Tapping the icon calls onClose, which Dialog passes as onDismiss.
        if (hasClose) {
            Icon(
                painter = painterResource(id = DrawableIds.close),
                contentDescription = stringResource(id = StringRes.closeDescription),
                modifier = Modifier.size(AppTheme.icons.size).clickable(onClick = onClose),
                tint = AppTheme.colors.content,
            )
        }
    }
}
