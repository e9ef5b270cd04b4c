/*
 * Renders a rounded card with an optional accent-colored title above a body that collapses to
 * maxLines lines and animates its size changes. The body's onTextLayout callback decides whether a
 * show more/less toggle is needed. Once the toggle is shown, clicking it flips the expanded state,
 * which raises the line cap and rotates the arrow icon.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun ExtendableCguCard(
    title: String?,
    text: String,
    modifier: Modifier = Modifier,
    background: Color = Colors.surfaceColor,
    contentColor: Color = Colors.textColor,
    accentColor: Color = Colors.accentColor,
    maxLines: Int = 3,
    collapsible: Boolean = true,
) {
    // The flag is remembered per composition; when collapsible is false, the body cap stays at 300
    // lines whatever this flag holds.
    var isExpanded by remember { mutableStateOf(false) }
    // This is set only from onTextLayout and never reset to false. The toggle therefore stays
    // visible after expanding, even though the expanded text is no longer ellipsized.
    var showMoreEnabled by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .background(
                background,
                RoundedCornerShape(6.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        if (title != null) {
            Text(
                text = title,
                color = accentColor,
                style = AppTheme.typography.titleStyle
            )
        }
        // While collapsed, the body shows maxLines lines ending in an ellipsis. When expanded, or
        // when collapsible is false, the cap rises to 300, so the default of 3 lines becomes 300
        // after a click.
        Text(
            modifier = Modifier.animateContentSize(
                animationSpec = tween(
                    durationMillis = 250,
                    easing = FastOutSlowInEasing
                )
            ),
            text = text.toAnnotatedString(),
            color = contentColor,
            style = AppTheme.typography.bodyStyle,
            maxLines = if (!collapsible || isExpanded) 300 else maxLines,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = {
                // The toggle is only offered once the collapsed text gets cut off
                if (it.lineCount > maxLines - 1) {
                    // Line indices are zero-based, so with the default maxLines of 3 this checks
                    // index 2, the last visible line. The outer lineCount check guarantees that
                    // index exists.
                    if (it.isLineEllipsized(maxLines - 1)) {
                        showMoreEnabled = true
                    }
                }
            }
        )
        if (showMoreEnabled) {
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable {
                        // Toggling recomposes the body with the other line cap, and
                        // animateContentSize animates the height change over 250 ms.
                        isExpanded = !isExpanded
                    },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                UnderlinedText(
                    text = if (isExpanded) stringResource(ProfilePage.show_less) else stringResource(ProfilePage.show_more),
                    color = accentColor,
                    style = AppTheme.typography.linkStyle,
                )
                Image(
                    painter = painterResource(DrawableIds.ic_expand_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .then(
                            if (isExpanded) {
                                // The arrow is turned upside down while expanded; when collapsed
                                // it keeps the drawable's own orientation.
                                Modifier.rotate(180f)
                            } else {
                                Modifier
                            }
                        ),
                    colorFilter = ColorFilter.tint(accentColor)
                )
            }
        }
    }
}
