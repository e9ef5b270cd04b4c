/*
 * Defines a closed set of analytics event types that callers build and hand to tracking code,
 * which can branch on the concrete type to read each payload. Events fall into four groups: taps
 * (Click), things shown (PagePublisher), pages viewed (Screen) and taps on promoted items
 * (TouchPublisher). A few events sit directly under the base: flushing stored hits, a slider tap
 * that wraps the screen it came from, and two account events. Every event also carries a mutable
 * user and device that start out null and are filled in on the instance after it is created.
 * Screen types that implement DeepLinkable carry a mutable deepLink.
 */
package fr.telrobex.yatta.domain.analytics

import fr.telrobex.common.domain.EventBanner
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.device.Device
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalytics
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion
import fr.telrobex.yatta.presentation.view.common.ContentPageType

/**
 * The private constructor means only declarations nested in this class can extend it. Each group
 * repeats the pattern, so no code outside this file can add event types. Because user and device
 * are declared in this body and not in any primary constructor, the data subclasses leave them out
 * of equals, hashCode, toString and copy.
 */
abstract class TrackingEvent private constructor() {
    // phone View layer: set by AnalyticsDataRepository before its senders run (XiTi reads the user)
    var user: User? = null
    /**
     * Nullable and null by default, like user, so code that reads it has to handle an event whose
     * device was never set.
     */
    var device: Device? = null

    /**
     * Compile-time constants, so their string values are inlined wherever they are used instead of
     * being read from this class at run time.
     */
    companion object {
        const val NAME_PAGE = "nom_page"
        const val PAGE_PROGRAM_TAXONOMY = "programme"
    }

    /**
     * Tap events. The private constructor lets only the types nested here extend Click.
     * Payload-free taps are singleton objects and are compared by identity; the rest are data
     * classes and are compared by their constructor values.
     */
    abstract class Click private constructor() : TrackingEvent() {
        data class ChannelInChannelsPage(val channel: DisplayableDiffusion) : Click()
        data class ChannelEpgInChannelsPage(val label: String) : Click()

        data class CalendarInChannelsPage(val position: Int) : Click()
        data class CalendarInEventPage(val position: Int, val label: String) : Click()
        data class CategoryInCategoriesPage(val category: Category) : Click()
        object Cgu : Click()
        data class ClickOnTabOrNavBar(val tabName: String) : Click()
        data class AddFavoriteVideo(val video: Video) : Click()
        data class AddBookmarkProgram(val program: Program) : Click()

        /**
         * ButtonActionType is not imported, so it resolves to a type in this same package.
         */
        data class CastControlButton(
            val isLive: Boolean,
            val buttonActionType: ButtonActionType
        ) : Click()

        /**
         * Both accept-style consent taps carry the same AllAcceptedCmp payload, and the two
         * refuse-style taps below both carry AllRefusedCmp. Only the type of the event tells them
         * apart.
         */
        data class CmpAcceptAll(val variables: CmpAnalytics.AllAcceptedCmp) : Click()
        data class CmpAcceptAndClose(val variables: CmpAnalytics.AllAcceptedCmp) : Click()

        object AcceptOkooInstallation : Click()

        data class CmpContinueWithoutAccepting(val variables: CmpAnalytics.AllRefusedCmp) : Click()

        data class CmpRefuseAll(val variables: CmpAnalytics.AllRefusedCmp) : Click()

        /**
         * The only consent event whose payload may be null, so code that reads it has to handle a
         * save with no custom choices attached.
         */
        data class CmpSaveChoices(val variables: CmpAnalytics.CustomCmp?) : Click()

        object CmpShowNotice : Click()

        object CmpMoreInfo : Click()

        object CmpPartners : Click()

        object DeleteUserInit : Click()

        object DeleteUserConfirm : Click()

        data class EventSquareInPlayer(val eventTitle: String, val provenancePage: String) : Click()

        data class EventInChannelsPage(val label: String) : Click()

        data class LiveInLivesPage(val video: Video) : Click()

