/*
 * Draws a snackbar card from a MessageState.SnackbarUiState: a row with the type's icon and the
 * message, plus an optional tertiary action button. Snackbar computes isLongLabel once and uses it
 * for two things: it sets the height cap, and it decides where the button goes. The button sits at
 * the end of the row for short labels and is right-aligned under the row for long ones. When an
 * action exists, exactly one of the two button branches runs. Width depends on whether the device
 * is a tablet, and all styling comes from FtvTheme.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

private const val version = "1.0.2"
/**
 * Must be const because annotation arguments need compile-time constants; it evaluates to
 * "Snackbar v.1.0.2".
 */
private const val previewGroup = "Snackbar v.$version"

@Preview(group = previewGroup)
@Composable
fun PreviewSnackbar() {
    PreviewTheme {
        Column { renderSnackbars(Modifier) }
    }
}

@Version("1.0.2")
@Composable
fun Snackbar(
    snackBarUiState: MessageState.SnackbarUiState,
    snackBarActionCallback: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tablets get a fixed 616dp card, and other devices stretch to the full width.
    val isTablet = LocalContext.current.isTablet()
    // A label with a space or longer than 6 characters moves the button below the text
    val isLongLabel = snackBarUiState.action?.let {
        it.label.contains(" ") || it.label.length > 6
    } == true

    // The caller's modifier is applied first, then width and height cap, then background and
    // border, with padding last so the content is inset inside the rounded border. The cap is
    // 156dp with the button below and 112dp otherwise.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .then(
                if (isTablet) {
                    Modifier.width(616.dp)
                } else {
                    Modifier.fillMaxWidth()
                }
            ).heightIn(max = if (isLongLabel) 156.dp else 112.dp)
            .background(
                color = FtvTheme.colors.bgNeutralWeakEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
            )
            .border(
                width = FtvTheme.borders.width5xs,
                color = FtvTheme.colors.innerBorderNeutralStrongEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
            )
            .padding(FtvTheme.spacings.aroundCompXl),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
            verticalAlignment = Alignment.Top
        ) {
            // A null contentDescription leaves the icon out of accessibility output; the message
            // text carries the meaning.
            Icon(
                painter = painterResource(id = snackBarUiState.snackBarType.iconRes),
                contentDescription = null,
                modifier = Modifier.size(FtvTheme.sizing.iconWidthXl),
                tint = snackBarUiState.snackBarType.color
            )
            // weight(1f) gives the message whatever width the icon and any inline button leave, so
            // long text wraps instead of pushing the button off.
            Text(
                text = snackBarUiState.message,
                modifier = Modifier.weight(1f),
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.bodyMediumRegular
            )
            // If it is NOT a long label, we can display the button here
            if (snackBarUiState.action != null && !isLongLabel) {
                // The !! holds because the enclosing condition has just checked that action is
                // non-null.
                ActionButton(
                    label = snackBarUiState.action!!.label,
                    onClick = snackBarActionCallback,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
        // If it IS a long label, we display the button below the text
        if (snackBarUiState.action != null && isLongLabel) {
            // Alignment.End places the button on the trailing side of the column, under the
            // message row.
            ActionButton(
                label = snackBarUiState.action!!.label,
                onClick = snackBarActionCallback,
                modifier = Modifier.align(Alignment.End)
            )
        }
    }
}

@Composable
private fun ActionButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // wrapContentSize comes after the caller's modifier, so the button sizes to its label while
    // the caller controls alignment.
    ButtonLabel(
        type = ButtonLabelType.Regular.Tertiary(label),
        modifier = modifier.wrapContentSize(),
        onClick = onClick
    )
}
