/*
 * Renders a logged-out screen with a logo, a title and a description centered in the free space
 * above two large action buttons stacked at the bottom. All behavior comes from the three
 * callbacks, which default to no-ops. onResume is wired to the lifecycle through LifecycleEffect.
 * isLargeScreen is checked against the current context to size both the button width and the logo
 * height.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import unnamed.ButtonStyle.Label.TextButtonStyleBare
import unnamed.ButtonStyle.Label.TextButtonStyleBordered

@Composable
fun MySpaceLoggedOutScreen(
    modifier: Modifier = Modifier,
    onResume: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // On large screens the buttons are at least 680dp wide and may grow wider. Otherwise they fill
    // the column's width. Both buttons share this modifier.
    val buttonModifier = if (isLargeScreen(LocalContext.current)) Modifier.widthIn(min = 680.dp) else Modifier.fillMaxWidth()
    // Notify the caller each time the screen is resumed
    LifecycleEffect(
        onLifecycleEvent = { _, event ->
            when (event) {
                // Only ON_RESUME invokes a callback, and every other event falls into the empty
                // branch.
                Lifecycle.Event.ON_RESUME -> onResume()
                else -> {}
            }
        }
    )
    // The background is the theme background color at 40% opacity.
    ColoredBackground(AppTheme.colors.background.copy(alpha = 0.4f), modifier) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one below the text have equal weights, so they split the
            // leftover height and keep the text block centered.
            Spacer(Modifier.weight(1f))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The logo is 32dp tall on large screens and 24dp tall otherwise.
                Image(
                    painter = painterResource(R.drawable.logo),
                    contentDescription = "Acme Logo",
                    modifier = Modifier.height(if (isLargeScreen(LocalContext.current)) 32.dp else 24.dp)
                )
                Text(
                    text = stringResource(R.string.my_space_logged_out_title),
                    modifier = Modifier.padding(top = AppTheme.spacing.sectionGap),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title
                )
                Text(
                    text = stringResource(R.string.my_space_logged_out_description),
                    modifier = Modifier.padding(top = AppTheme.spacing.itemGap),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
            // This spacer pushes the buttons to the bottom of the column.
            Spacer(Modifier.weight(1f))
            ButtonLabel(
                TextButtonStyleBare(stringResource(R.string.my_space_logged_out_primary_button)),
                buttonModifier,
                onPrimaryClick,
                ButtonLabelSize.Large
            )
            // The second button adds itemGap top padding to the shared modifier, which separates
            // it from the first.
            ButtonLabel(
                TextButtonStyleBordered(stringResource(R.string.my_space_logged_out_secondary_button)),
                buttonModifier.padding(top = AppTheme.spacing.itemGap),
                onSecondaryClick,
                ButtonLabelSize.Large
            )
        }
    }
}
