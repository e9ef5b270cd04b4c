package fr.telrobex.yatta.domain.partner

import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

/**
 * Mutable content holder. getChannelCode returns partnerPath, and isPartner always returns true.
 */
class Partner : ContentNotVideo() {

    var partnerPath: String? = null
    var logo: String? = null
    /**
     * Stays 0 until setId is called.
     */
    override var id: Int = 0
        private set
    override var label: String? = null
        private set
    override var image: String? = null
        private set
    override var image3x4: String? = null
        private set
    override var headlineTitle: String? = null
        private set
    override var offer: String? = null
        private set
    override val isPartner = true
    /**
     * Defaults to PARTNER but can be reassigned; getViewType returns this value.
     */
    var partnerViewType = ViewType.PARTNER

    override val channelCode: String? get() = partnerPath

    override val viewType: ViewType get() = partnerViewType

    fun setHeadlineTitle(headlineTitle: String?) {
        this.headlineTitle = headlineTitle
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun setImage(image: String?) {
        this.image = image
    }

    fun setImage3x4(image3x4: String?) {
        this.image3x4 = image3x4
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setOffer(offer: String?) {
        this.offer = offer
    }

}
