/*
 * Renders a fixed gallery of Tag variants, all at TagSize.Small: plain labels, mixes of channel
 * logos and icons, icon-only, category and reverse tags. No Row or Column wraps the calls, so the
 * host layout arranges them.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.newdesign.DiffusionLogos

@Composable
fun TagPreviewContent() {
    // Each Tag passes size = this, so changing this receiver resizes every sample at once.
    with(TagSize.Small) {
        Tag(
            type = TagType.Label.Default(
                value = LabelValue(value = "default"),
            ),
            size = this,
        )
        // This call has the same arguments as the tag above, so it renders identically.
        Tag(
            type = TagType.Label.Default(
                value = LabelValue(value = "default"),
            ),
            size = this,
        )
        // Adds a short channel logo from DiffusionLogos beside the label.
        Tag(
            type = TagType.Label.Default(
                value = LabelValue(value = "default"),
                channelIconRes = DiffusionLogos.FRANCE2.short,
            ),
            size = this,
        )
        Tag(
            type = TagType.Label.Default(
                value = LabelValue(value = "default"),
                startIconRes = R.drawable.ic_placeholder,
            ),
            size = this,
        )
        // Combines a channel logo and a start icon to show both on one tag.
        Tag(
            type = TagType.Label.Default(
                value = LabelValue(value = "default"),
                channelIconRes = DiffusionLogos.FRANCE2.short,
                startIconRes = R.drawable.ic_placeholder,
            ),
            size = this,
        )
        // The icon variant takes no label text.
        Tag(
            type = TagType.Icon.Minus10,
            size = this,
        )
        // Category takes a CategoryUiState that pairs a CategoryType with its display text.
        Tag(
            type = TagType.Label.Category(
                CategoryUiState(
                    CategoryType.Documentaries,
                    "Documentaires",
                ),
            ),
            size = this,
        )
        Tag(
            type = TagType.Label.Reverse(
                value = LabelValue(value = "reverse"),
            ),
            size = this,
        )
        Tag(
            type = TagType.Label.Default(
                value = LabelValue(value = "Primé"),
                startIconRes = R.drawable.ic_placeholder,
                endIconRes = R.drawable.ic_placeholder,
            ),
            size = this,
        )
        // Repeats the Minus10 icon tag, so it appears twice in the gallery.
        Tag(
            type = TagType.Icon.Minus10,
            size = this,
        )
    }
}
