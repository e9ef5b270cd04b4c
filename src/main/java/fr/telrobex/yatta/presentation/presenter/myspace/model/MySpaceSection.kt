/*
 * Groups MySpaceItem entries under one SectionType, with string resource ids for the title and
 * placeholder; the button text id may be null.
 */
package fr.telrobex.yatta.presentation.presenter.myspace.model

import androidx.annotation.StringRes
import fr.telrobex.yatta.domain.section.mapper.SectionType

data class MySpaceSection(
    @StringRes val sectionTitle: Int,
    @StringRes val sectionPlaceholder: Int,
    @StringRes val sectionPlaceholderButtonText: Int?,
    val sectionType: SectionType,
    val videos: List<MySpaceItem>
)