        data class HomeEventBannerClick(val eventBanner: EventBanner) : Click()

        data class DeleteVideo(val video: Video) : Click()

        object DeletePlaybackVideo : Click()

        data class DeleteVideoConfirmed(val video: Video) : Click()

        /**
         * The flag records how the last onboarding page was left. It is true only when the ignore
         * button was the control that was tapped.
         */
        data class LastOnBoardingPage(val hasClickedOnIgnoreButton: Boolean) : Click()

        object Help : Click()

        object LegalMentions : Click()

        object DevelopmentLicences : Click()

        object DeclineOkooInstallation : Click()

        object MyAccountInMySpaceTab : Click()
        object LoginWallSignIn : Click()
        object LoginWallSignUp : Click()
        object LoginWallClose : Click()

        data class LoginNeededSignIn(
            val provenancePage: String
        ) : Click()
        data class LoginNeededSignUp(
            val provenancePage: String
        ) : Click()
        object PreferencesPopUp : Click()
        object Privacy : Click()
        data class OkooButton(
            val label: String
        ) : Click()

        data class PlayChromecast(
            val isLive: Boolean,
            val programName: String?,
            val videoName: String?
        ) : Click()
        /**
         * Opening tells whether this tap opened the snackbar or dismissed it. The program title is
         * optional, but the video title and the provenance page are required.
         */
        data class PlayerPlaybackSnackbar(
            val videoTitle: String,
            val programTitle: String?,
            val provenancePage: String,
            val opening: Boolean
        ) : Click()
        object PlayerVideoInfo : Click()
        object PlayerShare : Click()
        data class ProgramSquareInPlayer(
            val programTitle: String,
            val provenancePage: String
        ) : Click()
        data class SeasonOverlayClick(
            val program: Program,
            val selectedSeason: String
        ) : Click()
        data class RemoveFavoriteProgram(
            val program: Program
        ) : Click()
        data class RemoveBookmarkVideo(
            val video: Video
        ) : Click()

        /**
         * The time is a plain Long with no unit fixed by the type, so the code that builds this
         * event and the code that reads it must agree on the unit.
         */
        data class VideoPlayerStopped(val timeSpent: Long) : Click()
        data class Share(val video: Video) : Click()
        object ToKnowMore : Click()
        data class SeeLiveInProgram(val video: Video) : Click()
        data class SeeMoreCategory(val sliderName: String) : Click()
        /**
         * The provenance may be null, but the discipline name and its position are required.
         * Nothing here checks that the position is within any range.
         */
        data class SeeDisciplineEvent(val provenance: String?, val disciplineName: String, val position: Int) : Click()
        data class SeeEpgProgramEvent(val eventName: String, val provenance: String?) : Click()
        data class SeeLiveInEvent(val eventName: String, val provenance: String?) : Click()
        data class ShareProgram(val program: Program) : Click()
        object SignUpInMySpaceTab : Click()
        object SignInInMySpaceTab : Click()
        object Settings : Click()

        // phone View layer (its view models and the XiTi senders)
        object AcceptAppSportInstallation : Click()
        /**
         * Pairs with AcceptAppSportInstallation above, just as the Okoo accept and decline events
         * pair with each other.
         */
        object DeclineAppSportInstallation : Click()
        data class SeeLastVideoInProgram(val video: Video) : Click()
        data class VoteButton(val program: Program) : Click()
        data class AddBookmarkEvent(val event: Event, val provenance: String?) : Click()
        data class RemoveBookmarkEvent(val event: Event, val provenance: String?) : Click()
        data class CategoryInCategoriesInSectionSearchHomePage(val category: Category) : Click()
        data class ChannelInChannelsSectionInSearchHomePage(val channel: Channel) : Click()
        data class DownloadVideo(val video: Video) : Click()
        /**
         * isEvent separates a live opened from an event pager from other pagers while carrying the
         * same video.
         */
        data class LiveInPager(val isEvent: Boolean, val video: Video) : Click()
    }

