/*
 * Derives the editorial tag shown on an item from its label stamp. It returns null when there is
 * no stamp or the label is blank. A live stamp gives the Live tag, and the other typed stamps give
 * a reversed label carrying the stamp text.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.data.mappers.LabelType
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

class LabelEditorialUseCase(private val labelStampMapper: LabelStampMapper) {
    operator fun invoke(item: Item): TagType.Label? {
        val labelStamp = labelStampMapper(item) ?: return null
        // This check runs before the type switch, so even a Live stamp with a blank label yields
        // no tag.
        if (labelStamp.label.isBlank()) return null
        return when (labelStamp.type) {
            LabelType.Live -> TagType.Label.Live
            LabelType.Sponsored,
            LabelType.LastDate,
            LabelType.Trailer,
            LabelType.Preview,
            LabelType.Sample,
            LabelType.Editorial -> TagType.Label.Reverse(LabelValue(value = labelStamp.label))
            LabelType.None -> null
        }
    }
}
