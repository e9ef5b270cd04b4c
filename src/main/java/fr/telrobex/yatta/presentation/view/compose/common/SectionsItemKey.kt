/*
 * A key function that gives null for every item.
 */
package fr.telrobex.yatta.presentation.view.compose.common

object SectionsItemKey : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
