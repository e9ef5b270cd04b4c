/*
 * Draws one Material 3 tab whose content depends on the TabType variant: a drawable resource, a
 * remote image loaded through Coil, or centred text. Selection picks between two FtvTheme content
 * colors for every variant. For the image variants it also sets an alpha of 1 or 0.56, so
 * unselected logos appear faded. The previews render two image variants and the text variant
 * inside PreviewTheme, once per BooleanProvider value, so the selected and unselected looks can be
 * compared.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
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
import coil3.compose.rememberAsyncImagePainter
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.BooleanProvider
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The tab is stateless: the caller owns the selection, and must handle onClick and pass a new
 * isSelected for the tab to change state.
 */
@Composable
public fun TabItem(
  tab: TabType,
  isSelected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Tab(
    selected = isSelected,
    onClick = onClick,
    modifier = modifier,
    unselectedContentColor = FtvTheme.colors.fgNeutralWeakEnabled,
    selectedContentColor = FtvTheme.colors.fgNeutralWeakActivated,
    content = {
      when (tab) {
        is TabType.Icon -> {
          // Only the height is set from the theme, so the drawable's own proportions decide its
          // width.
          Image(
            painter = painterResource(id = tab.iconResId),
            contentDescription = tab.description,
            modifier = Modifier
              .padding(vertical = FtvTheme.spacings.aroundComp2xl)
              .height(FtvTheme.sizing.iconHeightXl),
            alpha = if (isSelected) enabledAlpha else disabledAlpha
          )
        }
        is TabType.RemoteImage -> {
          // sizeIn caps the remote image at 42 dp in each direction. It uses the aroundCompLg
          // padding token rather than the aroundComp2xl token used by the other two variants.
          Image(
            painter = rememberAsyncImagePainter(tab.url),
            contentDescription = tab.description,
            modifier = Modifier
              .padding(vertical = FtvTheme.spacings.aroundCompLg)
              .sizeIn(maxWidth = 42.dp, maxHeight = 42.dp),
            alpha = if (isSelected) enabledAlpha else disabledAlpha
          )
        }
        is TabType.Text -> {
          // Text sets no alpha, so its selected or unselected look comes only from the content
          // colors given to Tab.
          Text(
            text = tab.text,
            textAlign = TextAlign.Center,
            modifier = Modifier
              .wrapContentWidth()
              .padding(vertical = FtvTheme.spacings.aroundComp2xl),
            style = FtvTheme.typography.labelLargeBold
          )
        }
      }
    }
  )
}

@Preview(group = "Tabs v.1.2.0", name = "TabItem - String")
@Composable
public fun TabItemPreview(@PreviewParameter(BooleanProvider::class) boolean: Boolean) {
  PreviewTheme {
    TabItem(TabType.Text("Tab Item"), isSelected = boolean, {})
  }
}

@Preview(group = "Tabs v.1.2.0", name = "TabItem - Image")
@Composable
public fun TabItemIconPreview(@PreviewParameter(BooleanProvider::class) boolean: Boolean) {
  PreviewTheme {
    TabItem(
      tab = TabType.Icon(
        iconResId = DiffusionLogos.FRANCE2.long,
        description = "France 2"
      ),
      isSelected = boolean,
      onClick = {}
    )
  }
}

/**
 * This preview shares the group and name of TabItemIconPreview but uses the short logo form. The
 * Showkase list for "TabItem - Image" calls only TabItemIconPreview.
 */
@Preview(group = "Tabs v.1.2.0", name = "TabItem - Image")
@Composable
public fun TabItemIcon2Preview(@PreviewParameter(BooleanProvider::class) boolean: Boolean) {
  PreviewTheme {
    TabItem(
      tab = TabType.Icon(
        iconResId = DiffusionLogos.ARTE.short,
        description = "Arte"
      ),
      isSelected = boolean,
      onClick = {}
    )
  }
}

/**
 * Images draw at full opacity when selected.
 */
private const val enabledAlpha = 1f
/**
 * Unselected images are drawn at 0.56 opacity.
 */
private const val disabledAlpha = 0.56f
