/*
 * Draws one tappable settings row: a leading icon, the title text and a trailing chevron, all
 * tinted and spaced from FtvTheme tokens. The caller passes resource ids for the title and icon,
 * plus a click callback. The row keeps no state of its own. A preview renders one sample card with
 * an empty click handler.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun SettingCard(
    @StringRes title: Int,
    @DrawableRes icon: Int,
    onCardClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background and clickable come before padding in the modifier chain, so the rounded
    // background and the touch area both cover the padded region, not only the content.
    Row(
        horizontalArrangement = Arrangement.spacedBy(
            space = FtvTheme.spacings.betweenCompXl,
            alignment = Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(
                color = FtvTheme.colors.bgNeutralWeakEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            )
            .clickable(onClick = onCardClick)
            .padding(
                horizontal = FtvTheme.spacings.aroundSection2xs,
                vertical = FtvTheme.spacings.aroundCompXl,
            ),
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(FtvTheme.sizing.iconWidthXl),
            tint = FtvTheme.colors.fgNeutralStrongestStatic
        )
        Text(
            text = stringResource(title),
            modifier = Modifier.weight(1f),
            style = FtvTheme.typography.headlineCardTitle1,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
        )
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .size(FtvTheme.sizing.iconWidthXl)
                .align(alignment = Alignment.CenterVertically),
            tint = FtvTheme.colors.fgNeutralStrongestStatic
        )
    }
}

@Composable
@Preview()
private fun SettingSingleCardPreview() {
    SettingCard(
        title = R.string.menu_action_info,
        icon = R.drawable.ic_account,
        onCardClick = {}
    )
}
