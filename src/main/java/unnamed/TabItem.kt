/*
 * Draws one tab inside a Material3 Tab, which handles clicks and selection, and picks the tab's
 * content by ItemId variant: an icon resource, a loaded image or a text label. Theme colors are
 * passed to Tab as its selected and unselected content colors. The icon and image variants also
 * dim themselves with alpha when the tab is not selected. Three previews draw the text and icon
 * variants once for each selected value that TabValues supplies, using no-op click handlers.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

@Composable
fun TabItem(
    tab: ItemId,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tab uses the selected flag to pick one of these two colors for its content.
    val selectedContentColor = AppTheme.colors.tabSelectedContent
    val unselectedContentColor = AppTheme.colors.tabUnselectedContent
    Tab(
        modifier = modifier,
        selected = selected,
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
        onClick = onClick,
    ) {
        when (tab) {
            is ItemId.Icon -> {
                val iconModifier = Modifier
                    .padding(vertical = AppTheme.spacings.tabItemVertical)
                    .height(AppTheme.sizes.tabIconHeight)
                // An unselected icon is drawn at 0.56 alpha, so it shows at a little over half
                // opacity, and a selected one is drawn fully opaque.
                Image(
                    modifier = iconModifier,
                    painter = painterResource(id = tab.iconId),
                    contentDescription = tab.contentDescription,
                    alpha = if (selected) 1f else 0.56f,
                )
            }

            is ItemId.Image -> {
                // sizeIn sets only maximums, so an image is held within 42 by 42 dp and a smaller
                // one keeps its own size; its vertical padding comes from tabImageVertical, not
                // tabItemVertical.
                val iconModifier = Modifier
                    .padding(vertical = AppTheme.spacings.tabImageVertical)
                    .sizeIn(maxWidth = 42.dp, maxHeight = 42.dp)
                // rememberImagePainter supplies the painter for tab.image, and the 0.56 alpha
                // dimming matches the icon branch.
                Image(
                    modifier = iconModifier,
                    painter = rememberImagePainter(tab.image),
                    contentDescription = tab.contentDescription,
                    alpha = if (selected) 1f else 0.56f,
                )
            }

            is ItemId.Text -> {
                // wrapContentWidth lets the label measure at its own width, centered in the space
                // Tab gives it, while TextAlign.Center centers the lines within that width.
                val textModifier = Modifier
                    .wrapContentWidth()
                    .padding(vertical = AppTheme.spacings.tabItemVertical)
                val textStyle = AppTheme.typography.tabLabel
                Text(
                    modifier = textModifier,
                    text = tab.text,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                )
            }
        }
    }
}

/**
 * Each preview is rendered once for every Boolean from TabValues, so both the selected and the
 * unselected look appear.
 */
@Preview(group = "Tabs v.1.2.0", name = "TabItem - String")
@Composable
fun TabItemPreview(
    @PreviewParameter(TabValues::class) selected: Boolean,
) = PreviewTheme {
    TabItem(tab = ItemId.Text(text = "Tab Item"), selected = selected, onClick = ::onTabPreviewClick)
}

/**
 * Each preview passes a private no-op function reference as onClick, so tapping a preview does
 * nothing.
 */
private fun onTabPreviewClick() = Unit

@Preview(group = "Tabs v.1.2.0", name = "TabItem - Image")
@Composable
fun TabItemIcon2Preview(
    @PreviewParameter(TabValues::class) selected: Boolean,
) = PreviewTheme {
    TabItem(
        tab = ItemId.Icon(iconId = ChannelBrand.ARTE.secondaryLogo, contentDescription = "France 2"),
        selected = selected,
        onClick = ::onPreviewClick,
    )
}

private fun onPreviewClick() = Unit

@Preview(group = "Tabs v.1.2.0", name = "TabItem - Image")
@Composable
fun TabItemIconPreview(
    @PreviewParameter(TabValues::class) selected: Boolean,
) = PreviewTheme {
    TabItem(
        tab = ItemId.Icon(iconId = ChannelBrand.FRANCE2.logo, contentDescription = "France 2"),
        selected = selected,
        onClick = ::onIconPreviewClick,
    )
}

private fun onIconPreviewClick() = Unit
