package fr.telrobex.yatta.design.tv.newdesign.components.tag

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Emits every tag directly into the caller's layout. No container is declared here, so the caller
 * decides how they are arranged.
 */
@Composable
fun TagPreviewContent() {
    // Inside this block `this` is TagSize.Small, so every tag below is shown at the small size.
    with(TagSize.Small) {
        Tag(
            tagType = TagType.Label.Default(
                labelValue = LabelValue(text = "default"),
            ),
            tagSize = this,
        )
        Tag(
            tagType = TagType.Label.Default(
                labelValue = LabelValue(text = "default"),
            ),
            tagSize = this,
        )
        // The next variants add a logo, then a leading icon, then both, for comparison against the
        // plain label.
        Tag(
            tagType = TagType.Label.Default(
                labelValue = LabelValue(text = "default"),
                logo = DiffusionLogos.FRANCE2.short,
            ),
            tagSize = this,
        )
        Tag(
            tagType = TagType.Label.Default(
                labelValue = LabelValue(text = "default"),
                leadingIcon = R.drawable.ic_placeholder,
            ),
            tagSize = this,
        )
        Tag(
            tagType = TagType.Label.Default(
                labelValue = LabelValue(text = "default"),
                logo = DiffusionLogos.FRANCE2.short,
                leadingIcon = R.drawable.ic_placeholder,
            ),
            tagSize = this,
        )
        IconTag(
            tagType = TagType.Icon.Minus10,
            tagSize = this,
        )
        // The category tag takes its text from CategoryUiState instead of a LabelValue.
        Tag(
            tagType = TagType.Label.Category(
                CategoryUiState(
                    CategoryType.Documentaries,
                    "Documentaires",
                ),
            ),
            tagSize = this,
        )
        Tag(
            tagType = TagType.Label.Reverse(
                labelValue = LabelValue(text = "reverse"),
            ),
            tagSize = this,
        )
        Tag(
            tagType = TagType.Label.Default(
                labelValue = LabelValue(text = "Primé"),
                leadingIcon = R.drawable.ic_placeholder,
                trailingIcon = R.drawable.ic_placeholder,
            ),
            tagSize = this,
        )
        IconTag(
            tagType = TagType.Icon.Minus10,
            tagSize = this,
        )
    }
}
