/*
 * Content whose view type is set at construction, with a player URL that starts null.
 */
package fr.telrobex.yatta.domain.content

import fr.telrobex.yatta.presentation.view.common.ViewType

class FranceInfoMeaImage(override val viewType: ViewType) : Content() {
    var urlPlayer: String? = null
}
