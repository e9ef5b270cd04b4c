package fr.telrobex.yatta.data.sport.factory;

import fr.telrobex.yatta.data.sport.entity.SportEventType;

import io.reactivex.Single;

/**
 * Allows to load sport promotion data
 */
public interface AppSportPromotionRepository {
    /**
     * Single emits exactly one SportEventType or an error per subscription.
     */
    Single<SportEventType> getRemoteConfigDeviceValues();
}
