/*
 * Slider content tracker for channels: it sets chapter2 to "chaine" and names the hit by the
 * slugified channel code.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils

class XitiChannelInSlider constructor(
    tracker: Tracker,
    xitiScreenTransformer: XitiScreenTransformer
) : XitiContentInSlider(tracker, xitiScreenTransformer) {

    override val chapter2 = "chaine"

    /**
     * This must be set before name() runs, or reading it throws.
     */
    lateinit var channel: Channel

    override fun name(): String {
        return FtvTextUtils.slugify(channel.channelCode)
    }
}
