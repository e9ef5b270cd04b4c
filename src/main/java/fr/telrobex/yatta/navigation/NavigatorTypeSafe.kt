/*
 * Turns navigation requests into NavigatorItem values passed to BaseNavigator.goTo. The base is
 * built with the default dispatcher from the injected provider. Most methods wrap an
 * AppNavigationScreen in NavigatorItem.ItemSafeType through navigate. A few instead build a
 * trusted web activity, an external browser item or a Play Store intent started directly from the
 * injected context. navigateToContent picks a screen from the runtime subtype of a Content.
 * goToArticle checks a feature flag inside the base scope before choosing a screen or a web page.
 * Scroll requests travel separately through a replaying shared flow.
 */
package fr.telrobex.yatta.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.trusted.ScreenOrientation
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.compose.ui.graphics.toArgb
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.BaseNavigator
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.domain.partner.Partner
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.withHttps

class NavigatorTypeSafe(
    dispatcherProvider: DispatcherProvider,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val context: Context,
) : BaseNavigator(dispatcherProvider.default) {

    /**
     * Replay of 1 means a collector that subscribes late still receives the latest emitted value;
     * the type is nullable so that value can be cleared.
     */
    private val mutableScrollPosition = MutableSharedFlow<Int?>(1)
    val scrollPosition = mutableScrollPosition.asSharedFlow()

    companion object

    /**
     * Builds a trusted web activity with a dark color scheme, a toolbar color taken from the theme
     * and a fixed portrait-primary orientation; the builder itself is handed to goTo rather than
     * launched here.
     */
    fun openCustomTab(url: String) {
        val toolbarColor = FtvTheme.colors.bgNeutralWeakerStatic.toArgb()
        val toolbarColorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(toolbarColor)
            .build()
        // The raw url goes through withHttps before being parsed into a Uri.
        val uri = Uri.parse(url.withHttps())
        val trustedWebActivityIntentBuilder = TrustedWebActivityIntentBuilder(uri)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .setDefaultColorSchemeParams(toolbarColorParams)
            .setScreenOrientation(ScreenOrientation.PORTRAIT_PRIMARY)

        goTo(NavigatorItem.InAppBrowser(trustedWebActivityIntentBuilder))
    }

    fun openExternal(url: Uri) {
        goTo(NavigatorItem.ExternalBrowser(url))
    }

    /**
     * position and options both default to null and are forwarded unchanged to the live player
     * screen and to navigate.
     */
    fun openLivePlayer(
        channelPath: String,
        position: String? = null,
        options: NavigatorItem.Options? = null,
    ) {
        navigate(
            value = AppNavigationScreen.LivePlayerScreen(
                channelPath = channelPath,
                position = position
            ),
            options = options
        )
    }

    fun openMySpace() {
        navigate(AppNavigationScreen.MySpaceScreen)
    }

    fun openNotifications() {
        navigate(AppNavigationScreen.NotificationsScreen)
    }

    fun openOnboardingNotification() {
        navigate(AppNavigationScreen.OnboardingNotificationScreen)
    }

    fun openPartner(partnerPath: String) {
        navigate(AppNavigationScreen.PartnerScreen(partnerPath))
    }

    fun openPartnerSection(partnerSectionPath: String) {
        navigate(AppNavigationScreen.PartnerSectionScreen(partnerSectionPath))
    }

    fun openPlayer(videoId: Int) {
        navigate(AppNavigationScreen.PlayerScreen(videoId))
    }

    /**
     * Only live videos use the identifier: for a live video with a null channelUrl and id 42,
     * openLivePlayer receives "42". Non-live videos always open by numeric id, and channelUrl is
     * ignored.
     */
    fun openVideo(video: Video) {
        val videoIdentifier = video.channelUrl ?: video.id.toString()
        if (video.isLive) {
            openLivePlayer(videoIdentifier)
        } else {
            openPlayer(video.id)
        }
    }

    fun openProgram(programCode: String, seasonNumber: Int?) {
        navigate(AppNavigationScreen.ProgramScreen(programCode, seasonNumber))
    }

    fun openRegion(regionPath: String) {
        navigate(AppNavigationScreen.RegionScreen(regionPath))
    }

    fun openSearch() {
        navigate(AppNavigationScreen.SearchScreen)
    }

    fun openDebug() {
        navigate(AppNavigationScreen.Debug)
    }

    fun openSettings() {
        navigate(AppNavigationScreen.SettingsScreen)
    }

    fun openShare(label: String, subject: String, message: String, url: String) {
        navigate(AppNavigationScreen.ShareScreen(label, subject, message, url))
    }

    fun openSignIn() {
        navigate(AppNavigationScreen.SignInScreen)
    }

    fun openSignUp() {
        navigate(AppNavigationScreen.SignUpScreen)
    }

    /**
     * First tries the store app through the market scheme; FLAG_ACTIVITY_NEW_TASK is required
     * because the injected context may not be an Activity.
     */
    fun openPlayStore() {
        val packageName = context.packageName
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            openExternal(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    fun openSubCategory(subCategoryPath: String) {
        navigate(AppNavigationScreen.SubCategoryScreen(subCategoryPath))
    }

    // Emits the position, then resets to null so the same position can be requested again
    suspend fun scrollToPosition(position: Int) {
        // With replay 1, no extra buffer and the default suspend overflow policy, each emit can
        // suspend until slow subscribers catch up. A collector that subscribes after this call
        // sees null from the replay.
        mutableScrollPosition.emit(position)
        mutableScrollPosition.emit(null)
    }

    fun goBack() {
        goTo(NavigatorItem.PopBackStack())
    }

    /**
     * Every screen-based method funnels through here, so options defaults to null unless a caller
     * such as openLivePlayer supplies one.
     */
    fun navigate(
        value: AppNavigationScreen,
        options: NavigatorItem.Options? = null,
    ) {
        goTo(NavigatorItem.ItemSafeType(value, options))
    }

    fun openAccountInfo() {
        navigate(AppNavigationScreen.AccountInfoScreen)
    }

    fun goToArticle(url: String, articleId: Int) {
        // The flag check runs in a coroutine launched on the base navigator's scope, so navigation
        // happens after this method has already returned.
        scope.launch {
            // Flag on opens the native article screen by id; flag off falls back to the article
            // url in a trusted web activity.
            if (isFeatureEnabledUseCase.coIsEnabled(Feature.NewArticleScreen)) {
                navigate(AppNavigationScreen.ArticleScreen(articleId))
            } else {
                openCustomTab(url)
            }
        }
    }

    fun openCategory(categoryPath: String) {
        navigate(AppNavigationScreen.CategoryScreen(categoryPath))
    }

    fun openChannel(channelPath: String) {
        navigate(AppNavigationScreen.ChannelScreen(channelPath))
    }

    fun openCollection(collectionId: String, label: String = "") {
        navigate(AppNavigationScreen.CollectionScreen(collectionId, label))
    }

    /**
     * The first matching branch wins, and unhandled subtypes do nothing. provenance is only
     * forwarded for events. A missing path makes error throw IllegalStateException, which the
     * catch below turns into a log line with no navigation.
     */
    fun navigateToContent(content: Content, provenance: String) {
        try {
            when (content) {
                is Video -> openVideo(content)
                is Program -> openProgram(
                    content.code ?: error("no program path"),
                    content.seasonNumber
                )

                is Category ->
                    openCategory(content.categoryCode ?: error("no category path"))

                is DisplayableSubcategory ->
                    openSubCategory(content.subCategoryPath ?: error("no sub category path"))

                is DisplayableCollection -> openCollection(
                    content.collectionPath ?: error("no collection path"),
                    content.label
                )

                is Channel -> openChannel(content.channelCode ?: error("no channel path"))
                is DisplayableRegion -> openRegion(content.path)
                is DisplayableEvent -> openEvent(eventPath = content.path, provenance = provenance)
                is Article -> goToArticle(content.url, content.id)
                is Partner -> openPartner(content.partnerPath ?: error("no partner path"))
                is DisplayablePartnerSection -> openPartnerSection(content.sectionPath)
                else -> Unit
            }
        } catch (e: IllegalStateException) {
            // Failures inside goToArticle are not caught here, because its work runs later in a
            // launched coroutine.
            Timber.e(e, "Could not navigate to content")
        }
    }

    fun openWhyCreateAccount() {
        openCustomTab("https://www.streaming.example/pourquoi-creer-un-compte.html")
    }

    /**
     * Parameter names differ from the screen's fields: sectionId becomes sliderId, sectionLink
     * becomes deepLink, and sliderTitle becomes title. Calling with no arguments gives id 0, null
     * link and type, and an empty title.
     */
    fun openDeepSection(
        sectionId: Int = 0,
        sectionLink: String? = null,
        sliderTitle: String = "",
        sectionType: String? = null,
    ) {
        navigate(
            AppNavigationScreen.DeepScreen(
                sliderId = sectionId,
                deepLink = sectionLink,
                sectionType = sectionType,
                title = sliderTitle
            )
        )
    }

    /**
     * provenance is optional; navigateToContent passes its own value, while direct callers may
     * omit it.
     */
    fun openEvent(eventPath: String, provenance: String? = null) {
        navigate(AppNavigationScreen.EventScreen(eventPath, provenance))
    }

    /**
     * eventName defaults to an empty string when the caller has no name to show.
     */
    fun openEventEpg(eventPath: String, eventName: String = "") {
        navigate(AppNavigationScreen.EventEpgScreen(eventPath, eventName))
    }

    /**
     * A null section is forwarded as-is to HomeScreen.
     */
    fun openHome(section: String? = null) {
        navigate(AppNavigationScreen.HomeScreen(section))
    }
}
