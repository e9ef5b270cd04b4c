/*
 * Draws one row: a 32dp leading icon, a column with a bold title over a regular subtitle (both
 * white), then a 32dp right chevron. The same optional filter tints both icons, so a null filter
 * leaves them in their drawable colors. The caller's modifier applies to the row only.
 */
package fr.telrobex.yatta.presentation.view.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun HorizontalTextCard(
    @DrawableRes resId: Int,
    text: String,
    subText: String,
    filter: ColorFilter?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ContentScale.Inside keeps a drawable smaller than 32dp at its own size and only scales
        // down larger ones; a null description marks the icon as decorative for accessibility.
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.Inside,
            colorFilter = filter,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight lets the Row measure the icons and spacers first (32+12+12+32 = 88dp), then
        // gives this column all the remaining width, so long text stays inside it and the chevron
        // stays visible.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = text,
                color = Color.White,
                style = FtvTheme.typography.bodyMediumBold,
            )
            Text(
                text = subText,
                modifier = Modifier.padding(top = 4.dp),
                color = Color.White,
                style = FtvTheme.typography.bodyMediumRegular,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Image(
            painter = painterResource(id = R.drawable.chevron_right_black_24dp),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.Inside,
            colorFilter = filter,
        )
    }
}
