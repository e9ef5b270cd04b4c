package fr.telrobex.player.core.init

import fr.telrobex.player.config.PlayOrigin

/**
 * An abstract class to qualify ftv media.
 *
 *  @property playOrigin The origin of what let to display content. Could be null.
 *  @property recommendationOrigin The recommendation origin of the content. Could be null.
 */
abstract class AbstractFtvMedia : FtvMedia {
    /**
     * Both stay null until set from inside this module.
     */
    internal var playOrigin: PlayOrigin? = null
    internal var recommendationOrigin: String? = null
}
