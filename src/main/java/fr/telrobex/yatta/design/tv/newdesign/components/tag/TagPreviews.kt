/*
 * Preview composables for the TV Tag, each inside a PreviewTheme given a section name. Most take a
 * TagSize so the same content can be shown at each size. Each draws samples of one kind:
 * categories through CategoryUiState, channel icons from the short DiffusionLogos images with
 * their label resource as description, default labels with and without icons, the legal icons, and
 * the live and reverse labels. MixTagPreview hands its content to TagPreviewContent.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The "Tag v.2.1.1" previews that the Showkase entries of this package show (one per [TagSize]).
 * No file defined them; written from the entries' names and [TagType].
 */
@Composable
fun CategoryTagPreview(size: TagSize) {
    // The section name is passed as PreviewTheme's alignment argument.
    PreviewTheme(alignment = "Categories") {
        listOf(
            CategoryUiState(CategoryType.Documentaries, "Documentaires"),
            CategoryUiState(CategoryType.Entertainment, "Divertissement"),
            CategoryUiState(CategoryType.ArtShow, "Culture"),
        ).forEach { Tag(type = TagType.Label.Category(it), size = size) }
    }
}

@Composable
fun ChannelIconsTagPreview(size: TagSize) {
    PreviewTheme(alignment = "Channel icons") {
        // Each logo's short image becomes the icon, and its label resource becomes the content
        // description.
        listOf(DiffusionLogos.FRANCE2, DiffusionLogos.FRANCE3, DiffusionLogos.FRANCE5, DiffusionLogos.FRANCEINFO).forEach {
            Tag(
                type = TagType.ChannelIcon(ImageAccess.Res(res = it.short, contentDescription = LabelValue(res = it.labelResId))),
                size = size,
            )
        }
    }
}

@Composable
fun DefaultTagPreview(size: TagSize) {
    PreviewTheme(alignment = "Default") {
        Tag(type = TagType.Label.Default(value = LabelValue(value = "default")), size = size)
        // The same label is drawn three ways: plain, with a start icon tinted like the text, and
        // with a channel icon in its own colours.
        Tag(type = TagType.Label.Default(value = LabelValue(value = "default"), startIconRes = R.drawable.ic_placeholder), size = size)
        Tag(type = TagType.Label.Default(value = LabelValue(value = "default"), channelIconRes = DiffusionLogos.FRANCE2.short), size = size)
    }
}

@Composable
fun IconsTagPreview(size: TagSize) {
    PreviewTheme(alignment = "Icons") {
        // The icon types are drawn in the order of this list.
        listOf(
            TagType.Icon.AudioDescription,
            TagType.Icon.SME,
            TagType.Icon.VersionMultiLanguage,
            TagType.Icon.Minus10,
            TagType.Icon.Minus12,
            TagType.Icon.Minus16,
            TagType.Icon.Minus18,
        ).forEach { Tag(type = it, size = size) }
    }
}

@Composable
fun LiveTagPreview(size: TagSize) {
    PreviewTheme(alignment = "Live") {
        // Live is a fixed label object, so no value is passed.
        Tag(type = TagType.Label.Live, size = size)
    }
}

@Composable
fun ReverseTagPreview(size: TagSize) {
    PreviewTheme(alignment = "Reverse") {
        Tag(type = TagType.Label.Reverse(value = LabelValue(value = "reverse")), size = size)
    }
}

@Composable
fun MixTagPreview() {
    PreviewTheme(alignment = "Mix") {
        TagPreviewContent()
    }
}
