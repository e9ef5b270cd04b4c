/*
 * Renders an empty-state screen from an EmptyScreenState as a centered, vertically scrollable
 * column. The order is fixed: icon, title, subtitle, then the primary, secondary and tertiary
 * buttons. Each element appears only when its state field is non-null, so any mix of them can be
 * shown. The three buttons differ only in text style.
 */
package unnamed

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

@Composable
fun EmptyScreen(
    state: EmptyScreenState,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with vertical scrolling, so content taller than the
    // available space stays reachable.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, with no content description, and is fixed at 24 dp tall; its 32
        // dp bottom padding sets it apart from the text below.
        state.icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .height(24.dp)
            )
        }

        // The title is capped at two lines, while the subtitle has no line limit; both pass
        // through formatText before display.
        state.title?.let {
            Text(
                text = formatText(it),
                modifier = Modifier.padding(bottom = 16.dp),
                maxLines = 2,
                color = AppTheme.colors.text,
                style = AppTheme.typography.title
            )
        }

        state.subtitle?.let {
            Text(
                text = formatText(it),
                modifier = Modifier.padding(bottom = 32.dp),
                color = AppTheme.colors.text,
                style = AppTheme.typography.subtitle
            )
        }

        // Every button uses the large size and 12 dp bottom padding; primary is bare, secondary
        // bordered and tertiary underlined.
        state.primaryButton?.let { button ->
            ButtonLabel(
                style = TextButtonStyle.TextButtonStyleBare(text = button.text),
                modifier = Modifier.padding(bottom = 12.dp),
                onClick = button.onClick,
                size = ButtonLabelSize.Large
            )
        }

        state.secondaryButton?.let { button ->
            ButtonLabel(
                style = TextButtonStyle.TextButtonStyleBordered(text = button.text),
                modifier = Modifier.padding(bottom = 12.dp),
                onClick = button.onClick,
                size = ButtonLabelSize.Large
            )
        }

        // As the last element, its bottom padding also ends the column.
        state.tertiaryButton?.let { button ->
            ButtonLabel(
                style = TextButtonStyle.TextButtonStyleUnderlined(text = button.text),
                modifier = Modifier.padding(bottom = 12.dp),
                onClick = button.onClick,
                size = ButtonLabelSize.Large
            )
        }
    }
}
