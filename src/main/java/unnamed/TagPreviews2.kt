/*
 * Draws a rounded tag from a BadgeModel and previews each kind of badge at every TagSize. Tag
 * builds one Row, left to right: an optional leading icon, optional text and, for IconItem, a
 * trailing drawable. The model's onClick decides whether the tag is clickable. That choice also
 * decides whether the border can switch to the pressed colour, because only clickable emits
 * presses into the shared interaction source. Each sized preview gets its TagSize from
 * TabStatePreviewProvider and titles its PreviewTheme with the simple class name of that size
 * value.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import unnamed.BadgeModel.CategoryItem
import unnamed.BadgeModel.IconItem
import unnamed.BadgeModel.IconItem.DocumentaryItem
import unnamed.BadgeModel.IconItem.France2Item
import unnamed.BadgeModel.IconItem.France3Item
import unnamed.BadgeModel.IconItem.France4Item
import unnamed.BadgeModel.IconItem.France5Item
import unnamed.BadgeModel.IconItem.FranceInfoItem
import unnamed.BadgeModel.IconItem.La1ereItem
import unnamed.BadgeModel.IconItem.OkooItem
import unnamed.BadgeModel.IconItem.SeriesItem
import unnamed.BadgeModel.IconItem.SlashItem
import unnamed.BadgeModel.LiveItem
import unnamed.BadgeModel.ReverseItem
import unnamed.BadgeModel.SymbolItem
import unnamed.BadgeModel.SymbolItem.AudioDescriptionItem
import unnamed.BadgeModel.SymbolItem.Minus10Item
import unnamed.BadgeModel.SymbolItem.Minus12Item
import unnamed.BadgeModel.SymbolItem.Minus16Item
import unnamed.BadgeModel.SymbolItem.Minus18Item
import unnamed.BadgeModel.SymbolItem.MultiLanguageItem
import unnamed.BadgeModel.SymbolItem.SmeItem
import unnamed.BadgeModel.TextItem
import unnamed.Category.ArtShow
import unnamed.Category.Cinema
import unnamed.Category.Documentaries
import unnamed.Category.Entertainment
import unnamed.Category.Info
import unnamed.Category.Kid
import unnamed.Category.SeriesAndFictions
import unnamed.Category.SlashItemUrl
import unnamed.Category.Sport

/**
 * Renders once per value the provider supplies, so every category is shown at every size in the
 * same order.
 */
@Preview(group = "Tag v.1.1.3", name = "Categories")
@Composable
fun CategoryTagPreview(
    @PreviewParameter(provider = TabStatePreviewProvider::class) size: TagSize,
) = PreviewTheme(
    title = size::class.java.simpleName
) {
    Tag(
        CategoryItem(SeriesAndFictions("url")),
        size = size,
    )

    Tag(
        CategoryItem(Documentaries("url")),
        size = size,
    )

    Tag(
        CategoryItem(Cinema("url")),
        size = size,
    )

    Tag(
        CategoryItem(SlashItemUrl("url")),
        size = size,
    )

    Tag(
        CategoryItem(Info("url")),
        size = size,
    )

    Tag(
        CategoryItem(ArtShow("url")),
        size = size,
    )

    Tag(
        CategoryItem(Sport("url")),
        size = size,
    )

    Tag(
        CategoryItem(Entertainment("url")),
        size = size,
    )

    Tag(
        CategoryItem(Kid("url")),
        size = size,
    )

}


/**
 * Each channel item is built with an empty trailing lambda, so these previews exercise the same
 * Tag path as the categories but with IconItem models, which add the trailing drawable.
 */
@Preview(group = "Tag v.1.1.3", name = "Channels")
@Composable
fun ChannelTagPreview(
    @PreviewParameter(provider = TabStatePreviewProvider::class) size: TagSize,
) = PreviewTheme(
    title = size::class.java.simpleName
) {
    Tag(
        France2Item {},
        size = size,
    )

    Tag(
        France3Item {},
        size = size,
    )

    Tag(
        France4Item {},
        size = size,
    )

    Tag(
        France5Item {},
        size = size,
    )

    Tag(
        FranceInfoItem {},
        size = size
    )

    Tag(
        DocumentaryItem {},
        size = size,
    )

    Tag(
        SlashItem {},
        size = size,
    )

    Tag(
        SeriesItem {},
        size = size
    )

    Tag(
        La1ereItem {},
        size = size

    )

    Tag(
        OkooItem {},
        size = size
    )
}

@Preview(group = "Tag v.1.1.3", name = "Default")
@Composable
fun DefaultTagPreview(
    @PreviewParameter(provider = TabStatePreviewProvider::class) size: TagSize,
) = PreviewTheme(
    title = size::class.java.simpleName
) {
    // The label comes from a string resource, so this preview shows whatever text that resource
    // holds for the preview locale.
    Tag(
        TextItem(stringResource(R.string.default_tag_label)),
        size = size
    )
}

