/*
 * Groups lateral menu items into three ordered lists: top, middle and bottom.
 */
package fr.telrobex.common.domain

data class LateralMenu(
    val top: List<LateralMenuItem>,
    val middle: List<LateralMenuItem>,
    val bottom: List<LateralMenuItem>,
)
