/*
 * Holds a region's label, path and optional image as content shown as REGION by default.
 */
package fr.telrobex.yatta.domain.content

import fr.telrobex.yatta.presentation.view.common.ViewType

data class DisplayableRegion(
    val label: String,
    val path: String,
    val image: String?,
    override val viewType: ViewType = ViewType.REGION,
) : Content()