@Preview(group = "Tag v.1.1.3", name = "Legal")
@Composable
fun IconsTagPreview(
    @PreviewParameter(provider = TabStatePreviewProvider::class) size: TagSize,
) = PreviewTheme(
    title = size::class.java.simpleName
) {
    // The symbols are placed side by side with 8dp gaps and aligned to the top, so square symbol
    // tags of the same size line up in one row.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Tag(
            Minus10Item,
            size = size
        )

        Tag(
            Minus12Item,
            size = size
        )

        Tag(
            Minus16Item,
            size = size
        )

        Tag(
            Minus18Item,
            size = size
        )

        Tag(
            AudioDescriptionItem,
            size = size
        )

        Tag(
            MultiLanguageItem,
            size = size
        )

        Tag(
            SmeItem,
            size = size
        )
    }
}

@Preview(group = "Tag v.1.1.3", name = "Live")
@Composable
fun LiveTagPreview(
    @PreviewParameter(provider = TabStatePreviewProvider::class) size: TagSize,
) = PreviewTheme(
    title = size::class.java.simpleName
) {
    Tag(
        LiveItem,
        size = size
    )
}

@Preview(group = "Tag v.1.1.3", name = "Reverse")
@Composable
fun ReverseTagPreview(
    @PreviewParameter(provider = TabStatePreviewProvider::class) size: TagSize,
) = PreviewTheme(
    title = size::class.java.simpleName
) {
    // Same text source as the default preview, but wrapped in ReverseItem so the two colourings
    // can be compared at each size.
    Tag(
        ReverseItem(stringResource(R.string.reverse_tag_label)),
        size = size
    )
}

/**
 * Falls back to TagSize.Medium when no size is given, as the text length preview does.
 */
@Composable
fun Tag(
    type: BadgeModel,
    modifier: Modifier = Modifier,
    size: TagSize = TagSize.Medium,
) {
    // One shape is shared by the border and the background so that their rounded corners line up
    // exactly.
    val shape = RoundedCornerShape(AppTheme.dimens.cornerRadius)

    // The source is remembered so it survives recomposition, and it is shared with clickable so
    // that presses feed isPressed below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Only a model with a non-null onClick becomes clickable and is announced as a button;
    // otherwise an empty Modifier is used and the tag never reports a press.
    val clickModifier = type.onClick?.let {
        Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = it
            )
            .semantics { role = Role.Button }
    } ?: Modifier

    // Symbols get a fixed square size, other tags only a minimum height
    val sizeModifier = (
            if (type is SymbolItem) Modifier.size(size.height()) else Modifier.heightIn(
                min = size.height()
            )
            )

    // While pressed, the border takes the theme's pressed colour; otherwise it uses the model's
    // background colour, and the fill below uses tint.
    val border = if (isPressed)
        AppTheme.colors.borderPressed
    else
        type.background

    // Modifiers apply outside-in. The caller's modifier and the click area wrap everything, so the
    // whole bordered tag reacts to touches. Padding comes after the background, so the fill covers
    // the padded area. The 24dp maximum applies only to the content inside the padding, while
    // sizeModifier sets the outer size.
    Row(
        modifier = modifier
            .then(clickModifier)
            .then(sizeModifier)
            .border(
                width = AppTheme.dimens.borderWidth,
                color = border,
                shape = shape,
            )
            .background(
                color = type.tint,
                shape = shape,
            )
            .padding(size.padding)
            .heightIn(
                max = 24.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.tagSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon uses its own drawable and description resources, sized by the TagSize
        // icon width and height.
        type.icon?.let {
            Image(
                painter = painterResource(it.iconResId),
                contentDescription = stringResource(it.descriptionResId),
                modifier = Modifier
                    .size(
                        width = size.iconWidth(),
                        height = size.iconHeight()
                    )
            )
        }

        // stringResource is resolved here because it must run in composition, and the remember
        // block below is not a composable context.
        val textFromResource = type.textResId?.let {
            stringResource(it)
        }

        // Recomputed only when type changes by equality. A direct text on the model wins over the
        // resource text, and if both are null no Text is emitted.
        val text = remember(type) {
            val text = type.text ?: textFromResource

            text?.fixBadText()
        }

        // Always a single line with no wrapping, so long labels are cut with an ellipsis rather
        // than growing the tag.
        text?.let {
            Text(
                text = it,
                color = type.contentColor,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = size.textStyle
            )
        }

        // The trailing drawable keeps a 1:1 aspect ratio, so it fills a square at the height the
        // row allows.
        if (type is IconItem) {
            Image(
                painter = painterResource(type.drawableResId),
                contentDescription = stringResource(type.descriptionResId),
                modifier = Modifier
                    .aspectRatio(1f)
            )
        }
    }
}

@PreviewFontScale
@Preview(group = "Tag v.1.1.3", name = "Font scales")
@Composable
fun TagFontScalePreview() = PreviewTheme(
) {
}

/**
 * Each sample string is shown both as a plain text tag and as a reverse tag at the default medium
 * size, to check ellipsis and width behaviour.
 */
@Composable
@Preview(group = "Tag v.1.1.3", name = "Text lengths")
fun TagTextLengthPreview(
    @PreviewParameter(provider = SampleTextProvider::class) text: String,
) = PreviewTheme(
) {
    Tag(
        TextItem(text)
    )

    Tag(
        ReverseItem(text)
    )
}
