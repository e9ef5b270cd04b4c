/*
 * Holds the loaded program as the only state case, together with its share URL, meta items to
 * display and an optional description.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.PageWithTabs
import fr.telrobex.yatta.design.molecule.description.DescriptionDisplayable
import fr.telrobex.yatta.design.molecule.meta.MetaDisplayable

sealed class ProgramWithMetaState {
    data class Present(
        val program: PageWithTabs.ProgramWithMeta,
        val shareUrl: String,
        val programMeta: List<MetaDisplayable>,
        val descriptionInfo: DescriptionDisplayable?,
    ) : ProgramWithMetaState()
}
