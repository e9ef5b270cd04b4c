/*
 * Preview composables that draw the phone tag component once per kind of tag, each inside a
 * PreviewTheme with a section title. Most of them take a TagSize and pass it to every Tag they
 * draw, so one function can be shown once per size. TagTextLengthPreview takes the text instead
 * and keeps Tag's default size. TagFontScalePreview draws the shared tagsLambda content under
 * three font scales.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

/**
 * The "Tag v.1.1.3" previews that the Showkase entries of this package show (one per [TagSize],
 * or per text of the string provider). No file defined them; written from the entries' names.
 */
@Composable
fun CategoryTagPreview(size: TagSize) {
    // Each CategoryType is built with null, so only the category itself changes across the six
    // tags.
    PreviewTheme(title = "Categories") {
        Tag(TagType.Category(CategoryType.SeriesAndFictions(null)), size = size)
        Tag(TagType.Category(CategoryType.Documentaries(null)), size = size)
        Tag(TagType.Category(CategoryType.Cinema(null)), size = size)
        Tag(TagType.Category(CategoryType.Info(null)), size = size)
        Tag(TagType.Category(CategoryType.Kid(null)), size = size)
        Tag(TagType.Category(CategoryType.Sport(null)), size = size)
    }
}

@Composable
fun ChannelTagPreview(size: TagSize) {
    PreviewTheme(title = "Channels") {
        // Each channel type is given an empty trailing lambda, so the preview reacts to nothing.
        Tag(TagType.Channel.France2 {}, size = size)
        Tag(TagType.Channel.France3 {}, size = size)
        Tag(TagType.Channel.France4 {}, size = size)
        Tag(TagType.Channel.France5 {}, size = size)
        Tag(TagType.Channel.FranceInfo {}, size = size)
        Tag(TagType.Channel.OutreMer {}, size = size)
    }
}

@Composable
fun DefaultTagPreview(size: TagSize) {
    PreviewTheme(title = "Default") {
        // The label comes from a string resource, so it follows the preview's locale.
        Tag(TagType.Default(stringResource(R.string.tag_sponsored)), size = size)
    }
}

@Composable
fun IconsTagPreview(size: TagSize) {
    PreviewTheme(title = "Legal") {
        Tag(TagType.Legal.SME, size = size)
        Tag(TagType.Legal.AudioDescription, size = size)
        Tag(TagType.Legal.ExplicitContent, size = size)
        Tag(TagType.Legal.MultiLanguage, size = size)
        Tag(TagType.Legal.Minus10, size = size)
        Tag(TagType.Legal.Minus12, size = size)
        Tag(TagType.Legal.Minus16, size = size)
        Tag(TagType.Legal.Minus18, size = size)
    }
}

@Composable
fun LiveTagPreview(size: TagSize) {
    PreviewTheme(title = "Live") {
        Tag(TagType.Live, size = size)
    }
}

@Composable
fun ReverseTagPreview(size: TagSize) {
    PreviewTheme(title = "Reverse") {
        Tag(TagType.Reverse(stringResource(R.string.avant_premiere)), size = size)
    }
}

/**
 * The tags at the system font scales 1, 1.5 and 2.
 */
@Composable
fun TagFontScalePreview() {
    // Each pass keeps the screen density and replaces only the font scale, so only sp-based sizes
    // grow. At scale 2 a 14 sp label is drawn as large as 28 sp, while dp sizes stay the same.
    listOf(1f, 1.5f, 2f).forEach { scale ->
        val density = LocalDensity.current
        CompositionLocalProvider(LocalDensity provides Density(density.density, scale)) {
            // The same content lambda is used for all three scales, so the sections differ only in
            // font scale.
            PreviewTheme(title = "Font scale $scale", content = tagsLambda)
        }
    }
}

@Composable
fun TagTextLengthPreview(text: String) {
    PreviewTheme(title = "Text lengths") {
        // No size is passed, so both tags use Tag's default size, and the same text shows how each
        // style handles its length.
        Tag(TagType.Default(text))
        Tag(TagType.Reverse(text))
    }
}
