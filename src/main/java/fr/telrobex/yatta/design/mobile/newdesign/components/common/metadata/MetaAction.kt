/*
 * Defines the closed set of actions a metadata row can offer. Like, DisLike and AddToMyList pass
 * their own flag up as the shared isActivated, while RedirectTo and Download keep the false
 * defaults.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import fr.telrobex.yatta.design.molecule.models.DownloadStateProgress
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig

sealed class MetaAction(
    val isActivated: Boolean = false,
    open var animateAction: Boolean = false
) {
    data class RedirectTo(val ctaConfig: NewCtaConfig) : MetaAction()
    /**
     * animateAction is a var, so callers can change it on an existing instance without copying it.
     */
    data class Like(val isLiked: Boolean, override var animateAction: Boolean) : MetaAction(isLiked)
    data class DisLike(val isDisliked: Boolean, override var animateAction: Boolean) : MetaAction(isDisliked)
    data class AddToMyList(val isFavorite: Boolean, override var animateAction: Boolean) : MetaAction(isFavorite)
    data class Download(val downloadStateProgress: DownloadStateProgress) : MetaAction()
}
