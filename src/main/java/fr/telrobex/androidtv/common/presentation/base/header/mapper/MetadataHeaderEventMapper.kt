/*
 * Builds the header state for an event page. It holds a title, a metas block with tags followed by
 * a date-range text, and the description. The range is formatted in French with full month names.
 * The start drops its year when both dates fall in the same calendar year.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MetadataHeaderEventMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider,
) {
    private fun createDateTexts(item: Item.Event): ImmutableList<MetaDataUiItem.Text> {
        return listOfNotNull(formatDateRange(item.beginDate, item.endDate)).toImmutableList()
    }

    /**
     * Both dates are required. If either is null, no text is made and createDateTexts returns an
     * empty list, so the metas block carries only tags.
     */
    private fun formatDateRange(start: Date?, end: Date?): MetaDataUiItem.Text? {
        if (start == null || end == null) return null
        val calendarStart = Calendar.getInstance().apply { time = start }
        val calendarEnd = Calendar.getInstance().apply { time = end }

        // Years are compared in the default time zone that Calendar.getInstance uses. When both
        // dates fall in the same year, the text has the shape "d LLLL - d LLLL yyyy". When the
        // years differ, both sides carry their year.
        val startFormat = if (calendarStart.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR)) {
            dayMonthFormat
        } else {
            fullDateFormat
        }

        // A new formatter is created on each call, so no SimpleDateFormat instance is shared. The
        // end date always uses the full pattern, so the year appears at least once.
        val formatterStart = SimpleDateFormat(startFormat, Locale.FRANCE).format(start)
        val formatterEnd = SimpleDateFormat(fullDateFormat, Locale.FRANCE).format(end)
        return MetaDataUiItem.Text("$formatterStart - $formatterEnd".capitalized())
    }

    /**
     * The event label is always present, so the Tags entry always appears in map. A category label
     * is added only when the event has a category.
     */
    private fun createTagTypes(item: Item.Event): ImmutableList<TagType> {
        val category = item.category
        return listOfNotNull<TagType>(
            TagType.Label.Default(
                LabelValue(
                    value = resourcesProvider.getString(R.string.tag_event).capitalized()
                )
            ),
            category?.let {
                TagType.Label.Category(
                    CategoryUiState(
                        type = categoryTypeMapper.map(category.urlComplete),
                        text = category.label.capitalized()
                    )
                )
            },
        ).toImmutableList()
    }

    /**
     * Unlike the article header, tags come before the date text here. The description is nullable,
     * and both null and blank drop it.
     */
    fun map(item: Item.Event) = VideoPageUiState(
        background = backgroundItemMapper.map(item),
        items = listOfNotNull(
            item.label.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Title(it, 1) },
            listOfNotNull(
                createTagTypes(item)
                    .takeIf { it.isNotEmpty() }
                    ?.let(VideoPageUiState.Item.Metas.MetasEntry::Tags),
                createDateTexts(item)
                    .takeIf { it.isNotEmpty() }
                    ?.let(VideoPageUiState.Item.Metas.MetasEntry::Metas),
            ).toImmutableList()
                .let(VideoPageUiState.Item::Metas),
            item.description?.takeIf { it.isNotBlank() }
                ?.let { VideoPageUiState.Item.Description(it, 2) },
        ).toImmutableList(),
    )

    /**
     * LLLL gives the full stand-alone month name; the day is not padded with a zero.
     */
    private companion object {
        private const val dayMonthFormat = "d LLLL"
        private const val fullDateFormat = "d LLLL yyyy"
    }
}
