/*
 * Draws a centered, scrollable column built from an EmptyScreenState: an optional logo, title,
 * description and up to three action buttons, always in that top-to-bottom order. Each piece
 * appears only when its state field is non-null, so callers pick the content by which fields they
 * set. The caller's modifier is kept, and vertical scrolling is added to it.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.utils.capitalized

@Composable
fun EmptyScreen(
    state: EmptyScreenState,
    modifier: Modifier = Modifier
) {
    // Because of the vertical scroll, content taller than the available space scrolls instead of
    // being clipped, and rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is decorative: its null contentDescription gives accessibility services no
        // label for it. It is fixed at 24dp high, with a 32dp gap below it.
        state.logo?.let { logo ->
            Image(
                painterResource(id = logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .height(24.dp)
            )
        }
        // The title is cut off at two lines, while the description below has no line limit. Both
        // texts go through capitalized() before they are shown.
        state.title?.let { title ->
            Text(
                text = title.capitalized(),
                style = FtvTheme.typography.bodyLargeBold,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                maxLines = 2,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }
        state.description?.let { description ->
            Text(
                text = description.capitalized(),
                style = FtvTheme.typography.bodyLargeRegular,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                modifier = Modifier.padding(bottom = 32.dp)
            )
        }
        // All three buttons are Large and have 12dp bottom padding; only the Primary, Secondary or
        // Tertiary style differs. Each button takes its label and onClick straight from its own
        // action, so any subset can appear. For example, setting only secondaryAction shows a
        // single Secondary button.
        state.primaryAction?.let { primaryAction ->
            ButtonLabel(
                type = ButtonLabelType.Regular.Primary(text = primaryAction.label),
                onClick = primaryAction.onClick,
                size = ButtonLabelSize.Large,
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
        state.secondaryAction?.let { secondaryAction ->
            ButtonLabel(
                type = ButtonLabelType.Regular.Secondary(text = secondaryAction.label),
                onClick = secondaryAction.onClick,
                size = ButtonLabelSize.Large,
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
        state.tertiaryAction?.let { tertiaryAction ->
            ButtonLabel(
                type = ButtonLabelType.Regular.Tertiary(text = tertiaryAction.label),
                onClick = tertiaryAction.onClick,
                size = ButtonLabelSize.Large,
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
    }
}

@PreviewScreenSizesFtv
@Composable
private fun PreviewEmptyScreen() {
    // The theme wrapper is needed because EmptyScreen reads FtvTheme typography and colors. The
    // default state has every field null, so this preview renders an empty column.
    FtvTheme {
        EmptyScreen(
            state = EmptyScreenState()
        )
    }
}
