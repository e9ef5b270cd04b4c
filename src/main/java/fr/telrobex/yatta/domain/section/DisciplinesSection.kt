/*
 * Section listing displayable disciplines under a label; its type is always set to the discipline
 * section type.
 */
package fr.telrobex.yatta.domain.section

import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.event.DisplayableDiscipline

data class DisciplinesSection(
    val label: String,
    val disciplinesList: List<DisplayableDiscipline>
) : Section() {

    override var type = SectionType.DISCIPLINE
}
