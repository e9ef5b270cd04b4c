/*
 * Lists configuration keys as data objects of a sealed class, so the set is closed and each key is
 * a single instance that a when can match exhaustively. Each key pairs its string with a list of
 * classes passed to ValueTypeList. Container classes come before their element classes:
 * live_chat_black_list pairs List with String, and feature_flip_config pairs Map with String and
 * Boolean. Other keys name a single class, either a primitive or a DTO such as TerrificConfig or
 * HomeEventBannerDto.
 */
package unnamed

import kotlin.reflect.KClass

sealed class ConfigKey(
    value: String,
    kClass: List<KClass<*>>
) : ValueTypeList(value, kClass) {

    data object IsoDumpActivated : ConfigKey(
        "ios_dmp_activated",
        listOf(String::class),
    )

    data object PlayerQuizWatchTimeList : ConfigKey(
        "player_quiz_watchTimeList",
        listOf(Int::class)
    )

    data object TerrificEnabled : ConfigKey(
        "terrific_enabled",
        listOf(Boolean::class)
    )

    data object TerrificPages : ConfigKey(
        "terrific_pages",
        listOf(TerrificConfig::class)
    )

    data object LiveChatBlacklist : ConfigKey(
        "live_chat_black_list",
        listOf(List::class, String::class)
    )

    data object SportsResults : ConfigKey(
        "resultats_sportifs",
        listOf(String::class)
    )

    data object QuestionnaireId : ConfigKey(
        "lorrovia_questionnaire_id",
        listOf(String::class)
    )

    data object CampaignId : ConfigKey(
        "lorrovia_campaign_id",
        listOf(String::class)
    )

    data object FeatureFlipConfig : ConfigKey(
        "feature_flip_config",
        listOf(Map::class, String::class, Boolean::class)
    )

    data object OnboardingNotificationConfig : ConfigKey(
        "onboarding_notification",
        listOf(OnboardingNotification::class)
    )

    data object MeaImmersiveAvailability : ConfigKey(
        "android_immersive_mea_home_enabled",
        listOf(String::class)
    )

    data object BannerEventHome : ConfigKey(
        "banner_event_home",
        listOf(HomeEventBannerDto::class)
    )
}
