/*
 * Declares the fixed set of remote configuration keys the app reads. Each key is a singleton
 * object that pairs the parameter name stored remotely with the classes describing the type its
 * value is read as. Because the class is sealed, a `when` over these keys can be exhaustive, and
 * every object can be passed wherever the shared base key type is expected.
 */
package fr.telrobex.yatta.data.remoteConfig

import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.yatta.data.home.HomeEventBannerJson
import fr.telrobex.yatta.data.onboarding.OnboardingNotification
import fr.telrobex.yatta.presentation.presenter.event.JsonDiscipline
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
sealed class RemoteConfigKey(
    value: String,
    classes: List<KClass<*>>
) : fr.telrobex.common.data.remoteconfig.RemoteConfigKey(value, classes) {

    data object MeaImmersiveAvailability : RemoteConfigKey(
        value = "android_immersive_mea_home_enabled",
        classes = listOf(String::class)
    )

    data object JoId : RemoteConfigKey(
        value = "jo_event_id_new",
        classes = listOf(String::class)
    )

    /**
     * `List` followed by `JsonDiscipline` describes a list whose elements are `JsonDiscipline`
     * entries.
     */
    data object JoDisciplines : RemoteConfigKey(
        value = "jo_disciplines_new",
        classes = listOf(List::class, JsonDiscipline::class)
    )

    data object JoDisciplinesTitle : RemoteConfigKey(
        value = "jo_disciplines_title",
        classes = listOf(String::class)
    )

    data object JoDisciplinesAvailability : RemoteConfigKey(
        value = "are_disciplines_jo_available_new",
        classes = listOf(String::class)
    )

    data object ProgramsVote : RemoteConfigKey(
        value = "programs_vote",
        classes = listOf(String::class)
    )

    data object QuestionnaireId : RemoteConfigKey(
        value = "lorrovia_questionnaire_id",
        classes = listOf(String::class)
    )

    data object PlayerQuizWatchTimeList : RemoteConfigKey(
        value = "player_quiz_watchTimeList",
        classes = listOf(Int::class)
    )

    data object SportsResults : RemoteConfigKey(
        value = "resultats_sportifs",
        classes = listOf(String::class)
    )

    data object CampaignId : RemoteConfigKey(
        value = "lorrovia_campaign_id",
        classes = listOf(String::class)
    )

    /**
     * A list of plain `String` entries, as opposed to the single `String` used by most keys here.
     */
    data object LiveChatBlacklist : RemoteConfigKey(
        value = "live_chat_black_list",
        classes = listOf(List::class, String::class)
    )

    /**
     * The value is one structured `HomeEventBannerJson` object rather than a primitive.
     */
    data object BannerEventHome : RemoteConfigKey(
        value = "banner_event_home",
        classes = listOf(HomeEventBannerJson::class)
    )

    data object IsoDumpActivated : RemoteConfigKey(
        value = "ios_dmp_activated",
        classes = listOf(String::class)
    )

    data object OnboardingNotificationConfig : RemoteConfigKey(
        value = "onboarding_notification",
        classes = listOf(OnboardingNotification::class)
    )

    /**
     * `Map`, `String`, `Boolean` follows the map's type parameter order: `String` keys mapped to
     * `Boolean` values.
     */
    data object FeatureFlipConfig : RemoteConfigKey(
        value = "feature_flip_config",
        classes = listOf(Map::class, String::class, Boolean::class)
    )

    /**
     * The mandatory and recommended minimum versions are separate keys, both typed as `String`.
     */
    data object NewMinMandatoryAppVersion : RemoteConfigKey(
        value = "android_new_minMandatoryVersion",
        classes = listOf(String::class)
    )

    data object NewMinRecommendedAppVersion : RemoteConfigKey(
        value = "android_new_minRecommendedVersion",
        classes = listOf(String::class)
    )

    data object UpdateAppText : RemoteConfigKey(
        value = "android_updateAppText",
        classes = listOf(String::class)
    )
}
