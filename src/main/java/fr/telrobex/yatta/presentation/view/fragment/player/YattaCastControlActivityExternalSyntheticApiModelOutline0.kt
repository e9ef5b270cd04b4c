/*
 * Declares an empty internal class with no members.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

internal
class YattaCastControlActivityExternalSyntheticApiModelOutline0 {
}
