/*
 * Renders single phone components with createAndroidComposeRule over a ComponentActivity, then
 * finds their nodes by text, content description or test tag and performs clicks. Click lambdas
 * append to local lists or set local vars, so each assertion checks both which callbacks ran and
 * in what order. View-based pieces (view holders, adapters, a button, a bottom sheet) are inflated
 * or created against the same activity, or against a separate FragmentActivity. For those, the
 * Robolectric main looper is idled by hand so that posted work and delays run before asserting.
 */
package fr.telrobex.yatta.design.mobile

import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import fr.telrobex.yatta.design.compose.CounterDaysOlympicsStateLess
import fr.telrobex.yatta.design.compose.CtaConfig
import fr.telrobex.yatta.design.compose.CtaLiveProgramContainer
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SeasonListScreen
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SeasonUiState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.performClick
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav.BottomBarItemUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav.BottomBarNav
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.HorizontalCard
import fr.telrobex.yatta.design.mobile.newdesign.components.card.interactive.InteractiveCard
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardPoster
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardPosterType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.RegularCardCarousel
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.BodyMetaDataContainer
import fr.telrobex.yatta.design.mobile.newdesign.components.model.BodyMetaDataUiItem
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBar
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.view.adapters.sections.ProgramVideoTabAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.compose.common.EmptyScreen
import fr.telrobex.yatta.presentation.view.compose.common.EmptyScreenState
import fr.telrobex.yatta.presentation.view.fragment.download.ContentDownloadVideoAdapter
import fr.telrobex.yatta.presentation.view.fragment.program.ButtonWithLabel
import fr.telrobex.yatta.presentation.view.viewholders.sections.UniqueTrendSectionViewHolder
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog
import kotlinx.collections.immutable.persistentListOf
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone app's shared components: their text is shown and a click reaches the caller. */
@RunWith(RobolectricTestRunner::class)
class PhoneComponentsTest {
    /**
     * The rule launches the activity before each test. Its `activity` supplies resources for
     * matching localized strings, and `setContent` is called at most once per test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun buttonCardAndTagsShowTheirTextAndReactToClicks() {
        // Clicks are recorded in order, so the final list also proves that each click reached only
        // its own component.
        val clicks = mutableListOf<String>()
        rule.setContent {
            Column {
                ButtonLabel(type = ButtonLabelType.Regular.Primary(text = "Regarder"), onClick = { clicks += "button" })
                InteractiveCard(label = "Voir le site", onClick = { clicks += "card" })
                Tag(TagType.Default("Inédit"))
                // The Live tag has no text argument; it shows the design module's tag_live string.
                Tag(TagType.Live)
                // This tag is found by its content description (the france2 string), not by text,
                // and is the only tag given a click lambda.
                Tag(TagType.Channel.France2 { clicks += "channel" })
            }
        }
        rule.onNodeWithText("Inédit").assertIsDisplayed()
        rule.onNodeWithText(rule.activity.getString(R.string.tag_live)).assertIsDisplayed()
        rule.onNodeWithText("Regarder").performClick()
        rule.onNodeWithText("Voir le site").performClick()
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.france2)).performClick()
        // The Default and Live tags add nothing, so three clicks give exactly three entries.
        assertEquals(listOf("button", "card", "channel"), clicks)
    }

    @Test
    fun posterCardReadsOutItsTitleAndEditorialAndReportsItsClick() {
        var clicked = false
        val poster = CardUiState.Poster(
            cardUi = CardUi(contentTitle = "Un si grand soleil", editorial = TagType.Reverse("Inédit")),
            type = CardPosterType.Video,
        )
        rule.setContent { CardPoster(state = poster, onClick = { clicked = true }) }
        // `substring` is needed because the title and the editorial tag are read out as one node's
        // text. assertTextContains then checks "Inédit" on that same node.
        rule.onNodeWithText("Un si grand soleil", substring = true)
            .assertTextContains("Inédit", substring = true)
            .performClick()
        assertEquals(true, clicked)
    }

    @Test
    fun topBarShowsItsTitleAndReportsBackAndActions() {
        val events = mutableListOf<Any>()
        // The action is kept in a val so it can be compared with what onAction receives.
        val edit = TopBarState.Action.Label(id = 7, text = "Modifier")
        rule.setContent {
            TopBar(
                topBarState = TopBarState.Title(
                    title = "Ma liste",
                    navigationIcon = Icon(R.drawable.ic_placeholder, "Retour"),
                    actions = persistentListOf(edit),
                ),
                onBack = { events += "back" },
                onAction = { events += it },
            )
        }
        rule.onNodeWithText("Ma liste").assertIsDisplayed()
        rule.onNodeWithContentDescription("Retour").performClick()
        rule.onNodeWithText("Modifier").performClick()
        // onAction receives the Label action object itself, not its text or id. The list therefore
        // compares "back" and then `edit` by equality.
        assertEquals(listOf("back", edit), events)
    }

    @Test
    fun hiddenTopBarShowsNothing() {
        rule.setContent { TopBar(topBarState = TopBarState.Title(title = "Ma liste", isVisible = false)) }
        // With isVisible = false, not even the title is in the semantics tree.
        rule.onNodeWithText("Ma liste").assertDoesNotExist()
    }

    @Test
    fun bottomNavShowsItsItemsAndReportsTheChosenScreen() {
        // The callback's first argument is the value given to the item's constructor, and the
        // second is the item's index.
        var chosen: Pair<Any, Int>? = null
        rule.setContent {
            BottomBarNav(
                selectedIndex = 0,
                items = persistentListOf(
                    BottomBarItemUiState.Home("home"),
                    BottomBarItemUiState.Lives("lives"),
                    BottomBarItemUiState.Channels("channels"),
                ),
                onItemSelected = { screen, index -> chosen = screen to index },
            )
        }
        val channels = rule.activity.getString(R.string.bottomnav_channels)
        // useUnmergedTree matches the label's own text node rather than the merged item node.
        rule.onNodeWithText(rule.activity.getString(R.string.bottomnav_home), useUnmergedTree = true).assertIsDisplayed()
        rule.onNodeWithText(channels, useUnmergedTree = true).performClick()
        // "Channels" is the third item, so the report is its argument "channels" with index 2.
        assertEquals("channels" to 2, chosen)
    }

    @Test
    fun regularCardCarouselShowsItsTitleAndItsCards() {
        // Each card's id and title are the same string.
        val cards = listOf("Plus belle la vie", "Fort Boyard").map {
            CarouselItem<CardUiState>(
                id = UUID.randomUUID(),
                content = CardUiState.Regular(cardUi = CardUi(id = it, contentTitle = it), type = CardRegularType.Video()),
            )
        }
        val section = CarouselUiState.CardRegular(
            id = "s1",
            title = "Les séries à ne pas rater",
            originType = null,
            items = persistentListOf(*cards.toTypedArray()),
            sectionType = "playlist",
        )
        rule.setContent { RegularCardCarousel(section = section) }
        rule.onNodeWithText("Les séries à ne pas rater").assertIsDisplayed()
        // The card titles are matched as substrings because a card's text may hold more than its
        // title.
        rule.onNodeWithText("Plus belle la vie", substring = true).assertExists()
        rule.onNodeWithText("Fort Boyard", substring = true).assertExists()
    }

    @Test
    fun regularCardCarouselIsAnnouncedAsOneRowOfItsCards() {
        val cards = listOf("Plus belle la vie", "Fort Boyard").map {
            CarouselItem<CardUiState>(
                id = UUID.randomUUID(),
                content = CardUiState.Regular(cardUi = CardUi(id = it, contentTitle = it), type = CardRegularType.Video()),
            )
        }
        val section = CarouselUiState.CardRegular(
            id = "s1",
            title = "Les séries à ne pas rater",
            originType = null,
            items = persistentListOf(*cards.toTypedArray()),
            sectionType = "playlist",
        )
        rule.setContent { RegularCardCarousel(section = section) }
        // fetchSemanticsNode throws unless exactly one node defines CollectionInfo, so the
        // carousel exposes a single collection.
        val info = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo))
            .fetchSemanticsNode().config[SemanticsProperties.CollectionInfo]
        // Two cards in one row are announced as 1 row by 2 columns.
        assertEquals(1 to 2, info.rowCount to info.columnCount)
    }

    @Test
    fun horizontalCardShowsItsTitlesAndReportsItsClickAndDownload() {
        val clicks = mutableListOf<String>()
        // isDownloadable = true is what makes a download button appear, found below by its content
        // description.
        val card = CardHorizontalUiState(
            cardUi = CardUi(contentTitle = "Envoyé spécial", contentSubTitle = "Épisode 3", isDownloadable = true),
            cardHorizontalUi = CardHorizontalUi(MetadataUi(diffusionDuration = "52 min")),
            cardHorizontalType = CardHorizontalType.Video,
        )
        rule.setContent {
            HorizontalCard(uiState = card, onClickAction = { clicks += "card" }, onDownloadClick = { clicks += "download" })
        }
        rule.onNodeWithText("Épisode 3").assertIsDisplayed()
        rule.onNodeWithText("Envoyé spécial").performClick()
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.download)).performClick()
        // The card click comes before the download click, and each calls only its own lambda.
        assertEquals(listOf("card", "download"), clicks)
    }

    @Test
    fun seasonListOpensOnASeasonBuiltApartAndReportsTheChosenOne() {
        var chosen: SeasonUiState? = null
        // The current season passed to the screen is a separate instance from the list's second
        // entry, not `seasons[1]` itself.
        val seasons = persistentListOf(SeasonUiState("Saison 1", 1), SeasonUiState("Saison 2", 2))
        rule.setContent {
            SeasonListScreen(seasonUiState = SeasonUiState("Saison 2", 2), items = seasons, onClose = {}, onSeasonSelected = { chosen = it })
        }
        // Seasons are found by content description, and tapping "Saison 1" must report the list's
        // first entry.
        rule.onNodeWithContentDescription("Saison 1").performClick()
        assertEquals(seasons[0], chosen)
    }

    @Test
    fun liveButtonAppearsWhenALiveStarts() {
        // The count is Compose state, so setting it later recomposes the container. The rule waits
        // for recomposition before the next node lookup.
        var lives by mutableIntStateOf(0)
        rule.setContent { CtaLiveProgramContainer(livesCount = lives, ctaConfig = CtaConfig()) }
        // The label is the see_direct plural for a quantity of 1, matching the count set below.
        val live = rule.activity.resources.getQuantityString(R.plurals.see_direct, 1)
        rule.onNodeWithText(live).assertDoesNotExist()
        lives = 1
        rule.onNodeWithText(live).assertIsDisplayed()
    }

    @Test
    fun ctaButtonsAreReadOutByTheirOwnLabel() {
        rule.setContent {
            // Both results and program are enabled, so both buttons should be present, each with
            // its own description.
            CtaLiveProgramContainer(ctaConfig = CtaConfig(isResultEnable = true, isProgramEnable = true), onClickResultButton = {})
        }
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.results)).assertIsDisplayed()
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.program_accessibility)).assertIsDisplayed()
    }

    @Test
    fun castAndReviewersShowUnderTheirOwnHeadings() {
        val items = persistentListOf<BodyMetaDataUiItem>(
            BodyMetaDataUiItem.ExpandableDescription.Casting("Léa Martin"),
            BodyMetaDataUiItem.ExpandableDescription.Reviewers("Paul Durand"),
        )
        rule.setContent { BodyMetaDataContainer(items = items, isLandscape = false) }
        rule.onNodeWithText(rule.activity.getString(R.string.reviewers)).assertIsDisplayed()
        // Exactly one casting heading appears, even though the items also include reviewers.
        assertEquals(1, rule.onAllNodesWithText(rule.activity.getString(R.string.casting)).fetchSemanticsNodes().size)
    }

    @Test
    fun uniqueTrendSectionWithNoContentsShowsNothing() {
        // Passing a parent with attachToRoot = false gives the view its layout params without
        // adding it anywhere.
        val view = LayoutInflater.from(rule.activity)
            .inflate(fr.telrobex.yatta.R.layout.view_holder_section_unique_trend, FrameLayout(rule.activity), false)
        var shown = false
        // The third constructor argument is a lambda that marks `shown`. Binding a Section with
        // empty contents must not call it.
        UniqueTrendSectionViewHolder(view, { _, _ -> }, { shown = true }, false)
            .onBindViewHolder(Section().apply { contents = emptyList() })
        assertEquals(false, shown)
    }

    @Test
    fun emptySectionsLeaveTheProgramAndDownloadLists() {
        val listener = object : OnItemContentClickListener {
            override fun onContentClick(content: fr.telrobex.yatta.domain.content.Content?, contentPosition: Int, playlistName: String?, playlistType: String?, zoneProvenance: String?) = Unit
        }
        val seeMore = object : NewOnSeeMoreClickListener { override fun onSeeMoreClick(section: Section, sliderTitle: String?) = Unit }
        val adapters = listOf(
            ProgramVideoTabAdapter(listener, seeMore, Glide.with(rule.activity)),
            ContentDownloadVideoAdapter(listener, seeMore, Glide.with(rule.activity))
        )
        // Each adapter gets two empty sections, and onEmptyContent(0) removes the one at position
        // 0, so 2 sections become 1.
        adapters.forEach { it.sections += listOf(Section(), Section()); it.onEmptyContent(0) }
        // Idling runs any work the adapters posted to the main looper before itemCount is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 1), adapters.map { it.itemCount })
    }

    @Test
    fun buttonWithLabelScalesBackUpWhenItsTouchIsCancelled() {
        val button = ButtonWithLabel(rule.activity)
        // After ACTION_DOWN, the looper is advanced one second so that any press animation runs to
        // its end before the cancel.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After ACTION_CANCEL and another second, scaleX is back at 1.
        assertEquals(1f, button.scaleX)
    }

    @Test
    fun bottomSheetWithADelayIsDismissedAfterItsScreenStops() {
        // A separate FragmentActivity is used because the dialog needs a host Fragment with a
        // FragmentManager, and the controller lets the test pause and stop that activity.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = Fragment()
        // commitNow attaches the host at once, before the dialog is created for it.
        controller.get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val dialog = BottomSheetDialog.newInstance(host, "Supprimer la vidéo ?", "Supprimer", "Annuler").apply { dismissDelay = 500 }
        dialog.showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm click starts the 500 ms delayed dismissal. The activity is then paused and
        // stopped before the delay has passed.
        dialog.requireView().findViewById<View>(fr.telrobex.yatta.R.id.confirmationButton).performClick()
        controller.pause().stop()
        // Idling one second runs past the 500 ms delay, after the screen has stopped. The dialog
        // must be gone from its FragmentManager even so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(false, dialog.isAdded)
    }

    @Test
    fun olympicsCounterReadsOutTheDaysItShows() {
        rule.setContent { CounterDaysOlympicsStateLess(sizetext = 14.sp, daysBeforeOlympics = 120, daysBeforeParalympics = 150) }
        // 120 days before the Olympics shows as "J-120" in the text, and the spoken description
        // contains "120 jours".
        rule.onNodeWithText("J-120", substring = true).assertExists()
        rule.onNodeWithContentDescription("120 jours", substring = true).assertExists()
    }

    @Test
    fun emptyScreenKeepsItsLogoHeightAboveItsSpacing() {
        rule.setContent { EmptyScreen(EmptyScreenState(logo = R.drawable.ic_cta_live), Modifier.testTag("empty")) }
        // The tagged empty screen measures 56.dp in height.
        rule.onNodeWithTag("empty").assertHeightIsEqualTo(56.dp)
    }
}
