/*
 * Renders a tappable settings row on a rounded card background: a leading icon, a label and a
 * trailing icon. The caller supplies the resource ids for the leading icon and the label, plus the
 * click callback. The trailing icon, the colors, spacing, sizes and text style all come from
 * IconIds and AppTheme.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun SettingCard(
    textResId: Int,
    iconResId: Int,
    onCardClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The background comes before padding, so it fills the whole
    // card. Clickable also comes before padding, so taps on the padded area count too.
    Row(
        modifier = modifier
            .background(
                color = AppTheme.colors.cardBackground(),
                shape = RoundedCornerShape(AppTheme.shapes.cardCornerRadius())
            )
            .clickable(
                onClick = onCardClick,
                enabled = true
            )
            .padding(
                horizontal = AppTheme.dimens.cardHorizontalPadding(),
                vertical = AppTheme.dimens.cardVerticalPadding(),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = AppTheme.dimens.cardItemSpacing(),
            alignment = Alignment.CenterHorizontally,
        ),
    ) {
        // Both icons pass a null contentDescription, so accessibility services announce only the
        // label text.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.sizes.iconSize()),
            tint = AppTheme.colors.contentPrimary(),
        )
        // weight(1f) gives the label all the width left after both icons and the spacing. This
        // keeps the trailing icon pinned to the row's end edge.
        Text(
            text = stringResource(textResId),
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.contentPrimary(),
            style = AppTheme.typography.body(),
        )
        Icon(
            painter = painterResource(IconIds.settingCardTrailingIcon),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.sizes.iconSize())
                .align(Alignment.CenterVertically),
            tint = AppTheme.colors.contentPrimary(),
        )
    }
}