    /**
     * Display events. Some names here are reused in TouchPublisher: DownloadBottomSheet,
     * DownloadVideoOption, PopUpUpdateAppMandatory and SnackBarDownloadSuccess. Each pair is two
     * separate types, so references must be qualified with the group name to pick the intended
     * one.
     */
    abstract class PagePublisher private constructor() : TrackingEvent() {
        data class CTAButtonVisibility(
            val videoTitle: String,
            val programName: String,
            val buttonLabel: String
        ) : PagePublisher()

        data class PagerVisibility(val page: String,
                                   val programName: String,
                                   val tabName: String) : PagePublisher()

        object FavoriteProgramsSectionDisplay : PagePublisher()
        object PageStoreRatingPopIn : PagePublisher()
        object PageStoreRatingRateSelectedPopIn : PagePublisher()
        /**
         * isLive lets a login prompt on a live stream be told apart from one on a replay, for the
         * same Video type.
         */
        data class NeedLoginPlayerPage(val video: Video, val isLive: Boolean) : PagePublisher()
        data class DownloadVideoOption(val video: Video) : PagePublisher()
        data class DownloadBottomSheet(val video: Video, val type: String, val pageName : String) : PagePublisher()
        data class ImmersiveMeaVisibility(val name: String, val pageName:String) : PagePublisher()
        data class MultipleMeaVisibility(val pageName: String) : PagePublisher()
        data class ScrollEpgChannelsAndEvents(val tabName: String) : PagePublisher()
        data class ExpiredVideoRelaunched(val video: Video) : PagePublisher()
        object PopUpUpdateAppMandatory : PagePublisher()
        object PopUpUpdateAppRecommended : PagePublisher()

        data class SeasonTabVisibility(
            val page: String, val programName: String, val seasonNumber: String
        ) : PagePublisher()

        data class UniqueMeaVisibility(
            val name: String, val pageName: String
        ) : PagePublisher()

        data class SnackBarDownloadSuccess(
            val video: Video
        ) : PagePublisher()

        /**
         * TrackingError is not imported and resolves to a type in this package. The touch events
         * for deleting or relaunching a failed download carry the same pair of video and error.
         */
        data class SnackBarDownloadVideoFailed(
            val video: Video, val error: TrackingError
        ) : PagePublisher()
    }

    /**
     * Page view events. Types that implement DeepLinkable override deepLink as a var, so it can be
     * set after the event is built.
     */
    abstract class Screen private constructor() : TrackingEvent() {
        /**
         * A data object is still a single instance. Unlike the plain objects around it, it also
         * gets a readable toString and an equals that does not depend on identity.
         */
        data object Article : Screen()
        object CategoriesTab : Screen()
        /**
         * deepLink is a constructor property of a data class, so it takes part in hashCode.
         * Changing it after the event has been put into a hash-based collection would leave the
         * event stored under its old hash.
         */
        data class CategoryPage(
            override var deepLink: String?,
            val categoryId: String,
            val marker: TrackingMarker
        ) : Screen(), DeepLinkable

        /**
         * Each tracker's marker has a default, MarkerPiano.empty and TrackingMarker.ABSENT. A
         * caller that fills in one tracker's marker can leave out the other.
         */
        data class ChannelPage(
            override var deepLink: String?,
            val channelCode: String,
            val markerPiano: MarkerPiano = MarkerPiano.empty,
            // XiTi marker of the phone View layer
            val marker: TrackingMarker = TrackingMarker.ABSENT,
        ) : Screen(), DeepLinkable
        object ChannelsTab : Screen()

        /**
         * label is a var like deepLink, so the page label can also be replaced after the event is
         * built.
         */
        data class CollectionPage(
            override var deepLink: String?,
            var label: String,
            val markerPiano: MarkerPiano = MarkerPiano.empty,
            // XiTi marker of the phone View layer
            val marker: TrackingMarker = TrackingMarker.ABSENT,
        ) : Screen(), DeepLinkable

