/*
 * Loads the My Space tab for the uid set through setUid, copies resume percentages onto video
 * items, turns the collections into sections and publishes the result as a display state through
 * LiveData. setUid must be called before getMySpaceTab: with no uid the state becomes Login, and a
 * null tab gives Error. The remaining methods forward screen, click and Piano events to
 * SendEventUseCase on viewModelScope, the Piano ones on the injected dispatcher. Download-deletion
 * tracking sends nothing when DownloadTrackingHelper returns no properties.
 */
package fr.telrobex.yatta.presentation.presenter.myspace

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.MySpaceTabRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class MySpaceTabViewModel(
  private val mySpaceTabRepository: MySpaceTabRepository,
  private val userRepository: UserInfoRepository,
  private val sendEventUseCase: SendEventUseCase,
  private val transformer: ProxySectionTransformer,
  private val dispatcher: CoroutineDispatcher,
  private val downloadTrackingHelper: DownloadTrackingHelper
) : ViewModel() {

  /**
   * Only sections whose transformed type is in this list can reach the Success state; any other
   * type is dropped in getMySpaceTab.
   */
  private val handledSectionTypes: List<SectionType> = listOf(
    SectionType.HEADLINE_PLAYLIST,
    SectionType.SEEK_VIDEO,
    SectionType.RECOMMENDATIONS,
    SectionType.NO_DATA_BOOKMARK_VIDEOS,
    SectionType.NO_DATA_BOOKMARK_PROGRAMS,
    SectionType.BOOKMARK_PROGRAM
  )

  /**
   * Null until setUid gets a non-null value; while null, getMySpaceTab posts Login instead of
   * fetching.
   */
  private var userUid: String? = null
  /**
   * Updated only with postValue, which can be called from the background dispatcher used in
   * getMySpaceTab.
   */
  val displayState: MutableLiveData<MySpaceTabDisplayState> by lazy {
    MutableLiveData<MySpaceTabDisplayState>()
  }

  fun setUid(uid: String?) {
    userUid = uid
  }

  /**
   * Mutates the items in place, comparing every VIDEOS item with every RESUMABLE_VIDEOS item, so
   * the work grows with the product of their counts. A match needs the same subclass and the same
   * id. Example: an Integral video "a" and a resumable Integral "a" at 40 give the video 40. A
   * resumable percentage of 0 leaves the video unchanged.
   */
  private fun setMissingVideoPercentIfNeeded(sections: List<fr.telrobex.common.domain.Section>) {
    val videos = mutableListOf<fr.telrobex.common.domain.Item>()
    sections.filterIsInstance<fr.telrobex.common.domain.Section.Playlist>()
        .filter { it.type == fr.telrobex.common.domain.PlaylistType.VIDEOS }
        .forEach { videos += it.items }

    val resumableVideos = mutableListOf<fr.telrobex.common.domain.Item>()
    sections.filterIsInstance<fr.telrobex.common.domain.Section.Playlist>()
        .filter { it.type == fr.telrobex.common.domain.PlaylistType.RESUMABLE_VIDEOS }
        .forEach { resumableVideos += it.items }

    // Copy the resume percentage of matching items onto the video items, skipping a 0 percentage
    videos.forEach { video ->
      resumableVideos.forEach { resumableVideo ->
        if (video is fr.telrobex.common.domain.Item.Integral && resumableVideo is fr.telrobex.common.domain.Item.Integral && video.id == resumableVideo.id) {
          // A null percentage is still copied and sets the video's percentage to null; only an
          // exact 0 is skipped.
          if (resumableVideo.percentage == null || resumableVideo.percentage != 0) {
            video.percentage = resumableVideo.percentage
          }
        } else if (video is fr.telrobex.common.domain.Item.Unitaire && resumableVideo is fr.telrobex.common.domain.Item.Unitaire && video.id == resumableVideo.id) {
          if (resumableVideo.percentage == null || resumableVideo.percentage != 0) {
            video.percentage = resumableVideo.percentage
          }
        }
      }
    }
  }

  fun getMySpaceTab() {
    // also returns the non-null uid, so the run branch is taken only when no uid is set.
    userUid?.also { uid ->
      viewModelScope.launch(dispatcher) {
        // Runs on the injected dispatcher; a null tab is treated as a failure and posts Error.
        val tab = mySpaceTabRepository.getMySpaceTab(uid)
        if (tab != null) {
          // Runs before transform so the items passed to it already hold the copied percentages.
          setMissingVideoPercentIfNeeded(tab.collections)
          val sections = tab.collections
              .map { column -> transformer.transform(column) }
              .filter { section -> handledSectionTypes.contains(section.type) && section.contents?.isNotEmpty() == true }
          displayState.postValue(MySpaceTabDisplayState.Success(tab.label, sections, tab.path))
        } else {
          displayState.postValue(MySpaceTabDisplayState.Error)
        }
      }
    } ?: run {
      displayState.postValue(MySpaceTabDisplayState.Login)
    }
  }

  fun notifyTabVisibility(tabLabel: String?) {
    // Launched on viewModelScope's default dispatcher, unlike the Piano calls, which use the
    // injected dispatcher.
    viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.MySpaceTab(tabLabel)) }
  }

  fun notifyClick(
    content: Content,
    contentPosition: Int,
    playlistName: String?,
    zoneProvenance: String?
  ) {
    viewModelScope.launch { sendEventUseCase.execute(
        TrackingEvent.Slider(
            content,
            contentPosition,
            TrackingEvent.Screen.FavoriteProgramsPage,
            playlistName,
            zoneProvenance = zoneProvenance
        )
    ) }
  }

  fun notifyClickOnRegister() {
    // The Piano event and the tracking event run in separate coroutines, so their relative order
    // is not fixed.
    sendPianoEvent(Click.Login(PianoLoginEventKeys.SIGN_UP))
    viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.SignUpInMySpaceTab) }
  }

  fun notifyClickOnConnect() {
    sendPianoEvent(Click.Login(PianoLoginEventKeys.SIGN_IN))
    viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.SignInInMySpaceTab) }
  }

  fun notifyClickOnMyAccount() {
    viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.MyAccountInMySpaceTab) }
  }

  fun trackSelectedTab(position: Int) {
    viewModelScope.launch(dispatcher) {
      // Position 1 selects the videos context; every other position, including 0, selects
      // downloads.
      val pianoVariant = WithoutMarker.Default.buildMarker(
          when (position) {
            1 -> PianoContextValues.MY_SPACE_TAB_VIDEOS
            else -> PianoContextValues.MY_SPACE_TAB_DOWNLOAD
          }
      )
      sendEventUseCase.sendPianoTemplatePage(pianoVariant)
    }
  }

  fun trackDeleteVideoClick(
      pianoEvent: AdditionalPropertiesKeys,
      content: Video,
      position: Int
  ) {
    // Null properties mean no event is sent; inside run, this is the properties object.
    downloadTrackingHelper.getPropertiesForClick(pianoEvent)?.run {
      sendPianoEvent(
          EventWithMarkerAndProperties.DeleteContentClick(
              content.markerPiano,
              this,
              position + 1,
              PianoUtils.getProgramName(content),
              PianoUtils.getProgramId(content),
              contentType = PianoUtils.getPianoContentType(content),
              contentTitle = PianoUtils.getPianoContentName(content),
              contentSponsored = PianoUtils.isContentSponsored(content),
              highlight = PianoUtils.getEventName(content)
          )
      )
    }
  }

  fun trackDeleteVideoScreen(
      pianoEvent: AdditionalPropertiesKeys,
      markerPiano: MarkerPiano?
  ) {
    // Sends nothing when the helper has no screen properties for this key.
    downloadTrackingHelper.getPropertiesForScreen(pianoEvent)?.run {
      sendPianoEvent(
          EventWithMarkerAndProperties.Default(
              PianoEventKeys.SCREEN.value,
              this,
              markerPiano
          )
      )
    }
  }


  /**
   * All Piano events from this ViewModel go through here; the coroutine is cancelled if the
   * ViewModel is cleared first.
   */
  fun sendPianoEvent(event: EventPage) {
    viewModelScope.launch(dispatcher) {
      sendEventUseCase.sendPianoEvent(event)
    }
  }
}
