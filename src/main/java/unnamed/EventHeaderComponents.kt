/*
 * Draws a rounded row for an action item. The row holds an optional leading icon, a column of up
 * to three optional text lines and a trailing chevron, with colors, spacing and text styles read
 * from AppTheme. isCompact switches the container color and the icon size.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ItemActionButton(
    @DrawableRes iconRes: Int?,
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int? = null,
    subtitle: String? = null,
    @StringRes descriptionRes: Int? = null,
    isCompact: Boolean = false,
    isIconTinted: Boolean = true
) {
    val colors = AppTheme.colors

    val containerColor = if (isCompact) colors.compactContainer else colors.container
    // This value is used only as the icon's height, and aspectRatio(1f) makes the icon square:
    // 32×32 dp normally, 12×12 dp when compact.
    val horizontalPadding = if (isCompact) 12.dp else 32.dp

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = containerColor,
                shape = RoundedCornerShape(AppTheme.borders.cornerRadius)
            )
            .padding(AppTheme.spacings.containerPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.rowSpacing)
    ) {
        // Each optional slot is drawn only when its argument is non-null. With a null icon, the
        // text column starts at the row's padded edge.
        iconRes?.let {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            // An untinted icon uses Color.Unspecified to keep the drawable's own colors.
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .height(horizontalPadding)
                    .aspectRatio(1f),
                tint = if (isIconTinted) AppTheme.colors.iconTint else Color.Unspecified,
            )
        }

        // weight(1f) gives the column all width left after the icon and chevron, which keeps the
        // chevron at the end and makes long text wrap rather than push the chevron out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.columnSpacing),
        ) {
            titleRes?.let {
                Text(
                    text = stringResource(id = it),
                    color = AppTheme.colors.onContainer,
                    style = AppTheme.typography.title
                )
            }

            // The subtitle takes a raw string instead of a resource, but it shares the title's
            // style.
            subtitle?.let {
                Text(
                    text = it,
                    color = AppTheme.colors.onContainer,
                    style = AppTheme.typography.title
                )
            }

            // The description is the only line that uses the description style.
            descriptionRes?.let {
                Text(
                    text = stringResource(id
                     = it),
                    color = AppTheme.colors.onContainer,
                    style = AppTheme.typography.description
                )
            }
        }

        // ContentScale.None draws the chevron at its intrinsic size inside the chevronSize box
        // instead of scaling it to fit.
        Image(
            painter = painterResource(R.drawable.chevron_right_md),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.sizes.chevronSize)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.None
        )
    }
}