        /**
         * @param deepLink is the navigation path
         */
        data class HomeTab(override var deepLink: String?) : Screen(), DeepLinkable
        /**
         * tabLabel is nullable but has a non-null default, so null appears only when a caller
         * passes it explicitly.
         */
        data class MySpaceTab(val tabLabel: String? = "") : Screen()
        object MyAccountProfilePage : Screen()
        object FavoriteProgramsPage : Screen()
        object FavoriteVideosPage : Screen()
        object PlaybackVideosPage : Screen()

        object LoginWall : Screen()
        object LivesTab : Screen()

        /**
         * The page type and origin title are required; provenance is optional and defaults to
         * null.
         */
        data class ContentPageFromDefaultPage(
            val type: ContentPageType,
            val originTitle: String,
            val provenance: String? = null,
        ) : Screen()

        data class EventEpgPage(
            val label: String,
        ) : Screen()

        data class CompositePage(
            override var deepLink: String?,
            val label: String,
            val eventLabel: String,
        ) : Screen(), DeepLinkable

        data class EventPage(
            override var deepLink: String?,
            val label: String,
            val markerPiano: MarkerPiano = MarkerPiano.empty,
            // XiTi marker of the phone View layer
            val marker: TrackingMarker = TrackingMarker.ABSENT,
        ) : Screen(), DeepLinkable

        /**
         * A plain class rather than a data class, so two PartnerPage instances with the same
         * values are not equal. It also has no generated copy or toString, and its Piano marker
         * has no default.
         */
        class PartnerPage(
            val channelCode: String?,
            val markerPiano: MarkerPiano,
        ) : Screen()

        data class PartnerSectionPage(
            val markerPiano: MarkerPiano = MarkerPiano.empty,
        ) : Screen()

        data class DisciplinesEventPage(
            val provenance: String,
        ) : Screen()

        object OverseasRegionsPage : Screen()

        object SearchHome : Screen()
        /**
         * Unlike most of the marker-carrying screens, the Piano marker here has no default and
         * must be given. The XiTi marker can still fall back to ABSENT.
         */
        data class SubcategoryPage(
            val markerPiano: MarkerPiano,
            // XiTi marker of the phone View layer
            val marker: TrackingMarker = TrackingMarker.ABSENT,
        ) : Screen()

        data class ProgramPage(
            override var deepLink: String?,
            val program: Program,
            val markerPiano: MarkerPiano = MarkerPiano.empty,
            // XiTi marker of the phone View layer
            val marker: TrackingMarker = TrackingMarker.ABSENT,
        ) : Screen(), DeepLinkable

        data class RegionPage(
            override var deepLink: String?,
            val markerPiano: MarkerPiano = MarkerPiano.empty,
            // XiTi marker of the phone View layer
            val marker: TrackingMarker = TrackingMarker.ABSENT,
        ) : Screen(), DeepLinkable

        /**
         * The watching time is optional here and defaults to null. PlayerPageWatchingTime below
         * requires both the time and the marker, so a view that must report a duration can use
         * that type.
         */
        data class PlayerPage(
            override var deepLink: String?,
            val video: Video,
            val watchingTimeInSecond: Long? = null,
            // XiTi marker of the phone View layer
            val marker: TrackingMarker = TrackingMarker.ABSENT,
        ) : Screen(), DeepLinkable

        /**
         * Carries the whole Program, while SeasonOverlayClick pairs the program with the season
         * that was picked.
         */
        data class SeasonOverlay(val program: Program) : Screen()

        data class SearchResultsPage(val query: String) : Screen()

        data object Result : Screen()
        object SignInPage : Screen()
        object ResetPasswordPage : Screen()
        object SignUpStep1Page : Screen()
        object SignUpStep2Page : Screen()
        object SignUpStep3Page : Screen()

