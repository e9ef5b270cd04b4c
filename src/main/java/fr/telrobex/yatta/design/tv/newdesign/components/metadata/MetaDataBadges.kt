/*
 * Shows a list of tag types as a wrapping row of small tags, or as a row of matching placeholders
 * while content is loading. The real row hides its children's own accessibility info and exposes
 * one text instead, which tagTypeContentDescription builds by joining each tag's description. The
 * placeholder row uses the same spacing and alignment but exposes no accessibility text. Two
 * previews show both rows with a mixed set of tags.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.metadata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.model.contentDescription
import fr.telrobex.yatta.design.tv.model.value
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType.ChannelIcon
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType.Icon
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType.Label
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType.Label.Default
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType.Label.Reverse
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Draws each item in list order as a small Tag, wrapping onto new lines when the row runs out of
 * width.
 */
@Composable
fun MetaDataBadges(
    items: ImmutableList<TagType>,
    modifier: Modifier = Modifier,
) {
    val resourcesProvider = rememberResourcesProvider()
    // Keyed on items only, so the joined text is rebuilt when the list changes and reused on other
    // recompositions.
    val description = remember(items) {
        tagTypeContentDescription(items, resourcesProvider)
    }

    FlowRow(
        modifier = modifier.clearAndSetSemantics {
            text = AnnotatedString(description)
        },
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs),
        verticalArrangement = Arrangement.Center
    ) {
        items.forEach {
            Tag(it, size = TagSize.Small)
        }
    }
}

/**
 * Same layout as MetaDataBadges, so the row takes up similar space before the real tags arrive.
 * The empty semantics block clears everything, leaving the placeholders silent to accessibility.
 */
@Composable
fun MetaDataBadgesPlaceholder(
    items: ImmutableList<TagType>,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier.clearAndSetSemantics {
        },
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs),
        verticalArrangement = Arrangement.Center
    ) {
        items.forEach {
            TagPlaceholder(it, size = TagSize.Small)
        }
    }
}

/**
 * Covers every tag kind: channel icons, reverse and default labels, plain icons, and a label with
 * start and end icons.
 */
@Composable
@Preview
fun MetadataBadgesPreview(
    modifier: Modifier = Modifier
) {
    MetaDataBadges(
        items = persistentListOf(
            ChannelIcon(ImageAccess.Res(DiffusionLogos.FRANCE_TV.short)),
            ChannelIcon(ImageAccess.Res(DiffusionLogos.FRANCE2.short)),
            Reverse(LabelValue(value = "Sponsorisé")),
            Icon.Minus10,
            Default(LabelValue(value = "Tous publics")),
            Icon.AudioDescription,
            Default(LabelValue(value = "vo | vost")),
            Default(
                value = LabelValue(value = "Primé"),
                startIconRes = R.drawable.ic_meta_prime_left,
                endIconRes = R.drawable.ic_meta_prime_right
            ),
        ),
        modifier = modifier,
    )
}

/**
 * Uses the same tags as the badges preview except the channel icons.
 */
@Composable
@Preview
fun MetadataBadgesPlaceholderPreview(
    modifier: Modifier = Modifier
) {
    MetaDataBadgesPlaceholder(
        items = persistentListOf(
            Reverse(LabelValue(value = "Sponsorisé")),
            Icon.Minus10,
            Default(LabelValue(value = "Tous publics")),
            Icon.AudioDescription,
            Default(LabelValue(value = "vo | vost")),
            Default(
                value = LabelValue(value = "Primé"),
                startIconRes = R.drawable.ic_meta_prime_left,
                endIconRes = R.drawable.ic_meta_prime_right
            ),
        ),
        modifier = modifier,
    )
}

/**
 * Maps each tag to a description, drops nulls (for example a Label whose value is null), and joins
 * the rest with single spaces. Two labels resolving to "A" and "B" give "A B", and an empty list
 * gives "". The when has no else branch, so a new TagType subtype must be handled here.
 */
fun tagTypeContentDescription(
    items: ImmutableList<TagType>,
    resourcesProvider: ResourcesProvider,
): String {
    return items.mapNotNull { tag ->
        when (tag) {
            is Icon -> tag.icon.contentDescription(resourcesProvider)
            is Label -> tag.value?.value(resourcesProvider)
            is ChannelIcon -> tag.icon.contentDescription(resourcesProvider)
        }
    }.joinToString(" ")
}
