/*
 * Draws a themed snackbar from a UiState.SnackBar: an icon, the message and an optional underlined
 * action button inside a bordered, rounded card. The action label decides the layout. A short
 * single-word label sits at the end of the message row. Otherwise the button moves to its own
 * line, aligned to the end, and the card's height cap grows. The card is a fixed 616 dp wide on
 * tablets and fills the width elsewhere.
 */
package unnamed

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

@Preview(group = "Snackbar v.1.0.2")
@Composable
fun PreviewSnackbar() {
    PreviewTheme(content = SnackbarComposables.snackbarPreviewLambda)
}

@Composable
fun Snackbar(
    snackBarUiState: UiState.SnackBar,
    snackBarActionCallback: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val isTablet = isTablet(context)

    // Multi-word or long action labels go on their own line below the message
    val isTextExceeding = snackBarUiState.action?.let {
        // For example, "Undo" (4 chars, no space) stays inline, while "Try again" has a space and
        // "Retrieve" has 8 chars, so both go below; with no action the result is false.
        it.label.contains(" ") || (it.label.length > 6)
    } ?: false

    // Height is capped at 112 dp for the inline layout and at 156 dp when the action takes a
    // second line.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .then(
                if (isTablet)
                    Modifier.width(616.dp)
                else
                    Modifier.fillMaxWidth()
            )
            .heightIn(max = if (!isTextExceeding) 112.dp else 156.dp)
            .background(
                AppTheme.colors.backgroundColor,
                shape = RoundedCornerShape(AppTheme.shapes.cornerRadius)
            )
            .border(
                width = AppTheme.shapes.borderWidth,
                color = AppTheme.colors.borderColor,
                shape = RoundedCornerShape(
                    AppTheme.shapes.cornerRadius
                )
            )
            .padding(AppTheme.spacings.contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
            verticalAlignment = Alignment.Top

        ) {

            // The icon is decorative, with no content description; its drawable and tint both come
            // from the UI state.
            Icon(
                painter = painterResource(snackBarUiState.icon.drawableRes),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.sizes.iconSize),
                tint = snackBarUiState.icon.tint
            )

            // Weight 1 lets the message take the space left after the icon and any inline button.
            Text(
                modifier = Modifier.weight(1f),
                text = snackBarUiState.message,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textColor,
            )

            // This branch and the one below are mutually exclusive, so a non-null action yields
            // exactly one button and a null action yields none.
            snackBarUiState.action?.let {
                if (!isTextExceeding) {
                    ActionButton(
                        snackBarUiState.action!!.label,
                        snackBarActionCallback,
                        Modifier.align(Alignment.CenterVertically)
                    )
                }
            }

        }

        snackBarUiState.action?.let {
            if (isTextExceeding) {
                ActionButton(
                    snackBarUiState.action!!.label,
                    snackBarActionCallback,
                    Modifier.align(Alignment.End)
                )

            }
        }

    }
}

/**
 * Underlined text button sized to its label, so it does not stretch across the row or column.
 */
@Composable
private fun ActionButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ButtonLabel(
        textButtonStyle = TextButtonStyle.TextButtonStyleUnderlined(label),
        modifier = modifier.wrapContentSize(),
    ) { onClick() }


}
