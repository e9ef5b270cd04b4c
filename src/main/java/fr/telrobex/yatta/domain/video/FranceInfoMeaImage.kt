/*
 * Content whose view type is fixed at construction, with a mutable player URL that is null until
 * assigned.
 */
package fr.telrobex.yatta.domain.video

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.common.ViewType

class FranceInfoMeaImage(override val viewType: ViewType) : Content() {
    var urlPlayer: String? = null
}
