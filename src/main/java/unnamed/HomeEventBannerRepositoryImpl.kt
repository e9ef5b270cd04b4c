/*
 * Turns the remote-config home banner entry into an EventBanner by copying its fields and parsing
 * backgroundColor into a color int. It returns null when the entry is absent or its color cannot
 * be parsed.
 */
package unnamed

import android.graphics.Color

class HomeEventBannerRepositoryImpl(private val remoteConfig: RemoteConfig) : ContentLoader {

    override suspend fun getHomeEventBanner(): EventBanner? =
        remoteConfig.getValue(RemoteConfigKeys.BannerEventHome)?.let {
            try {
                EventBanner(
                    title = it.title,
                    description = it.description,
                    colorLegend = it.colorLegend,
                    backgroundDescriptionImg = it.backgroundDescriptionImg,
                    backgroundLegendImg = it.backgroundLegendImg,
                    backgroundColor = Color.parseColor(it.backgroundColor),
                    eventStartTimestamp = it.eventStartTimestamp,
                    eventEndTimestamp = it.eventEndTimestamp
                )
            } catch (exception: IllegalArgumentException) {
                // Color.parseColor throws IllegalArgumentException for unrecognized color strings;
                // that is logged here and yields null.
                AppLogger.error("Error parsing banner: $it", exception)
                null
            }
        }
}
