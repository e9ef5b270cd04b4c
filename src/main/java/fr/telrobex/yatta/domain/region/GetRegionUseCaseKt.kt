/*
 * Section types a region page keeps; GetRegionUseCase checks membership, so their order is
 * irrelevant.
 */
@file:JvmName("GetRegionUseCaseKt")

package fr.telrobex.yatta.domain.region

import fr.telrobex.yatta.domain.section.mapper.SectionType

internal fun regionSectionTypes(): List<SectionType> {
    return listOf(SectionType.MEA, SectionType.HEADLINE_PLAYLIST, SectionType.LIVE)
}
