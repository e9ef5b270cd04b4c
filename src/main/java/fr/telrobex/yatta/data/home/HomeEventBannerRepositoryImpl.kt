/*
 * Reads the home event banner from remote config and maps it to the domain EventBanner, converting
 * the label colour string to a colour int. A missing entry and an unparseable colour both produce
 * null, which callers see as no banner.
 */
package fr.telrobex.yatta.data.home

import android.graphics.Color
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.repositories.HomeEventBannerRepository
import fr.telrobex.common.domain.EventBanner
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import timber.log.Timber

class HomeEventBannerRepositoryImpl(
    private val remoteConfig: RemoteConfig
): HomeEventBannerRepository {

    override suspend fun getHomeEventBanner(): EventBanner? {
        // When the remote value is null, let is skipped and bannerEvent stays null.
        val bannerEvent = remoteConfig.coGet<HomeEventBannerJson>(RemoteConfigKey.BannerEventHome)?.let {
            // Color.parseColor accepts a value such as "#FF0000" but throws
            // IllegalArgumentException for an unrecognised string. The catch logs the whole
            // payload and drops the banner instead of failing the call.
            try {
                EventBanner(
                    title = it.title,
                    phoneBackgroundUrlString = it.phoneBackgroundUrlString,
                    padBackgroundUrlString = it.padBackgroundUrlString,
                    phoneEventLogo = it.phoneEventLogo,
                    padEventLogo = it.padEventLogo,
                    labelColor = Color.parseColor(it.labelColor),
                    eventId = it.eventId,
                    eventName = it.eventName
                )
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Error parsing banner: %s", it)
                null
            }
        }
        return bannerEvent
    }
}
