/*
 * Turns domain TrackingEvent values into named analytics events with string parameter maps and
 * passes each one to FirebaseAnalyticsWrapper.sendEvent. The public sendEvent splits events into
 * screen views, clicks on list items or bookmark toggles, and clicks on slider content. Each
 * branch picks an event name and builds its parameters with one of the build helpers at the
 * bottom, sometimes adding a screen_name or slider_name entry by map concatenation. The class
 * holds no state besides the wrapper, so calls can come in any order and each one sends at most
 * one event.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.composite.DisplayableComposite
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion
import fr.telrobex.yatta.data.analytics.trackers.FirebaseAnalyticsWrapper

class FirebaseAnalyticsFactory(private val analytics: FirebaseAnalyticsWrapper) {

    /**
     * Routes by the event's top-level kind; an event that matches none of the three branches sends
     * nothing.
     */
    fun sendEvent(event: TrackingEvent) {
        when (event) {
            is TrackingEvent.Screen -> trackScreen(event)
            is TrackingEvent.Click -> trackClick(event)
            is TrackingEvent.Slider -> trackSlider(event)
        }
    }

    private fun trackScreen(screen: TrackingEvent.Screen) {
        // Tabs send a fixed name with screen_name equal to that name, while pages send data about
        // their subject. HomeTab and MySpaceTab are matched by type, so any instance counts, and
        // the other tabs are matched by equality with a single value.
        when (screen) {
            is TrackingEvent.Screen.HomeTab -> analytics.sendEvent(
                "home_tab",
                mapOf("screen_name" to "home_tab")
            )
            TrackingEvent.Screen.LivesTab -> analytics.sendEvent("live_tab", mapOf("screen_name" to "live_tab"))
            TrackingEvent.Screen.ChannelsTab -> analytics.sendEvent("channel_tab", mapOf("screen_name" to "channel_tab"))
            TrackingEvent.Screen.CategoriesTab -> analytics.sendEvent("categories_tab", mapOf("screen_name" to "categories_tab"))
            is TrackingEvent.Screen.MySpaceTab -> analytics.sendEvent(
                "my_videos_tab",
                mapOf("screen_name" to "my_videos_tab")
            )
            TrackingEvent.Screen.SearchHome -> analytics.sendEvent("search_home", mapOf("screen_name" to "search_home"))
            is TrackingEvent.Screen.SearchResultsPage -> analytics.sendEvent(
                "search_result",
                mapOf("screen_name" to "search_result", "query" to screen.query)
            )
            is TrackingEvent.Screen.PlayerPage -> analytics.sendEvent("player_page", buildVideo(screen.video))
            is TrackingEvent.Screen.ProgramPage -> analytics.sendEvent("program_page", buildProgram(screen.program))
            is TrackingEvent.Screen.CategoryPage -> analytics.sendEvent("category_page", mapOf("path" to screen.categoryId))
            is TrackingEvent.Screen.ChannelPage -> analytics.sendEvent("channel_page", mapOf("path" to screen.channelCode))
            is TrackingEvent.Screen.CollectionPage -> analytics.sendEvent("collection_page", mapOf("label" to screen.marker.label))
            is TrackingEvent.Screen.CompositePage -> analytics.sendEvent("composite_page", mapOf("label" to screen.label, "eventLabel" to screen.eventLabel))
        }
    }

    private fun trackClick(click: TrackingEvent.Click) {
        // Adding and removing a bookmark share one sender per content type, and the Boolean flag
        // picks the event name.
        when (click) {
            is TrackingEvent.Click.ChannelInChannelsPage -> sendClickOnChannelInChannelsPage(click.channel)
            is TrackingEvent.Click.LiveInLivesPage -> sendClickOnLiveInLivesPage(click.video)
            is TrackingEvent.Click.CategoryInCategoriesPage -> sendClickOnCategoryInCategoriesPage(click.category)
            is TrackingEvent.Click.AddFavoriteVideo -> sendFavoriteVideo(click.video, true)
            is TrackingEvent.Click.RemoveBookmarkVideo -> sendFavoriteVideo(click.video, false)
            is TrackingEvent.Click.AddBookmarkProgram -> sendFavoriteProgram(click.program, true)
            is TrackingEvent.Click.RemoveFavoriteProgram -> sendFavoriteProgram(click.program, false)
        }
    }

    private fun trackSlider(slider: TrackingEvent.Slider) {
        // Dispatches on the runtime type of the clicked content, and the first matching branch
        // wins. A null slider name becomes an empty string through orEmpty, and any other content
        // type sends nothing.
        when (val contentClicked = slider.contentClicked) {
            is Video -> sendVideoEvent(contentClicked, slider.name.orEmpty())
            is Program -> sendProgramEvent(contentClicked, slider.name.orEmpty())
            is Category -> sendCategory(contentClicked, slider.name.orEmpty())
            is Channel -> sendChannel(contentClicked, slider.name.orEmpty())
            is DisplayableSubcategory -> sendSubCategory(contentClicked, slider.name.orEmpty())
            is DisplayableCollection -> sendCollection(contentClicked, slider.name.orEmpty())
            is DisplayableEvent -> sendEvents(contentClicked, slider.name.orEmpty())
            is DisplayableComposite -> sendComposite(contentClicked, slider.name.orEmpty())
            is DisplayableRegion -> sendRegion(contentClicked, slider.name.orEmpty())
            else -> {}
        }
    }

    private fun sendFavoriteProgram(program: Program, bookmarkIsAdded: Boolean) {
        // Programs and videos use the same add and remove event names, so only the parameter keys
        // tell them apart.
        analytics.sendEvent(if (bookmarkIsAdded) "add_bookmark_click" else "remove_bookmark_click", buildProgram(program))
    }

    private fun sendFavoriteVideo(video: Video, bookmarkIsAdded: Boolean) {
        analytics.sendEvent(if (bookmarkIsAdded) "add_bookmark_click" else "remove_bookmark_click", buildVideo(video))
    }

    private fun sendClickOnCategoryInCategoriesPage(category: Category) {
        // Map plus keeps every builder entry and appends screen_name, so the four category keys
        // become five; a clashing key would take the right-hand value.
        val params = buildCategory(category) + mapOf("screen_name" to "categories_tab")
        analytics.sendEvent("category_click", params)
    }

    private fun sendClickOnLiveInLivesPage(video: Video) {
        val params = buildVideo(video) + mapOf("screen_name" to "live_tab")
        analytics.sendEvent("channel_live_click", params)
    }

    /**
     * Each slider sender builds the content map, appends slider_name and sends it under a name
     * fixed for that content type.
     */
    private fun sendRegion(displayableRegion: DisplayableRegion, sliderName: String) {
        val params = buildDisplayableRegion(displayableRegion) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("region_click", params)
    }

    private fun sendComposite(displayableComposite: DisplayableComposite, sliderName: String) {
        val params = buildDisplayableComposite(displayableComposite) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("composite_click", params)
    }

    private fun sendEvents(displayableEvent: DisplayableEvent, sliderName: String) {
        val params = buildDisplayableEvent(displayableEvent) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("event_click", params)
    }

    private fun sendCollection(collection: DisplayableCollection, sliderName: String) {
        val params = buildDisplayableCollection(collection) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("collection_click", params)
    }

    private fun sendSubCategory(subcategory: DisplayableSubcategory, sliderName: String) {
        val params = buildSubCategory(subcategory) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("subcategory_click", params)
    }

    /**
     * Slider channel clicks and channels-page clicks both use channel_click; only the slider
     * version carries slider_name and an id.
     */
    private fun sendChannel(channel: Channel, sliderName: String) {
        val params = buildChannel(channel) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("channel_click", params)
    }

    private fun sendClickOnChannelInChannelsPage(displayableChannel: DisplayableDiffusion) {
        analytics.sendEvent("channel_click", buildDisplayableChannel(displayableChannel))
    }

    private fun sendCategory(category: Category, sliderName: String) {
        val params = buildCategory(category) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("category_click", params)
    }

    private fun sendProgramEvent(program: Program, sliderName: String) {
        val params = buildProgram(program) + mapOf("slider_name" to sliderName)
        // The season flag picks the event name: isSeason true sends "season_click", and the same
        // flag also shows up as is_season "true" in the parameters.
        analytics.sendEvent(if (program.isSeason) "season_click" else "program_click", params)
    }

    private fun sendVideoEvent(video: Video, sliderName: String) {
        val params = buildVideo(video) + mapOf("slider_name" to sliderName)
        analytics.sendEvent("video_click", params)
    }

    /******************************************************************************************************************
     * BUILD EVENTS
     *****************************************************************************************************************/

    private fun buildProgram(program: Program): Map<String, String?> = mapOf(
        "id" to program.id.toString(),
        "label" to program.label,
        "path" to program.code,
        "is_season" to program.isSeason.toString(),
        "channel" to program.channelCode,
        "is_bookmarked" to program.isBookmarked.toString()
    )

    /**
     * Numeric ids and flags become strings, and other values may stay null. is_unitaire is "true"
     * when programPath is null, empty or whitespace only, so a programPath of " " gives "true".
     */
    private fun buildVideo(video: Video): Map<String, String?> = mapOf(
        "id" to video.id.toString(),
        "label" to video.title,
        "program" to video.subTitle,
        "category" to video.idDiffusion,
        "category" to video.categoryUrl,
        "channel" to video.channelUrl,
        "path" to video.path,
        "is_bookmarked" to video.isBookmarked.toString(),
        "is_live" to video.isLive.toString(),
        "is_unitaire" to video.programPath.isNullOrBlank().toString()
    )

    /**
     * The type check is an exact, case-sensitive equality, so a null or differently cased type
     * gives "false".
     */
    private fun buildCategory(category: Category): Map<String, String?> = mapOf(
        "id" to category.id,
        "label" to category.label,
        "path" to category.categoryCode,
        "is_subcategory" to (category.type == "sous_categorie").toString()
    )

    /**
     * The channel code goes under "path", which matches the key used for the channel page screen
     * event.
     */
    private fun buildChannel(channel: Channel): Map<String, String?> = mapOf(
        "id" to channel.id.toString(),
        "label" to channel.label,
        "path" to channel.channelCode
    )

    /**
     * The subcategory's categoryId is sent as its "path".
     */
    private fun buildSubCategory(subcategory: DisplayableSubcategory): Map<String, String?> = mapOf(
        "id" to subcategory.id.toString(),
        "label" to subcategory.label,
        "path" to subcategory.categoryId
    )

    /**
     * is_category is "true" only when the instance is the DisplayableDiffusion.Category subtype.
     */
    private fun buildDisplayableChannel(displayableChannel: DisplayableDiffusion): Map<String, String> =
        mapOf(
            "label" to displayableChannel.label,
            "path" to displayableChannel.path,
            "is_category" to (displayableChannel is DisplayableDiffusion.Category).toString()
        )

    /**
     * Unlike the builders above, this one and those below return maps whose values are all
     * non-null.
     */
    private fun buildDisplayableCollection(collection: DisplayableCollection): Map<String, String> =
        mapOf(
            "id" to collection.id.toString(),
            "label" to collection.label
        )

    private fun buildDisplayableEvent(displayableEvent: DisplayableEvent): Map<String, String> =
        mapOf(
            "id" to displayableEvent.id.toString(),
            "label" to displayableEvent.label,
            "path" to displayableEvent.path
        )

    private fun buildDisplayableComposite(composite: DisplayableComposite): Map<String, String> =
        mapOf(
            "id" to composite.id.toString(),
            "label" to composite.label,
            "path" to composite.path,
            "is_immersive" to composite.isImmersive.toString()
        )

    /**
     * Regions send no id, only a label and a path.
     */
    private fun buildDisplayableRegion(displayableRegion: DisplayableRegion): Map<String, String> =
        mapOf(
            "label" to displayableRegion.label,
            "path" to displayableRegion.path,
        )
}
