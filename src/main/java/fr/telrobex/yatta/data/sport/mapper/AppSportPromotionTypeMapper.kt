package fr.telrobex.yatta.data.sport.mapper

import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.data.sport.entity.SportEventType

/**
 * [AppSportPromotionTypeMapper] mapper use to map a string from remote config to an event type
 */
class AppSportPromotionTypeMapper {

    /**
     * Method use to return event type depending on event type string
     * @param remoteConfig allow to get the event type value from remote config
     */
	fun transform(remoteConfig: RemoteConfig): SportEventType {
		// The comparison is exact and case-sensitive against each enum value. Any unknown, empty
		// or unmatched string falls back to GENERIC, so a new event type needs its own branch
		// here.
		return when (remoteConfig.getString(REMOTE_CONFIG_APP_SPORT_PROMOTION_TYPE)) {
			SportEventType.ROLAND_GARROS.value -> SportEventType.ROLAND_GARROS
			SportEventType.OLYMPIC_GAMES.value -> SportEventType.OLYMPIC_GAMES
			else -> SportEventType.GENERIC
		}
	}

	companion object {
		private const val REMOTE_CONFIG_APP_SPORT_PROMOTION_TYPE = "app_sport_promotion_type"
	}
}
