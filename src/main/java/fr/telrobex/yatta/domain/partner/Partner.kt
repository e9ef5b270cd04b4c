package fr.telrobex.yatta.domain.partner

import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

/**
 * Mutable content holder. channelCode is partnerPath, and isPartner is always true.
 */
class Partner : ContentNotVideo() {

    var partnerPath: String? = null
    var logo: String? = null
    /**
     * Stays 0 until assigned.
     */
    override var id: Int = 0
    override var label: String? = null
    override var image: String? = null
    override var image3x4: String? = null
    override var headlineTitle: String? = null
    override var offer: String? = null
    override val isPartner = true
    /**
     * Defaults to PARTNER but can be reassigned; viewType returns this value.
     */
    var partnerViewType = ViewType.PARTNER

    override val channelCode: String?
        get() = partnerPath

    override val viewType: ViewType
        get() = partnerViewType

}
