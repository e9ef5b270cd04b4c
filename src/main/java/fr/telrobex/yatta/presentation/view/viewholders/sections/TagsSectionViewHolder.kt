/*
 * Turns a section's tag entries into a Compose slider and sends clicks back as domain tags. bind
 * keeps only contents whose view type is TAG, casts them to Tag and converts them to
 * ExtraProgramTag for the slider. A click is turned back into a Tag and passed to onTagClicked
 * together with the section.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.design.compose.ExtraProgramTagsSlider
import fr.telrobex.yatta.design.models.ExtraProgramTag
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.tag.Tag
import fr.telrobex.yatta.presentation.view.common.ViewType

class TagsSectionViewHolder(
    private val composeView: ComposeView,
    @StringRes private val tagsSliderTitle: Int,
    private val onTagClicked: (Tag, Section) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    fun bind(section: Section) {
        // Position counts tags only. For contents [video, tag A, tag B], the list is [A, B], so
        // clicking B reports position 1. If contents is null, tags is null and setContent is never
        // called.
        val tags = section.contents?.filter { it.viewType == ViewType.TAG }?.map { it as Tag }?.map {
            ExtraProgramTag(it.id, it.label, it.tagPath, it.type)
        }
        tags?.let {
            composeView.setContent {
                ExtraProgramTagsSlider(it, tagsSliderTitle, { tag ->
                    onTagClicked.invoke(
                        Tag(
                            id = tag.id,
                            type = tag.type,
                            tagPath = tag.path,
                            position = it.indexOf(tag),
                            label = tag.label,
                        ), section
                    )
                })
            }
        }
    }
}
