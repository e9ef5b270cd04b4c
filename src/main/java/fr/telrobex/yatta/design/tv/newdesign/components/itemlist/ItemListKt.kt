/*
 * Renders a vertical, focusable list of text rows for TV, where each row reports its own text to a
 * click callback. ItemList builds one FocusRequesterItem per string, then lays them out in a
 * LazyColumn with collection semantics. Each Item turns its focus state into border, background
 * and text colors taken from the shared ItemListType. A preview shows five rows with focus
 * requested on the list.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.itemlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.RequestFocusEffect
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.FocusRequesterItem
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

const val itemListVersion = "1.0.0"
const val previewGroup = "Item-list v.$itemListVersion"

/**
 * Liste verticale d'items textuels ([Item]) destinée au TV.
 *
 * - **Focus** : chaque item reçoit un [androidx.compose.ui.focus.FocusRequester] via
 *   [FocusRequesterItem]. Ces requesters sont conservés dans un `remember` et recréés
 *   lorsque la liste d'items change.
 *
 * - **Accessibilité** : sémantique de collection (`collectionInfo`) sur le container et
 *   `collectionItemInfo` sur chaque item, pour TalkBack.
 */
@Version(itemListVersion)
@Composable
fun ItemList(
    items: ImmutableList<String>,
    onItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    type: ItemListType = ItemListType(),
) {
    // Each string is also the lazy key of its row, so entries must be distinct: Compose lazy lists
    // require unique keys.
    val focusRequesters = remember(items) {
        items.map { FocusRequesterItem(it, FocusRequester()) }
    }

    // focusGroup gathers the rows into one focus group for D-pad traversal. The row count follows
    // the list size, e.g. five strings give a 5 by 1 collection.
    LazyColumn(
        modifier = modifier
            .focusGroup()
            .semantics { collectionInfo = CollectionInfo(rowCount = items.size, columnCount = 1) },
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
    ) {
        // Un [Item] par entrée, chacun associé à son [FocusRequester] ; la clé est le texte de l'item.
        itemsIndexed(
            items = focusRequesters,
            key = { _, item -> item.item },
        ) { index, item ->
            Item(
                modifier = Modifier
                    .focusRequester(item.focusRequester)
                    .semantics { collectionItemInfo = CollectionItemInfo(index, 1, 0, 1) },
                type = type,
                text = item.item,
                onClick = { onItemClick(item.item) },
            )
        }
    }
}

@Preview(name = "Default", group = previewGroup)
@Composable
fun ItemListPreview() {
    // This requester is attached through the list's own modifier. Passing it to RequestFocusEffect
    // after ItemList lets the preview open with focus inside the list.
    val focusRequester = remember { FocusRequester() }
    val items = persistentListOf("Item 1", "Item 2", "Item 3", "Item 4", "Item 5")
    ItemList(
        items = items,
        onItemClick = {},
        modifier = Modifier.focusRequester(focusRequester),
    )
    RequestFocusEffect(focusRequester)
}

/**
 * One list row. The same interactionSource feeds both tvClickable and the focus flag, so a caller
 * that passes its own source can watch the row's focus.
 */
@Composable
fun Item(
    text: String,
    type: ItemListType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val isFocused = interactionSource.collectIsFocusedAsState().value
    // Each ItemListType property is resolved against the focus flag. A fallback is passed as the
    // second argument: Transparent for the border, theme colors for the background and text.
    val borderColor = type.border.rememberValue(isFocused, Color.Transparent)
    val backgroundColor = type.background.rememberValue(
        isFocused,
        FtvTheme.colors.bgNeutralWeakEnabled,
    )

    // Modifier order builds two nested shapes. The border is drawn on the outer radiusXl shape.
    // Padding by the stroke width moves the inner area off the stroke, then a gap of radiusXl
    // minus radiusMd keeps the inner radiusMd corners concentric. For example, radii of 16dp and
    // 8dp leave an 8dp gap. Because tvClickable comes after the background, the click area
    // excludes the ring, and the last padding insets the content.
    Row(
        modifier = modifier
            .width(432.dp)
            .border(
                width = FtvTheme.borders.width3xs,
                color = borderColor,
                shape = RoundedCornerShape(FtvTheme.borders.radiusXl),
            )
            .padding(FtvTheme.borders.width3xs)
            .padding(FtvTheme.borders.radiusXl - FtvTheme.borders.radiusMd)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
            )
            .tvClickable(
                onClick = onClick,
                interactionSource = interactionSource,
            )
            .padding(
                horizontal = FtvTheme.spacings.aroundCompLg,
                vertical = FtvTheme.spacings.aroundCompMd,
            ),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight takes all remaining width, which pushes the chevron to the end of the row
        // even when the text is short.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f),
            color = type.textColor.rememberValue(isFocused, FtvTheme.colors.fgNeutralStrongestStatic),
            style = FtvTheme.typography.labelLargeRegular,
        )
        // The chevron has a null contentDescription, so TalkBack reads only the row text.
        Image(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .width(FtvTheme.sizing.iconWidthSm)
                .height(FtvTheme.sizing.iconHeightSm),
        )
    }
}
