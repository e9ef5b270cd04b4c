/*
 * Lists the app's remote config keys, each pairing a remote key name with the value types it is
 * expected to have, built on the shared base key class.
 */
package fr.telrobex.androidtv.common.data

import kotlin.reflect.KClass

/**
 * Being sealed, the set of keys is closed, so a when over them can be exhaustive.
 */
sealed class RemoteConfigKey(
    value: String,
    type: List<KClass<*>>
) : fr.telrobex.common.data.remoteconfig.RemoteConfigKey(value, type) {
    data object ImmersiveMeaHomeEnabled : RemoteConfigKey(
        value = "android_tv_immersive_mea_home_enabled",
        type = listOf(Boolean::class)
    )

    data object ChannelsWithPreRollOnLive : RemoteConfigKey(
        value = "androidtv_channelsWithPrerollOnLive",
        type = listOf(String::class)
    )

    /**
     * Unlike the other keys, this one passes three types, in this order.
     */
    data object FeatureFlipConfig : RemoteConfigKey(
        value = "androidtv_feature_flip_config",
        type = listOf(Map::class, String::class, Boolean::class)
    )

    data object ShowOlympicsCounter : RemoteConfigKey(
        value = "show_olympics_counter",
        type = listOf(Boolean::class)
    )
}
