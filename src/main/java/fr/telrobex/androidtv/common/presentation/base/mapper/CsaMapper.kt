/*
 * Picks a rating tag for a CSA code. It uses the age icon from CsaIconMapper when one exists, and
 * otherwise a default label whose text is the fixed rating_csa_code string resource, whatever the
 * code was.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

class CsaMapper(
    private val csaIconMapper: CsaIconMapper,
    private val resourcesProvider: ResourcesProvider
) {

    fun map(csaCode: String): TagType {
        return csaIconMapper.map(csaCode) ?: TagType.Label.Default(
            LabelValue(value = resourcesProvider.getString(R.string.rating_csa_code))
        )
    }
}
