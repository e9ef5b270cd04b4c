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
    private var id = 0
    private var label: String? = null
    private var image: String? = null
    private var image3x4: String? = null
    private var headlineTitle: String? = null
    private var offer: String? = null
    private val isPartner = true
    /**
     * Defaults to PARTNER but can be reassigned; getViewType returns this value.
     */
    var partnerViewType = ViewType.PARTNER

    override fun getChannelCode(): String? {
        return partnerPath
    }

    override fun getHeadlineTitle(): String? {
        return headlineTitle
    }

    override fun getId(): Int {
        return id
    }

    override fun getImage(): String? {
        return image
    }

    override fun getImage3x4(): String? {
        return image3x4
    }

    override fun getLabel(): String? {
        return label
    }

    override fun getOffer(): String? {
        return offer
    }

    override fun getViewType(): ViewType {
        return partnerViewType
    }

    override fun isPartner(): Boolean {
        return isPartner
    }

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
