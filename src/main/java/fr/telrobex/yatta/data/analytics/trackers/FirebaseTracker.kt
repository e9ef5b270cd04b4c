/*
 * Turns the app's TrackingEvent values into analytics calls. sendEvent splits events into clicks,
 * screen views and slider taps. Each branch picks an event name from the companion constants and
 * builds a parameter map from the domain object the event carries. Every path ends in exactly one
 * analyticsWrapper.sendEvent call, except slider taps on page and image contents, which send
 * nothing. A click that comes from a slider adds the slider name to the shared parameter map. The
 * same kind of click from a tab or page adds a screen name or nothing instead.
 */
package fr.telrobex.yatta.data.analytics.trackers

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Click
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Slider
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.composite.DisplayableComposite
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.FranceInfoMeaImage
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion

class FirebaseTracker(
    private val analyticsWrapper: FirebaseAnalyticsWrapper,
) : AnalyticsTracker {
    /**
     * Dispatches on the three TrackingEvent families. The analyticsWrapper is the only output, so
     * nothing is returned to the caller.
     */
    override fun sendEvent(event: TrackingEvent) {
        when (event) {
            is Click -> trackClick(event)
            is Screen -> trackScreen(event)
            is Slider -> sendSliderEvent(event)
        }
    }

    /**
     * Add and remove bookmark clicks go to the same helper with a flag. Program and video
     * bookmarks therefore share the add_bookmark_click and remove_bookmark_click names and differ
     * only in the parameter map. None of these clicks carries a slider name.
     */
    private fun trackClick(event: Click) {
        when (event) {
            is Click.AddBookmarkProgram -> trackProgramBookmark(event.program, bookmarkIsAdded = true)
            is Click.RemoveFavoriteProgram -> trackProgramBookmark(event.program, bookmarkIsAdded = false)
            is Click.AddFavoriteVideo -> trackVideoBookmark(event.video, bookmarkIsAdded = true)
            is Click.RemoveBookmarkVideo -> trackVideoBookmark(event.video, bookmarkIsAdded = false)
            is Click.CategoryInCategoriesPage -> trackCategoriesTabClick(event.category)
            is Click.ChannelInChannelsPage -> trackDiffusionClick(event.channel)
            is Click.LiveInLivesPage -> trackLiveClick(event.video)
        }
    }

    /**
     * Tab screens send their own event name again as screen_name, so HomeTab gives event home_tab
     * with {screen_name=home_tab}. Page screens send path, label or a full content map instead.
     * SearchResultsPage is the only screen that sends both screen_name and the query.
     */
    private fun trackScreen(event: Screen) {
        when (event) {
            Screen.CategoriesTab -> analyticsWrapper.sendEvent(
                event = CATEGORIES_TAB_EVENT,
                mapOf(SCREEN_NAME_KEY to CATEGORIES_TAB_EVENT)
            )

            is Screen.CategoryPage -> analyticsWrapper.sendEvent(
                event = CATEGORY_PAGE_EVENT,
                params = mapOf(PATH_KEY to event.categoryId)
            )

            is Screen.ChannelPage -> analyticsWrapper.sendEvent(
                event = CHANNEL_PAGE_EVENT,
                params = mapOf(PATH_KEY to event.channelCode)
            )

            Screen.ChannelsTab -> analyticsWrapper.sendEvent(
                event = CHANNEL_TAB_EVENT,
                mapOf(SCREEN_NAME_KEY to CHANNEL_TAB_EVENT)
            )

            is Screen.HomeTab -> analyticsWrapper.sendEvent(
                event = HOME_TAB_EVENT,
                mapOf(SCREEN_NAME_KEY to HOME_TAB_EVENT)
            )

            Screen.LivesTab -> analyticsWrapper.sendEvent(
                event = LIVE_TAB_EVENT,
                mapOf(SCREEN_NAME_KEY to LIVE_TAB_EVENT)
            )

            is Screen.MySpaceTab -> analyticsWrapper.sendEvent(
                event = MY_VIDEOS_TAB_EVENT,
                mapOf(SCREEN_NAME_KEY to MY_VIDEOS_TAB_EVENT)
            )

            is Screen.PlayerPage -> analyticsWrapper.sendEvent(
                event = PLAYER_PAGE_EVENT,
                params = videoParams(event.video)
            )

            is Screen.ProgramPage -> analyticsWrapper.sendEvent(
                event = PROGRAM_PAGE_EVENT,
                params = programParams(event.program)
            )

            Screen.SearchHome -> analyticsWrapper.sendEvent(
                event = SEARCH_HOME_EVENT,
                mapOf(SCREEN_NAME_KEY to SEARCH_HOME_EVENT)
            )

            is Screen.SearchResultsPage -> analyticsWrapper.sendEvent(
                event = SEARCH_RESULT_EVENT,
                params = mapOf(
                    SCREEN_NAME_KEY to SEARCH_RESULT_EVENT,
                    QUERY_KEY to event.query
                )
            )

            is Screen.CollectionPage -> analyticsWrapper.sendEvent(
                event = COLLECTION_PAGE_EVENT,
                params = mapOf(LABEL_KEY to event.label)
            )

            is Screen.CompositePage -> analyticsWrapper.sendEvent(
                event = COMPOSITE_PAGE_EVENT,
                params = mapOf(
                    LABEL_KEY to event.label,
                    EVENT_LABEL_KEY to event.eventLabel
                )
            )
        }
    }

    /**
     * The when binds contentClicked so each branch sees the smart-cast type. event.name becomes
     * slider_name in every tracked branch, and because the helpers take String? a null name is
     * stored as a null slider_name value.
     */
    private fun sendSliderEvent(event: Slider) {
        when (val contentClicked = event.contentClicked) {
            is Category -> trackCategoryClick(contentClicked, event.name)
            is Channel -> trackChannelClick(contentClicked, event.name)
            is DisplayableCollection -> trackCollectionClick(contentClicked, event.name)
            is DisplayableComposite -> trackCompositeClick(contentClicked, event.name)
            is DisplayableEvent -> trackEventClick(contentClicked, event.name)
            is Program -> trackProgramClick(contentClicked, event.name)
            is DisplayableRegion -> trackRegionClick(contentClicked, event.name)
            is DisplayableSubcategory -> trackSubcategoryClick(contentClicked, event.name)
            is Video -> trackVideoClick(contentClicked, event.name)
            // Page and image contents are not tracked
            is DisplayableContent.DisplayableCollectionPage,
            is DisplayableContent.DisplayableContentPage,
            is DisplayableContent.DisplayableSubcategoryPage,
            is FranceInfoMeaImage,
            is ContentNotVideo,
            -> Unit
        }
    }

    /**
     * Booleans and the id go through toString, so isSeason true is sent as the string "true".
     * program.code is reported under path.
     */
    private fun programParams(
        program: Program,
    ) = mapOf(
        ID_KEY to program.id.toString(),
        LABEL_KEY to program.label,
        PATH_KEY to program.code,
        IS_SEASON_KEY to program.isSeason.toString(),
        CHANNEL_KEY to program.channelCode,
        IS_BOOKMARKED_KEY to program.isBookmarked.toString(),
    )

    /**
     * is_unitaire is derived rather than read. It is true when programPath is null, empty or only
     * whitespace, so a null programPath gives is_unitaire=true and any non-blank path gives false.
     * subTitle is sent under the program key and channelUrl under channel.
     */
    private fun videoParams(video: Video) = mapOf(
        ID_KEY to video.id.toString(),
        LABEL_KEY to video.title,
        PROGRAM_KEY to video.subTitle,
        CATEGORY_DIFFUSION_KEY to video.idDiffusion,
        CATEGORY_URL_KEY to video.categoryUrl,
        CHANNEL_KEY to video.channelUrl,
        PATH_KEY to video.path,
        IS_BOOKMARKED_KEY to video.isBookmarked.toString(),
        IS_LIVE_KEY to video.isLive.toString(),
        IS_UNITAIRE_KEY to video.programPath.isNullOrBlank().toString(),
    )

    /**
     * is_subcategory compares type to the exact, case-sensitive string SUBCATEGORY, so a
     * lower-case subcategory yields "false". category.id is passed as is, unlike programParams and
     * channelParams, which call toString on their id.
     */
    private fun categoryParams(category: Category) = mapOf(
        ID_KEY to category.id,
        LABEL_KEY to category.label,
        PATH_KEY to category.categoryCode,
        IS_SUBCATEGORY_KEY to (category.type == "SUBCATEGORY").toString()
    )

    private fun channelParams(
        channel: Channel,
    ) = mapOf(
        ID_KEY to channel.id.toString(),
        LABEL_KEY to channel.label,
        PATH_KEY to channel.channelCode,
    )

    /**
     * path here holds the subcategory's categoryId, not a path of its own.
     */
    private fun subcategoryParams(
        subcategory: DisplayableSubcategory,
    ) = mapOf(
        ID_KEY to subcategory.id.toString(),
        LABEL_KEY to subcategory.label,
        PATH_KEY to subcategory.categoryId,
    )

    /**
     * Collections report only id and label, with no path key.
     */
    private fun collectionParams(
        collection: DisplayableCollection,
    ) = mapOf(
        ID_KEY to collection.id.toString(),
        LABEL_KEY to collection.label,
    )

    /**
     * isImmersive is sent as the string "true" or "false" alongside the usual id, label and path.
     */
    private fun compositeParams(
        composite: DisplayableComposite,
    ) = mapOf(
        ID_KEY to composite.id.toString(),
        LABEL_KEY to composite.label,
        PATH_KEY to composite.path,
        IS_IMMERSIVE_KEY to composite.isImmersive.toString()
    )

    private fun eventParams(
        event: DisplayableEvent,
    ) = mapOf(
        ID_KEY to event.id.toString(),
        LABEL_KEY to event.label,
        PATH_KEY to event.path,
    )

    /**
     * Regions carry no id key, only label and path.
     */
    private fun regionParams(
        region: DisplayableRegion,
    ) = mapOf(
        LABEL_KEY to region.label,
        PATH_KEY to region.path
    )

    /**
     * is_category is "true" only when the diffusion is the DisplayableDiffusion.Category subtype.
     * This map has no id key.
     */
    private fun diffusionParams(
        channel: DisplayableDiffusion,
    ) = mapOf(
        LABEL_KEY to channel.label,
        PATH_KEY to channel.path,
        IS_CATEGORY_KEY to (channel is DisplayableDiffusion.Category).toString()
    )

    /**
     * Map plus Pair returns a new map with slider_name added, replacing any key of that name, and
     * leaves the base map from videoParams unchanged. The same pattern is used by every slider
     * click helper below.
     */
    private fun trackVideoClick(content: Video, sliderName: String?) =
        analyticsWrapper.sendEvent(VIDEO_CLICK_EVENT, videoParams(content) + (SLIDER_NAME_KEY to sliderName))

    /**
     * Taps on the lives page send channel_live_click, not video_click. screen_name is fixed to
     * live_tab in place of a slider name.
     */
    private fun trackLiveClick(content: Video) =
        analyticsWrapper.sendEvent(CHANNEL_LIVE_CLICK_EVENT, videoParams(content) + (SCREEN_NAME_KEY to LIVE_TAB_EVENT))

    /**
     * The flag only chooses the event name. The parameters are the plain videoParams with no
     * slider or screen name.
     */
    private fun trackVideoBookmark(video: Video, bookmarkIsAdded: Boolean) =
        analyticsWrapper.sendEvent(
            event = if (bookmarkIsAdded) ADD_BOOKMARK_CLICK_EVENT else REMOVE_BOOKMARK_CLICK_EVENT,
            params = videoParams(video)
        )

    /**
     * Seasons and regular programs share programParams but differ in event name: isSeason true
     * sends season_click, false sends program_click.
     */
    private fun trackProgramClick(content: Program, sliderName: String?) =
        analyticsWrapper.sendEvent(
            event = if (content.isSeason) SEASON_CLICK_EVENT else PROGRAM_CLICK_EVENT,
            params = programParams(content) + (SLIDER_NAME_KEY to sliderName)
        )

    private fun trackProgramBookmark(program: Program, bookmarkIsAdded: Boolean) =
        analyticsWrapper.sendEvent(
            event = if (bookmarkIsAdded) ADD_BOOKMARK_CLICK_EVENT else REMOVE_BOOKMARK_CLICK_EVENT,
            params = programParams(program)
        )

    private fun trackCategoryClick(content: Category, sliderName: String?) =
        analyticsWrapper.sendEvent(CATEGORY_CLICK_EVENT, categoryParams(content) + (SLIDER_NAME_KEY to sliderName))

    /**
     * This uses the same category_click name as slider taps. The two are told apart by
     * screen_name=categories_tab here versus slider_name there.
     */
    private fun trackCategoriesTabClick(category: Category) =
        analyticsWrapper.sendEvent(CATEGORY_CLICK_EVENT, categoryParams(category) + (SCREEN_NAME_KEY to CATEGORIES_TAB_EVENT))

    private fun trackSubcategoryClick(content: DisplayableSubcategory, sliderName: String?) =
        analyticsWrapper.sendEvent(SUBCATEGORY_CLICK_EVENT, subcategoryParams(content) + (SLIDER_NAME_KEY to sliderName))

    /**
     * The parameter key EVENT_LABEL_KEY is unrelated to this helper. Event content sends only id,
     * label, path and slider_name.
     */
    private fun trackEventClick(content: DisplayableEvent, sliderName: String?) =
        analyticsWrapper.sendEvent(event = EVENT_CLICK_EVENT, params = eventParams(content) + (SLIDER_NAME_KEY to sliderName))

    private fun trackCompositeClick(content: DisplayableComposite, sliderName: String?) =
        analyticsWrapper.sendEvent(event = COMPOSITE_CLICK_EVENT, params = compositeParams(content) + (SLIDER_NAME_KEY to sliderName))

    private fun trackRegionClick(content: DisplayableRegion, sliderName: String?) =
        analyticsWrapper.sendEvent(event = REGION_CLICK_EVENT, params = regionParams(content) + (SLIDER_NAME_KEY to sliderName))

    /**
     * This reuses channel_click, the same name as trackChannelClick, but with diffusionParams and
     * neither slider_name nor screen_name.
     */
    private fun trackDiffusionClick(channel: DisplayableDiffusion) =
        analyticsWrapper.sendEvent(CHANNEL_CLICK_EVENT, diffusionParams(channel))

    private fun trackChannelClick(content: Channel, sliderName: String?) =
        analyticsWrapper.sendEvent(CHANNEL_CLICK_EVENT, channelParams(content) + (SLIDER_NAME_KEY to sliderName))

    private fun trackCollectionClick(content: DisplayableCollection, sliderName: String?) =
        analyticsWrapper.sendEvent(COLLECTION_CLICK_EVENT, collectionParams(content) + (SLIDER_NAME_KEY to sliderName))

    /**
     * Event names and parameter keys sent to analyticsWrapper. The tab event names double as
     * screen_name values, so renaming one changes both the event and the screen name reported.
     */
    companion object {
        private const val REMOVE_BOOKMARK_CLICK_EVENT = "remove_bookmark_click"
        private const val QUERY_KEY = "query"
        private const val ID_KEY = "id"
        private const val LABEL_KEY = "label"
        private const val PATH_KEY = "path"
        private const val EVENT_LABEL_KEY = "eventLabel"
        private const val CHANNEL_KEY = "channel"
        private const val PROGRAM_KEY = "program"
        private const val CATEGORY_DIFFUSION_KEY = "category"
        private const val CATEGORY_URL_KEY = "category"
        private const val IS_SEASON_KEY = "is_season"
        private const val IS_BOOKMARKED_KEY = "is_bookmarked"
        private const val IS_UNITAIRE_KEY = "is_unitaire"
        private const val IS_LIVE_KEY = "is_live"
        private const val IS_SUBCATEGORY_KEY = "is_subcategory"
        private const val IS_CATEGORY_KEY = "is_category"
        private const val IS_IMMERSIVE_KEY = "is_immersive"
        private const val SLIDER_NAME_KEY = "slider_name"
        private const val SCREEN_NAME_KEY = "screen_name"
        private const val HOME_TAB_EVENT = "home_tab"
        private const val LIVE_TAB_EVENT = "live_tab"
        private const val CHANNEL_TAB_EVENT = "channel_tab"
        private const val CATEGORIES_TAB_EVENT = "categories_tab"
        private const val MY_VIDEOS_TAB_EVENT = "my_videos_tab"
        private const val SEARCH_HOME_EVENT = "search_home"
        private const val SEARCH_RESULT_EVENT = "search_result"
        private const val PLAYER_PAGE_EVENT = "player_page"
        private const val PROGRAM_PAGE_EVENT = "program_page"
        private const val CATEGORY_PAGE_EVENT = "category_page"
        private const val CHANNEL_PAGE_EVENT = "channel_page"
        private const val COLLECTION_PAGE_EVENT = "collection_page"
        private const val COMPOSITE_PAGE_EVENT = "composite_page"
        private const val VIDEO_CLICK_EVENT = "video_click"
        private const val PROGRAM_CLICK_EVENT = "program_click"
        private const val CATEGORY_CLICK_EVENT = "category_click"
        private const val CHANNEL_CLICK_EVENT = "channel_click"
        private const val CHANNEL_LIVE_CLICK_EVENT = "channel_live_click"
        private const val SUBCATEGORY_CLICK_EVENT = "subcategory_click"
        private const val SEASON_CLICK_EVENT = "season_click"
        private const val COLLECTION_CLICK_EVENT = "collection_click"
        private const val EVENT_CLICK_EVENT = "event_click"
        private const val COMPOSITE_CLICK_EVENT = "composite_click"
        private const val REGION_CLICK_EVENT = "region_click"
        private const val ADD_BOOKMARK_CLICK_EVENT = "add_bookmark_click"
    }
}
