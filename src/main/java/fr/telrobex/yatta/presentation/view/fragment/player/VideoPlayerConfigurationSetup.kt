/*
 * Singleton callable that copies a player configuration's video category, public id and visitor id
 * into VideoPlayerHelper's video player setup.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.presentation.presenter.player.FtvPlayerConfiguration
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper

private object VideoPlayerConfigurationSetup {
    operator fun invoke(it: FtvPlayerConfiguration) {
        VideoPlayerHelper.setUpVideoPlayerConfiguration(it.videoCategory, it.publicId, it.visitorId)
    }
}
