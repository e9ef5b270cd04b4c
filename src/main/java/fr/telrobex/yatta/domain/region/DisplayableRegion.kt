/*
 * Region content holding a label, a path and an optional image. viewType defaults to REGION and
 * counts in data-class equality.
 */
package fr.telrobex.yatta.domain.region

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.common.ViewType

data class DisplayableRegion(
    val label: String,
    val path: String,
    val image: String?,
    override val viewType: ViewType = ViewType.REGION
): Content()
