/*
 * Shows a program's video tab as sections in a RecyclerView, and switches a ViewFlipper between
 * its loading, content and error children as the page view model emits display states. onCreate
 * injects the view models, reading the ids and codes that newInstance stores in the arguments
 * bundle. Each resume builds a fresh adapter and refetches the page. A successful page fills the
 * adapter and, when its first item is a video, reports it to the download view model. That model's
 * state either updates adapter items or opens the account screen, whose result can resume the
 * pending download.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.telrobex.common.domain.Tab
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProgramPageVideoTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageVideoTabModule
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadState
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel
import fr.telrobex.yatta.presentation.presenter.program.GenericPageDisplayState
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageVideoTabViewModel
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment
import fr.telrobex.yatta.presentation.view.fragment.download.ContentDownloadVideoAdapter

/**
 * Handles item clicks and see-more links from the adapter. Instances built by newInstance pass no
 * presenter, so getPresenter returns null for them.
 */
class ProgramVideoTabFragment(
    private val presenter: Presenter? = null
) : BaseFragment(),
    OnItemContentClickListener, NewOnSeeMoreClickListener {

    companion object {
        private const val EXTRA_TAB_TYPE = "EXTRA_TAB_TYPE"

        /**
         * Stores the program id, code, name, deeplink, tab type and provenance under the keys that
         * injectDependencies and onSeeMoreClick read back; a null provenance is stored as an empty
         * string.
         */
        fun newInstance(
            type: Tab.TabType,
            programId: Int,
            programCode: String?,
            programName: String?,
            deeplinkUrl: String?,
            provenance: String?
        ) = ProgramVideoTabFragment().apply {
            val extras = Bundle().apply {
                putInt("extra.content.id", programId)
                putString("EXTRA_PROGRAM_CODE", programCode)
                putString("EXTRA_PROGRAM_NAME", programName)
                putString("extra.source.deeplink", deeplinkUrl)
                putSerializable(EXTRA_TAB_TYPE, type)
                putString("extra.last.page", provenance ?: "")
            }
            arguments = extras
        }
    }

    /**
     * Recreated in onResume and cleared in onDestroyView; every use goes through ?., so section
     * renders and item updates arriving outside that window are dropped.
     */
    private var adapter: ContentDownloadVideoAdapter? = null

    /**
     * Set by the Dagger inject call in onCreate; reading either model before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var programPageViewModel: ProgramPageVideoTabViewModel
    lateinit var videoDownloadViewModel: VideoDownloadViewModel

    private lateinit var recyclerviewPage: RecyclerView
    private lateinit var buttonRetry: AppCompatButton
    private lateinit var viewFlipper: ViewFlipper

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_page_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Retry only refetches; the outcome arrives through the displayState observer below.
        buttonRetry.setOnClickListener{ programPageViewModel.fetchPage() }
        observeDownloadIconState()

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // the views after they are gone.
        programPageViewModel.displayState.observe(viewLifecycleOwner) { state ->
            when(state) {
                is GenericPageDisplayState.Loading -> viewFlipper.setState(StateChild.LOADING)
                is GenericPageDisplayState.Success -> {
                    renderSections(state.sections)
                    // Only the first content of the first section is checked; no sections, an empty
                    // or null contents list, or a non-Video item gives a null video.
                    val video = state.sections.firstOrNull()?.contents?.firstOrNull() as? Video
                    // Kept so sendNotificationDownloadableIcon can read the video; a null value
                    // makes that call do nothing.
                    videoDownload = video
                    sendNotificationDownloadableIcon()
                    viewFlipper.setState(StateChild.CONTENT)
                }
                is GenericPageDisplayState.Error -> viewFlipper.setState(StateChild.ERROR)
            }
        }
    }

    private fun sendNotificationDownloadableIcon() {
        videoDownload?.let { videoDownloadViewModel.notifyDownloadButtonVisibility(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rebinds every item so visible rows are laid out again for the new configuration.
        adapter?.notifyDataSetChanged()
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        // Saves the scroll position before pausing, so renderSections can restore it after the
        // refetch that onResume starts.
        storeRecyclerViewState(recyclerviewPage)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A new adapter is attached on every resume, and the page is fetched again, so returning
        // to the tab redraws it from fresh data; this fragment serves as both the item click and
        // see-more listener.
        adapter = ContentDownloadVideoAdapter(this, this, Glide.with(this)).apply {
            setupRecyclerView(this, recyclerviewPage, true)
        }
        programPageViewModel.fetchPage()
    }

    override fun onDestroyView() {
        // Detaches the adapter so the RecyclerView and adapter do not keep each other alive once
        // the view is gone.
        recyclerviewPage.adapter = null
        adapter = null
        super.onDestroyView()
    }

    private fun initView(view: View) {
        recyclerviewPage = view.findViewById(R.id.recyclerview_page)
        buttonRetry = view.findViewById(R.id.button_retry)
        viewFlipper = view.findViewById(R.id.viewFlipper)
    }

    private fun injectDependencies() {
        // Runs from onCreate, where the fragment is attached, so requireActivity succeeds; the
        // repository component comes from ProgramPageModuleFactory and tracking from the
        // application.
        DaggerProgramPageVideoTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .programRepositoryComponent(ProgramPageModuleFactory.component)
            .programPageVideoTabModule(
                ProgramPageVideoTabModule(
                    programId = getIntFromBundle("extra.content.id"),
                    programCode = getStringFromBundle("EXTRA_PROGRAM_CODE"),
                    deepLinkUrl = getStringFromBundle("extra.source.deeplink"),
                    fragment = this@ProgramVideoTabFragment
                )
            )
            .videoDownloadVideoModule(VideoDownloadVideoModule(this@ProgramVideoTabFragment))
            .build()
            .inject(this@ProgramVideoTabFragment)
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored; otherwise the click is reported with its position and
        // playlist name before processClick navigates.
        content?.let {
            programPageViewModel.notifyClick(content, contentPosition, playlistName)
            processClick(it, lastPage)
        }
    }

    /**
     * With no activity attached the safe call skips navigation; a null slider title is passed as
     * an empty string, and the new page is pushed onto the back stack.
     */
    override fun onSeeMoreClick(section: Section, sliderTitle: String?) {
        (activity as MainActivity?)?.replaceFragment(
            fragment = SeeAllDeepPageFragment.newInstance(
                sectionLink = section.link,
                sliderTitle = sliderTitle.orEmpty(),
                programName = getStringFromBundle("EXTRA_PROGRAM_NAME"),
                provenance = lastPage,
                deepPageType = DeepPageType.Sections(section.headlineId)
            ),
            addToBackStack = true
        )
    }

    /**
     * Hands the click and its expiry flag to the shared download handler together with this tab's
     * download view model.
     */
    override fun onIconDownloadClick(video: Video, isExpired: Boolean) =
        iconDownloadClick(video, isExpired, videoDownloadViewModel)

    // Resumes the pending download once the login screen returns one of these result codes
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 13 || result.resultCode == 12) {
            // Only a UserNotConnected state holds the pending video; any other state leaves
            // nothing to resume.
            val state = videoDownloadViewModel.state.value as? VideoDownloadState.UserNotConnected
            state?.let { videoDownloadViewModel.downloadThisVideo(it.video, requireContext()) }
        }
    }

    /**
     * Goes through resultLauncher so the login outcome comes back to the callback above.
     */
    private fun redirectToConnectionPage() =
        resultLauncher.launch(Intent(requireContext(), ExplainAccountActivity::class.java).apply {
            putExtra("loginActivity.persistRequest", -1)
            putExtra("need_login", "download")
        })

    private fun renderSections(sections: Collection<Section>) {
        adapter?.setSections(sections)
        // Restores the scroll state only after the sections are set, so the layout manager has
        // items to scroll to.
        restoreCurrentRecyclerViewState(recyclerviewPage.layoutManager)
    }

    private fun observeDownloadIconState() {
        // Starts the model's download-state tracking, then maps UserNotConnected to the login
        // screen and UpdateDownloadVideo to an adapter refresh; every other state is ignored.
        videoDownloadViewModel.triggerObserveDownloadState(viewLifecycleOwner)
        videoDownloadViewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is VideoDownloadState.UserNotConnected -> redirectToConnectionPage()
                is VideoDownloadState.UpdateDownloadVideo -> adapter?.notifyAdapterWithUpdatedVideo(state)
                else -> Unit
            }
        }
    }
}
