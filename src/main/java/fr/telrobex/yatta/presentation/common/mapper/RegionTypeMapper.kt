/*
 * Picks the territory button style from either a section type or a region location. Both overloads
 * return Overseas only for their OVERSEAS value and Region for every other value, including null.
 */
package fr.telrobex.yatta.presentation.common.mapper

import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritoryType
import fr.telrobex.yatta.domain.section.mapper.SectionType

class RegionTypeMapper {

    fun map(sectionType: SectionType?): ButtonTerritoryType {
        return if (sectionType == SectionType.OVERSEAS) ButtonTerritoryType.Overseas
        else ButtonTerritoryType.Region
    }

    fun map(regionLocation: RegionLocation?): ButtonTerritoryType {
        return if (regionLocation == RegionLocation.OVERSEAS) ButtonTerritoryType.Overseas
        else ButtonTerritoryType.Region
    }
}
