/*
 * Defines a closed family of values, rooted in the sealed Screen type, that stand for app
 * destinations and user actions: Page cases for screens, UiEvent cases for taps and consent
 * choices, TabAction for tab scrolling, Start and End markers, and Slider for a click inside a row
 * of items. Because each subtype is nested under a sealed parent, a when expression over Screen or
 * one of its sealed groups must cover each case, so a new case has to be handled wherever such a
 * when exists. Cases without data are objects, compared by identity, while data class cases
 * compare and hash by their constructor values.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.category.Category

@StabilityInferred(parameters = 1)
sealed class Screen {

    @StabilityInferred(parameters = 1)
    sealed class TabAction: Screen() {
        @StabilityInferred(parameters = 1)
        data class ScrollEpgChannelsAndEvents(val tabName: String): TabAction()
    }

    @StabilityInferred(parameters = 1)
    object Start : Screen()

    @StabilityInferred(parameters = 1)
    object End : Screen()

    /**
     * Describes a click inside a row: the clicked item, its index, and the Screen it sits on,
     * which may be any case, including another Slider. datePosition and zoneProvenance default to
     * null, so callers can omit them, and two Sliders are equal only when all six values match.
     */
    @StabilityInferred(parameters = 0)
    data class Slider(
        val contentClicked: TrackedItem,
        val contentClickedPosition: Int,
        val screen: Screen,
        val name: String?,
        val datePosition: Int? = null,
        val zoneProvenance: String? = null,
    ) : Screen()

    @StabilityInferred(parameters = 1)
    sealed class UiEvent: Screen() {
        /**
         * Each consent case pairs a button with the kind of choice it yields:
         * continue-without-accepting and refuse-all both carry NoneAccepted, accept-and-close and
         * accept-all both carry AllAccepted, so the cases within each pair differ only by their
         * type.
         */
        @StabilityInferred(parameters = 1)
        data class CmpContinueWithoutAccepting(val variables: ConsentChoice.NoneAccepted): UiEvent()
        @StabilityInferred(parameters = 1)
        data class CmpAcceptAndClose(val variables: ConsentChoice.AllAccepted): UiEvent()
        @StabilityInferred(parameters = 1)
        data class CmpAcceptAll(val variables: ConsentChoice.AllAccepted): UiEvent()
        @StabilityInferred(parameters = 1)
        data class CmpRefuseAll(val variables: ConsentChoice.NoneAccepted): UiEvent()
        /**
         * The one consent case whose payload is nullable, so a handler must also cover a save with
         * no custom choice.
         */
        @StabilityInferred(parameters = 1)
        data class CmpSaveChoices(val variables: ConsentChoice.CustomConsent?): UiEvent()
        /**
         * Share through Back hold no data, so each is a single instance and can be matched with is
         * or by equality.
         */
        @StabilityInferred(parameters = 1)
        object Share: UiEvent()
        @StabilityInferred(parameters = 1)
        object Dismiss: UiEvent()
        @StabilityInferred(parameters = 1)
        object Close: UiEvent()
        @StabilityInferred(parameters = 1)
        object Search: UiEvent()
        @StabilityInferred(parameters = 1)
        object Refresh: UiEvent()
        @StabilityInferred(parameters = 1)
        object Back: UiEvent()

        /**
         * Pairs the pressed button's action type with a live flag, so the same action gives
         * distinct values for live and non-live content.
         */
        @StabilityInferred(parameters = 1)
        data class CastControlButton(
            val isLive: Boolean,
            val buttonActionType: ButtonActionType,
        ): UiEvent()

        /**
         * Both names are nullable, so this event can be built when a program or video title is
         * absent.
         */
        @StabilityInferred(parameters = 1)
        data class PlayChromecast(
            val isLive: Boolean,
            val programName: String?,
            val videoName: String?,
        ): UiEvent()

        @StabilityInferred(parameters = 1)
        data class LiveInLivesPage(val video: Video2): UiEvent()

        @StabilityInferred(parameters = 0)
        class ProgramClick protected constructor(): UiEvent() {
            val program: PlaylistContentItem
                get() = throw NullPointerException()
        }

        @StabilityInferred(parameters = 0)
        class CategoryClick protected constructor(): UiEvent() {
            val category: Category
                get() = throw NullPointerException()
        }

        @StabilityInferred(parameters = 1)
        class VideoClick protected constructor(): UiEvent() {
            val video: Video2
                get() = throw NullPointerException()
        }

        @StabilityInferred(parameters = 1)
        class VideoPlayback protected constructor(): UiEvent() {
            val video: Video2
                get() = throw NullPointerException()
        }

        @StabilityInferred(parameters = 0)
        class ProgramPlayback protected constructor(): UiEvent() {
            val program: PlaylistContentItem
                get() = throw NullPointerException()
        }

        /**
         * The channels-page and event-page events carry only what identifies the tapped element: a
         * list item, a label or a calendar position; CalendarInEventPage needs both index and
         * label, CalendarInChannelsPage only the index.
         */
        @StabilityInferred(parameters = 1)
        data class ChannelInChannelsPage(val channel: ListItem): UiEvent()

        @StabilityInferred(parameters = 1)
        data class ChannelEpgInChannelsPage(val label: String): UiEvent()

        @StabilityInferred(parameters = 1)
        data class CalendarInEventPage(val position: Int, val label: String): UiEvent()

        @StabilityInferred(parameters = 1)
        data class CalendarInChannelsPage(val position: Int): UiEvent()

        @StabilityInferred(parameters = 1)
        data class EventInChannelsPage(val label: String): UiEvent()

    }

    /**
     * Pages with a deepLink declare it var, so it can be reassigned on an existing value; as a
     * data class constructor property it feeds equals and hashCode, so such a page should not be
     * changed while used as a hash key.
     */
    @StabilityInferred(parameters = 1)
    sealed class Page : Screen() {

        // MAIN PAGES

        @StabilityInferred(parameters = 1)
        object Home : Page()

        @StabilityInferred(parameters = 1)
        object Live : Page()

        @StabilityInferred(parameters = 1)
        object Channels : Page()

        /**
         * tabLabel is nullable but has a non-null default, so it is null only when a caller passes
         * null.
         */
        @StabilityInferred(parameters = 1)
        data class MySpaceTab(val tabLabel: String? = ""): Page()

        @StabilityInferred(parameters = 0)
        data class HomeTab(var deepLink: String?): Page()

        // DETAIL PAGES

        @StabilityInferred(parameters = 0)
        data class EventPage( var deepLink: String?, val label: String, val markerPiano: MarkerPiano ): Page()

        @StabilityInferred(parameters = 1)
        data class EventEpgPage( val label: String ): Page()

        /**
         * watchingTimeInSecond defaults to null, so a player page can be opened without a
         * position.
         */
        @StabilityInferred(parameters = 0)
        data class PlayerPage( var deepLink: String?, val video: Video2, val watchingTimeInSecond: Long? = null): Page()

        @StabilityInferred(parameters = 0)
        data class ProgramPage( var deepLink: String?, val program: PlaylistContentItem, val markerPiano: MarkerPiano ): Page()

        @StabilityInferred(parameters = 0)
        data class PartnerSectionPage(val markerPiano: MarkerPiano): Page()

        @StabilityInferred(parameters = 0)
        data class RegionPage( var deepLink: String?, val markerPiano: MarkerPiano ): Page()

        @StabilityInferred(parameters = 0)
        data class SubcategoryPage(val markerPiano: MarkerPiano): Page()

        /**
         * Unlike the other detail pages, label is var here too, so both it and deepLink can change
         * after creation, with the same effect on equality.
         */
        @StabilityInferred(parameters = 0)
        data class CollectionPage( var deepLink: String?, var label: String, val markerPiano: MarkerPiano ): Page()

        /**
         * Identifies the category by a string id and carries a TrackingMarker rather than the
         * MarkerPiano used by the pages around it.
         */
        @StabilityInferred(parameters = 0)
        data class CategoryPage( var deepLink: String?, val categoryId: String, val marker: TrackingMarker ): Page()

        @StabilityInferred(parameters = 0)
        data class ChannelPage( var deepLink: String?, val channelCode: String, val markerPiano: MarkerPiano ): Page()

        /**
         * Not a data class, so two instances with the same code and marker are not equal;
         * channelCode is nullable here, whereas ChannelPage requires it.
         */
        @StabilityInferred(parameters = 0)
        internal class ChannelMarker( val channelCode: String?, val markerPiano: MarkerPiano ): Page()

        @StabilityInferred(parameters = 1)
        object Settings2 : Page()

        /**
         * Two results pages for the same query string are equal, since the query is the only
         * value.
         */
        @StabilityInferred(parameters = 1)
        data class SearchResultsPage( val query: String ): Page()

        @StabilityInferred(parameters = 1)
        class DetailPage protected constructor() : Page() {
            val label: String
                get() = throw NullPointerException()
            val image: PlaybackType
                get() = throw NullPointerException()
        }

        @StabilityInferred(parameters = 0)
        class StaticPage protected constructor() : Page() {
            val deepLink: String
                get() = throw NullPointerException()
            val label: String
                get() = throw NullPointerException()
        }
    }
    /**
     * Declaring an empty companion still lets extension functions be declared on Screen.Companion
     * and called as members of Screen.
     */
    companion object
}
