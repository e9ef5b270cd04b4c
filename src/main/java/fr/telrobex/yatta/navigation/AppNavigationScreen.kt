/*
 * Lists every destination of the phone app as one closed set of serializable routes, so an
 * exhaustive `when` over AppNavigationScreen must handle each case, and adding a route breaks such
 * matches until they cover it. Data objects are screens with no arguments. Data classes carry
 * their arguments as constructor parameters, and a parameter with a default may be left out when
 * navigating. The serializer turns each route's parameter names and types into its arguments, so
 * renaming or retyping a parameter changes how incoming links are matched.
 */
package fr.telrobex.yatta.navigation

import fr.telrobex.yatta.commonfeatures.router.presentation.ui.BaseNavigationScreen
import kotlinx.serialization.Serializable

/**
 * The phone app's routes. Each is serializable, so the NavHost builds its destination, its
 * arguments and its deep links (NavDeepLinksProvider) from the class.
 */
@Serializable
sealed interface AppNavigationScreen : BaseNavigationScreen {
    /**
     * section is optional, and HomeScreen() equals HomeScreen(section = null), since data class
     * equality compares the one field.
     */
    @Serializable data class HomeScreen(val section: String? = null) : AppNavigationScreen
    @Serializable data object LivesScreen : AppNavigationScreen
    @Serializable data object ChannelsScreen : AppNavigationScreen
    @Serializable data object CategoriesScreen : AppNavigationScreen
    @Serializable data object MySpaceScreen : AppNavigationScreen
    @Serializable data class LivePlayerScreen(val channelPath: String, val position: String? = null) : AppNavigationScreen
    @Serializable data class PlayerScreen(val videoId: Int) : AppNavigationScreen
    @Serializable data class CategoryScreen(val categoryPath: String) : AppNavigationScreen
    @Serializable data class SubCategoryScreen(val subCategoryPath: String) : AppNavigationScreen
    @Serializable data class ChannelScreen(val channelPath: String) : AppNavigationScreen
    @Serializable data class RegionScreen(val regionPath: String) : AppNavigationScreen
    @Serializable data class PartnerScreen(val partnerPath: String) : AppNavigationScreen
    @Serializable data class PartnerSectionScreen(val path: String) : AppNavigationScreen
    @Serializable data object OverseasScreen : AppNavigationScreen
    /**
     * seasonNumber is nullable with a null default, so a programme route can be built from its
     * code alone.
     */
    @Serializable data class ProgramScreen(val programCode: String, val seasonNumber: Int? = null) : AppNavigationScreen
    /**
     * title has no default, so it must always be supplied even though it comes after the optional
     * deepLink and sectionType; named arguments keep such calls readable.
     */
    @Serializable data class DeepScreen(
        val sliderId: Int,
        val deepLink: String? = null,
        val sectionType: String? = null,
        val title: String,
    ) : AppNavigationScreen
    @Serializable data class CollectionScreen(val collectionId: String, val label: String) : AppNavigationScreen
    @Serializable data class ArticleScreen(val articleId: Int) : AppNavigationScreen
    @Serializable data class EventScreen(val eventId: String, val provenance: String? = null) : AppNavigationScreen
    @Serializable data class EventEpgScreen(val eventPath: String, val eventName: String = "") : AppNavigationScreen
    @Serializable data object SearchScreen : AppNavigationScreen
    @Serializable data object SettingsScreen : AppNavigationScreen
    @Serializable data object NotificationsScreen : AppNavigationScreen
    @Serializable data object OnboardingNotificationScreen : AppNavigationScreen
    @Serializable data object Debug : AppNavigationScreen
    @Serializable data class ShareScreen(
        val label: String,
        val subject: String,
        val message: String,
        val url: String,
    ) : AppNavigationScreen
    @Serializable data object ConsentScreen : AppNavigationScreen
    @Serializable data object SignInScreen : AppNavigationScreen
    @Serializable data object SignUpScreen : AppNavigationScreen
    @Serializable data object ForgotPasswordScreen : AppNavigationScreen
    @Serializable data object ResetPasswordScreen : AppNavigationScreen
    @Serializable data object AccountInfoScreen : AppNavigationScreen
}
