/*
 * Mutable holder for one section's fields, which default to zero, null or SectionType.INVALID
 * until set.
 */
package fr.telrobex.yatta.data.section.entity

import fr.telrobex.yatta.domain.section.mapper.SectionType
import kotlin.jvm.JvmField

class SectionEntity {
    var headlineId: Int = 0
    var order: Int = 0
    var headlineType: String? = null
    var link: String? = null
    var target: String? = null
    @JvmField
    var categoryId: String? = null
    @JvmField
    var tag: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var type: SectionType = SectionType.INVALID
}
