package fr.telrobex.yatta.data.sport.factory

import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.data.sport.entity.SportEventType
import fr.telrobex.yatta.data.sport.mapper.AppSportPromotionTypeMapper

import io.reactivex.Single

/**
 * Implementation of [AppSportPromotionRepository] use to determine which event type to display from remote config
 *
 * @param remoteConfig allow to listen for remote config's changes
 * @param appSportPromotionTypeMapper allow to map string to an exploitable data
 */
class AppSportPromotionRepositoryImpl(private val remoteConfig: RemoteConfig,
                                             private val appSportPromotionTypeMapper: AppSportPromotionTypeMapper) : AppSportPromotionRepository {

    override fun getRemoteConfigDeviceValues(): Single<SportEventType> {
        // Single.fromObservable needs the source to emit exactly one item and complete: none gives
        // NoSuchElementException, and more than one gives IllegalArgumentException. The emitted
        // value is ignored, and the type is read from remoteConfig when the item arrives.
        return Single.fromObservable(remoteConfig.asObservable().map {
            appSportPromotionTypeMapper.transform(remoteConfig)
        })
    }
}