        // phone View layer (its view models and the XiTi/DMP senders)
        data class SeasonPage(val marker: TrackingMarker) : Screen()
        data class OnBoardingPages(val position: Int) : Screen()
        data class OfflinePlayerPage(val video: Video) : Screen()
        data class PlayerPageWatchingTime(
            val video: Video,
            val watchingTimeInSecond: Long,
            val marker: TrackingMarker
        ) : Screen()
        data class LastVideosOfProgramPage(val programCode: String) : Screen()
        data class ContentPageFromProgramPage(val programTitle: String) : Screen()
        data class DeepPage(val program: String, val deepPage: String) : Screen()
    }

    abstract class TouchPublisher private constructor() : TrackingEvent() {
        data class ImmersiveMeaClick(val name : String, val pageName : String) : TouchPublisher()

        data class DownloadBottomSheet(val video : Video, val type: String, val buttonLabel : String, val pageName : String) : TouchPublisher()

        data class DownloadVideoOption(val video : Video) : TouchPublisher()

        data class FavoriteProgramsContentTouch(val programName : String) : TouchPublisher()

        data class CTAButtonClick(val videoTitle: String, val programName : String, val buttonLabel : String) : TouchPublisher()

        /**
         * Each store-rating outcome carries the rate as an Int. Nothing here limits its range; the
         * event type alone records whether the rate was sent and by which route.
         */
        data class EventStoreRatingPositiveRateSent(val rate : Int) : TouchPublisher()

        data class EventStoreRatingNegativeRateSentForm(val rate : Int) : TouchPublisher()
        data class EventStoreRatingNegativeRateSentEmail(val rate : Int) : TouchPublisher()
        data class EventStoreRatingNegativeRateNotSent(val rate : Int) : TouchPublisher()
        data class EventStoreRatingValidate(val rate : Int) : TouchPublisher()

        data class UniqueMeaClick(
            val name: String,
            val pageName: String,
        ) : TouchPublisher()

        data class MultipleMeaClick(
            val name: String,
            val pageName: String,
        ) : TouchPublisher()

        /**
         * The same three strings as PagePublisher.PagerVisibility, declared in a different order.
         * Named arguments keep calls to the two constructors from mixing up the values.
         */
        data class PagerClick(
            val page: String,
            val tabName: String,
            val programName: String,
        ) : TouchPublisher()

        object PopUpUpdateAppMandatory : TouchPublisher()

        object PopUpUpdateAppRecommendedDownload : TouchPublisher()

        object PopUpUpdateAppRecommendedSkipped : TouchPublisher()

        data class SnackBarDownloadSuccess(
            val video: Video,
            val labelButton: String,
        ) : TouchPublisher()

        data class SnackBarDownloadDelete(
            val labelButton: String,
        ) : TouchPublisher()

        /**
         * The two touch events for a failed download carry identical data, so only their type
         * tells a delete apart from a relaunch.
         */
        data class SnackBarDownloadVideoFailedDelete(
            val video: Video,
            val error: TrackingError,
        ) : TouchPublisher()

        data class SnackBarDownloadVideoFailedReLaunch(
            val video: Video,
            val error: TrackingError,
        ) : TouchPublisher()
    }

    /**
     * Sits directly under TrackingEvent rather than in a group. It carries no data and only asks
     * for stored hits to be sent.
     */
    object SendOfflineHits : TrackingEvent()

    /**
     * screen accepts any TrackingEvent, not only a Screen. Nothing stops it holding a Click or
     * another Slider. The slider name may be null, and datePosition and zoneProvenance default to
     * null when the tap has no date or zone.
     */
    data class Slider(
        val contentClicked: Content,
        val contentClickedPosition: Int,
        val screen: TrackingEvent,
        val name: String?,
        val datePosition: Int? = null,
        val zoneProvenance: String? = null
    ) : TrackingEvent()

    /**
     * Like the next event, this is a singleton with no payload and sits outside the groups. Any
     * details about the account have to come from the user set on the instance.
     */
    object UserJustCreatedAccount : TrackingEvent()

    object UserConnectedToAccount : TrackingEvent()
}
