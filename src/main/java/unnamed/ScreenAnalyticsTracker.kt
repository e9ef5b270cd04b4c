/*
 * Turns Screen events received through trackEvent into analytics.logEvent calls with string
 * parameter maps. trackEvent routes pages to trackScreen, UI events to trackClick and slider
 * clicks to trackSlider. Those call track helpers, which build a base map from the matching Params
 * builder and sometimes add a slider_name or screen_name entry. The class keeps no state besides
 * the analytics dependency, so calls need no order. Each incoming event produces at most one
 * logged event.
 */
package unnamed

import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory

class ScreenAnalyticsTracker(
    private val analytics: Analytics
) : ConsentListener {

    /**
     * Empty companion object with no members declared here.
     */
    companion object

    /**
     * is_subcategory is "true" only when type equals "SUBCATEGORY" exactly and case-sensitively,
     * so "subcategory" gives "false".
     */
    private fun categoryParams(category: Category): Map<String, String> = mapOf(
        "id" to category.id,
        "label" to category.label,
        "path" to category.categoryCode,
        "is_subcategory" to (category.type == "SUBCATEGORY").toString(),
    )

    /**
     * Every value is turned into a String because logEvent takes a Map<String, String>, so the
     * numeric id goes through toString.
     */
    private fun channelParams(channel: ChannelItem): Map<String, String> = mapOf(
        "id" to channel.id.toString(),
        "label" to channel.label,
        "path" to channel.path
    )

    /**
     * Carries no id. is_category is "true" only when the item is a ListItem.Category2.
     */
    private fun displayableChannelParams(displayableChannel: ListItem): Map<String, String> = mapOf(
        "label" to displayableChannel.label,
        "path" to displayableChannel.path,
        "is_category" to (displayableChannel is ListItem.Category2).toString()
    )

    /**
     * Takes its id from payload.toString() and its label from kind, and has no path key.
     */
    private fun collectionParams(displayableCollection: DisplayableCollection): Map<String, String> = mapOf(
        "id" to displayableCollection.payload.toString(),
        "label" to displayableCollection.kind
    )

    /**
     * Adds the immersive flag as the text "true" or "false".
     */
    private fun compositeParams(displayableComposite: DisplayableComposite): Map<String, String> = mapOf(
        "id" to displayableComposite.id.toString(),
        "label" to displayableComposite.label,
        "path" to displayableComposite.path,
        "is_immersive" to displayableComposite.isImmersive.toString()
    )

    /**
     * Takes its id and label the same way as collectionParams and also adds a path.
     */
    private fun eventParams(displayableEvent: DisplayableEvent): Map<String, String> = mapOf(
        "id" to displayableEvent.payload.toString(),
        "label" to displayableEvent.kind,
        "path" to displayableEvent.path
    )

    /**
     * Each key takes the field written beside it. is_season follows featured, the same flag
     * trackProgramClick uses to choose season_click.
     */
    private fun programParams(program: PlaylistContentItem): Map<String, String> =
        mapOf(

            "id" to program.id.toString(),
            "label" to program.label,
            "path" to program.duration,
            "is_season" to program.featured.toString(),
            "channel" to program.channel,
            "is_bookmarked" to program.locked.toString()

        )


    /**
     * Regions carry only label and path, with no id.
     */
    private fun regionParams(displayableRegion: LiveContent): Map<String, String> = mapOf(
        "label" to displayableRegion.label,
        "path" to displayableRegion.path,
    )

    /**
     * path is filled from the subcategory's categoryId.
     */
    private fun subcategoryParams(subcategory: DisplayableSubcategory): Map<String, String> = mapOf(
        "id" to subcategory.id.toString(),
        "label" to subcategory.label,
        "path" to subcategory.categoryId
    )

    /**
     * is_unitaire is "true" when programPath is null, empty or only whitespace: null gives "true"
     * and "abc" gives "false". Live, bookmark, slider-click and player-page events all share these
     * keys.
     */
    private fun videoParams(video: Video2): Map<String, String> = mapOf(
        "id" to video.id.toString(),
        "label" to video.label,
        "program" to video.program,
        "category" to video.category,
        "secondary_category" to video.secondaryCategory,
        "channel" to video.channel,
        "path" to video.path,
        "is_bookmarked" to video.isBookmarked.toString(),
        "is_live" to video.isLive.toString(),
        "is_unitaire" to video.programPath.isNullOrBlank().toString()

    )
    /**
     * Map plus map adds the right-hand entries, and a clashing key would take the right-hand
     * value. For a category of type SUBCATEGORY in slider "Top", the event gets id, label, path,
     * is_subcategory="true" and slider_name="Top".
     */
    private fun trackCategoryClick(category: Category, sliderName: String) {
        analytics.logEvent("category_click", categoryParams(category) + mapOf("slider_name" to sliderName))
    }

    private fun trackChannelClick(channel: ChannelItem, sliderName: String) {
        analytics.logEvent("channel_click", channelParams(channel) + mapOf("slider_name" to sliderName))
    }

    /**
     * Uses the same category_click event name as slider clicks, but tags it with screen_name
     * instead of slider_name.
     */
    private fun trackCategoryTabClick(category: Category) {
        analytics.logEvent("category_click", categoryParams(category) + mapOf("screen_name" to "categories_tab"))
    }

    /**
     * Sends only the list-item fields, with no slider or screen context.
     */
    private fun trackDiffusionClick(diffusion: ListItem) {
        analytics.logEvent("channel_click", displayableChannelParams(diffusion))
    }

    /**
     * Adds screen_name "live_tab" on top of the full video parameter set.
     */
    private fun trackLiveChannelClick(video: Video2) {
        analytics.logEvent("channel_live_click", videoParams(video) + mapOf("screen_name" to "live_tab"))
    }

    private fun trackCollectionClick(collection: DisplayableCollection, sliderName: String) {
        analytics.logEvent("collection_click", collectionParams(collection) + mapOf("slider_name" to sliderName))
    }

    private fun trackCompositeClick(composite: DisplayableComposite, sliderName: String) {
        analytics.logEvent("composite_click", compositeParams(composite) + mapOf("slider_name" to sliderName))
    }

    private fun trackEventClick(event: DisplayableEvent, sliderName: String) {
        analytics.logEvent("event_click", eventParams(event) + mapOf("slider_name" to sliderName))
    }

    /**
     * The add flag only chooses between add_bookmark_click and remove_bookmark_click; the
     * parameters are identical.
     */
    private fun trackProgramBookmark(program: PlaylistContentItem, add: Boolean) {
        analytics.logEvent(if (add) "add_bookmark_click" else "remove_bookmark_click", programParams(program))
    }

    private fun trackVideoBookmark(video: Video2, add: Boolean) {
        analytics.logEvent(if (add) "add_bookmark_click" else "remove_bookmark_click", videoParams(video))
    }

    /**
     * featured chooses the event name: true logs season_click, false logs program_click, each with
     * slider_name added.
     */
    private fun trackProgramClick(program: PlaylistContentItem, sliderName: String) {
        analytics.logEvent(
            if (program.featured) "season_click" else "program_click",
            programParams(program) + mapOf("slider_name" to sliderName)
        )
    }

    private fun trackRegionClick(region: LiveContent, sliderName: String) {
        analytics.logEvent("region_click", regionParams(region) + mapOf("slider_name" to sliderName))
    }

    private fun trackSubcategoryClick(subcategory: DisplayableSubcategory, sliderName: String) {
        analytics.logEvent("subcategory_click", subcategoryParams(subcategory) + mapOf("slider_name" to sliderName))
    }

    private fun trackVideoClick(video: Video2, sliderName: String) {
        analytics.logEvent("video_click", videoParams(video) + mapOf("slider_name" to sliderName))
    }

    /**
     * Each page branch sends exactly one event. Fixed tab pages send an event name equal to their
     * screen_name value, and pages with content send data taken from the page object.
     */
    private fun trackScreen(page: Screen.Page) {
        when (page) {
            is Screen.Page.HomeTab -> {
                analytics.logEvent("home_tab", mapOf("screen_name" to "home_tab"))
            }
            Screen.Page.Search -> {
                analytics.logEvent("live_tab", mapOf("screen_name" to "live_tab"))
            }
            Screen.Page.Live -> {
                analytics.logEvent("channel_tab", mapOf("screen_name" to "channel_tab"))
            }
            Screen.Page.Home -> {
                analytics.logEvent("categories_tab", mapOf("screen_name" to "categories_tab"))
            }
            is Screen.Page.MySpaceTab -> {
                analytics.logEvent("my_videos_tab", mapOf("screen_name" to "my_videos_tab"))
            }
            Screen.Page.Settings2 -> analytics.logEvent("search_home", mapOf("screen_name" to "search_home"))
            is Screen.Page.SearchResultsPage -> {
                // The search query is sent as it was entered, next to the screen name.
                analytics.logEvent("search_result", mapOf("screen_name" to "search_result", "query" to page.query))
            }
            is Screen.Page.PlayerPage -> {
                // Reuses videoParams, so player_page carries the same keys as a video click but no
                // slider_name.
                analytics.logEvent("player_page", videoParams(page.video))
            }
            is Screen.Page.ProgramPage -> {
                analytics.logEvent("program_page", programParams(page.program))
            }
            is Screen.Page.CategoryPage -> {
                // Category and channel pages send only a path, taken from the page's id or code,
                // not the full parameter builders.
                analytics.logEvent("category_page", mapOf("path" to page.categoryId))
            }
            is Screen.Page.ChannelPage -> {
                analytics.logEvent("channel_page", mapOf("path" to page.channelCode))
            }
            is Screen.Page.CollectionPage -> {
                analytics.logEvent("collection_page", mapOf("label" to page.label))
            }
            is Screen.Page.StaticPage -> {
                // Sends the page label, with deepLink under the key eventLabel.
                analytics.logEvent(
                    "composite_page",
                    mapOf(
                        "label" to page.label,
                        ("eventLabel" to page.deepLink)
                    )
                )
            }
        }
    }

    /**
     * Maps each UI event to one helper. Only the live and category branches add a screen_name, and
     * the four bookmark branches fix the add flag per event type.
     */
    private fun trackClick(click: Screen.UiEvent) {
        when (click) {
            is Screen.UiEvent.ChannelInChannels -> trackDiffusionClick(click.channel)
            is Screen.UiEvent.LiveInLives -> trackLiveChannelClick(click.video)
            is Screen.UiEvent.CategoryClick -> trackCategoryTabClick(click.category)
            is Screen.UiEvent.VideoClick -> trackVideoBookmark(click.video, true)
            is Screen.UiEvent.VideoPlayback -> trackVideoBookmark(click.video, false)
            is Screen.UiEvent.ProgramClick -> trackProgramBookmark(click.program, true)
            is Screen.UiEvent.ProgramPlayback -> trackProgramBookmark(click.program, false)
        }
    }

    /**
     * The branches are checked in order, so a value matching several types is handled by the first
     * one. ChannelContent and ContentItem log nothing, and any type not listed also logs nothing.
     */
    private fun trackSlider(slider: Screen.Slider) {
        when (val click = slider.contentClicked) {
            is Video2 -> trackVideoClick(click, slider.name)
            is PlaylistContentItem -> trackProgramClick(click, slider.name)
            is Category -> trackCategoryClick(click, slider.name)
            is ChannelItem -> trackChannelClick(click, slider.name)
            is DisplayableSubcategory -> trackSubcategoryClick(click, slider.name)
            is DisplayableCollection -> trackCollectionClick(click, slider.name)
            is DisplayableEvent -> trackEventClick(click, slider.name)
            is DisplayableComposite -> trackCompositeClick(click, slider.name)
            is LiveContent -> trackRegionClick(click, slider.name)
            is ChannelContent -> Unit
            is ContentItem -> Unit
        }

    }

    /**
     * Entry point from ConsentListener: it dispatches on the Screen subtype to the page, UI-event
     * or slider handler.
     */
    override fun trackEvent(event: Screen) {
        when (event) {
            is Screen.Page -> trackScreen(event)
            is Screen.UiEvent -> trackClick(event)
            is Screen.Slider -> trackSlider(event)
        }
    }
}
