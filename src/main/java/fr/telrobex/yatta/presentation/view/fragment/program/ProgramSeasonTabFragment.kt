/*
 * Shows one program's season tab. A ViewFlipper switches between its loading, error and content
 * children as the season-tab view model's displayState changes, and on success a SimpleSection is
 * bound with the sections and a selected season index. Dependencies are injected in onCreate from
 * the fragment's arguments, so the bundle built by newInstance must be set before the fragment is
 * created. The page is fetched again on every onResume and from the retry button. A second view
 * model drives the download icons: a DownloadVideo state marks the item as downloading, and a
 * UserNotConnected state opens the account screen, whose result can retry the download.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import fr.telrobex.common.domain.Tab
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.updateOfflineState
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProgramPageSeasonTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageSeasonTabModule
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadState
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel
import fr.telrobex.yatta.presentation.presenter.program.GenericPageDisplayState
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageSeasonTabViewModel
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnHeaderClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.views.dialog.OverListDialog
import fr.telrobex.yatta.presentation.view.views.sections.SimpleSection

/**
 * The optional presenter is only handed back by getPresenter; newInstance builds the fragment
 * without one, so that path returns null.
 */
class ProgramSeasonTabFragment(private val presenter: Presenter? = null) : BaseFragment(),
    OnItemContentClickListener, OnHeaderClickListener<String, List<String>> {
    /**
     * Both view models are assigned by the Dagger component's inject call in injectDependencies,
     * so reading them before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var programPageSeasonTabViewModel: ProgramPageSeasonTabViewModel
    lateinit var videoDownloadViewModel: VideoDownloadViewModel

    private lateinit var viewFlipper: ViewFlipper

    override fun getPresenter(): Presenter? {
        return presenter
    }

    private lateinit var simpleSection: SimpleSection
    private lateinit var buttonRetry: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish here, before onViewCreated reads either view model; the module is
        // built from the arguments bundle, which must already be set.
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_program_season, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because the observers and the retry listener below all use simpleSection,
        // buttonRetry or viewFlipper.
        initView(view)
        programPageSeasonTabViewModel.trackInterstitialScreen()
        buttonRetry.setOnClickListener { programPageSeasonTabViewModel.fetchPage() }
        observeDownloadIconState()
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and the lateinit
        // views are not touched after that.
        programPageSeasonTabViewModel.displayState.observe(viewLifecycleOwner) {
            when (it) {
                is GenericPageDisplayState.Loading -> {
                    viewFlipper.setState(StateChild.LOADING)
                }

                is GenericPageDisplayState.Error -> {
                    viewFlipper.setState(StateChild.ERROR)
                }

                is GenericPageDisplayState.Success -> {
                    val sectionItems = it.sections
                    // The season number comes from the "EXTRA_SEASON_NUMBER" argument written by
                    // newInstance, which may be null.
                    val selectedSeasonIndex = programPageSeasonTabViewModel.getSelectedSeasonIndex(
                        getStringFromBundle("EXTRA_SEASON_NUMBER")
                    )
                    // The fragment is passed twice, once as the content-click listener and once as
                    // the header-click listener.
                    simpleSection.bind(
                        this,
                        this,
                        sectionItems,
                        selectedSeasonIndex,
                        viewLifecycleOwner
                    )
                    // An empty sections list, a null or empty contents, or a non-Video first item
                    // gives a null video.
                    val video = it.sections.firstOrNull()?.contents?.firstOrNull() as? Video
                    videoDownload = video
                    // Only sends a notification when the first content resolved to a Video;
                    // otherwise nothing is sent.
                    sendNotificationDownloadableIcon()
                    viewFlipper.setState(StateChild.CONTENT)
                    // Reads the title after bind, so it reflects the season chosen above; a null
                    // selection passes null.
                    programPageSeasonTabViewModel.notifySeasonTabVisibility(simpleSection.getSelectedItem()?.title)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also triggers the first load, since onResume follows onViewCreated, and reloads the page
        // each time the user comes back to this tab.
        programPageSeasonTabViewModel.fetchPage()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A configuration change can reach the fragment before initView has run, so the guard
        // avoids an uninitialized lateinit access; the section is redrawn before the superclass
        // handles the change.
        if (this::simpleSection.isInitialized) simpleSection.render()
        super.onConfigurationChanged(newConfig)
    }

    private fun initView(view: View) {
        simpleSection = view.findViewById(R.id.simpleSection)
        buttonRetry = view.findViewById(R.id.button_retry)
        viewFlipper = view.findViewById(R.id.viewFlipper)
    }

    private fun injectDependencies() {
        // The keys read here must match those written by newInstance; the program name, tab type
        // and last-page entries are not passed to the module.
        DaggerProgramPageSeasonTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .programRepositoryComponent(ProgramPageModuleFactory.component)
            .programPageSeasonTabModule(
                ProgramPageSeasonTabModule(
                    getIntFromBundle(
                        "extra.content.id"
                    ),
                    getStringFromBundle(
                        "EXTRA_PROGRAM_CODE"
                    ),
                    getStringFromBundle(
                        "extra.source.deeplink"
                    ),
                    this
                )
            )
            .videoDownloadVideoModule(VideoDownloadVideoModule(this))
            .build()
            .inject(this)
    }

    private fun sendNotificationDownloadableIcon() {
        // Null when the last successful load had no Video first item, in which case no visibility
        // notification is sent.
        videoDownload?.let {
            videoDownloadViewModel.notifyDownloadButtonVisibility(it)
        }
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored entirely; otherwise the click is reported to the view model
        // before processClick runs with lastPage.
        content?.let {
            programPageSeasonTabViewModel.notifyClick(
                content,
                contentPosition,
                playlistName
            )
            processClick(it, lastPage)
        }
    }

    override fun onIconDownloadClick(video: Video, isExpired: Boolean) {
        iconDownloadClick(video, isExpired, videoDownloadViewModel)
    }

    override fun onHeaderClick(selectedSection: String, sections: List<String>) {
        openOverListDialog(selectedSection, sections)
    }

    private fun openOverListDialog(selectedSection: String, sections: List<String>) {
        // The header list is copied into an ArrayList before being handed to the dialog.
        val overListDialog = OverListDialog.newInstance(
            this,
            ArrayList(sections),
            selectedSection
        )
        // On a choice the section switches at once, the dialog closes 500 ms later on the main
        // looper, and the click is tracked, the new title reported and the season saved, in that
        // order.
        overListDialog.onSelectedItem = { newItem, _ ->
            simpleSection.setItem(newItem)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                overListDialog.dismiss()
            }, 500)

            programPageSeasonTabViewModel.trackClick(newItem)

            programPageSeasonTabViewModel.notifySeasonTabVisibility(simpleSection.getSelectedItem()?.title)

            programPageSeasonTabViewModel.saveSelectedSeason(newItem)
        }
        overListDialog.onCloseButtonClick = { overListDialog.dismiss() }
        overListDialog.onTouchOutside = { overListDialog.dismiss() }
        overListDialog.showDialog()
        // Tracked each time the season picker opens, not when a season is chosen.
        programPageSeasonTabViewModel.trackScreen()
    }

    companion object {

        fun newInstance(
            type: Tab.TabType,
            programId: Int,
            programCode: String?,
            programName: String?,
            deeplinkUrl: String?,
            seasonNumber: String?,
            provenance: String?
        ): ProgramSeasonTabFragment {
            // The fragment is built with no presenter, and every value travels in the arguments
            // bundle so that onCreate can read it when injecting. For example, a null provenance
            // is stored as an empty string under "extra.last.page", while other null strings are
            // stored as null.
            val programSeasonTabFragment = ProgramSeasonTabFragment()
            val arguments = Bundle()
            arguments.putInt("extra.content.id", programId)
            arguments.putString("EXTRA_PROGRAM_CODE", programCode)
            arguments.putString("EXTRA_PROGRAM_NAME", programName)
            arguments.putString("extra.source.deeplink", deeplinkUrl)
            arguments.putString("EXTRA_SEASON_NUMBER", seasonNumber)
            arguments.putSerializable("EXTRA_TAB_TYPE", type)
            arguments.putString("extra.last.page", provenance ?: "")
            programSeasonTabFragment.arguments = arguments
            return programSeasonTabFragment
        }
    }

    private fun observeDownloadIconState() {
        videoDownloadViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is VideoDownloadState.UserNotConnected -> {
                    redirectToConnectionPage()
                }

                is VideoDownloadState.DownloadVideo -> {
                    // The item is replaced with a copy whose offline state is DOWNLOADING, so the
                    // icon changes before the download reports any progress.
                    simpleSection.updateItem(it.video.updateOfflineState(FtvOfflineState.State.DOWNLOADING))
                }

                else -> {
                }
            }
        }
    }

    private fun redirectToConnectionPage() {
        // Launched through resultLauncher, so the account screen's result comes back to the
        // callback below.
        val intent = Intent(requireContext(), ExplainAccountActivity::class.java)
        intent.putExtra("loginActivity.persistRequest", -1)
        intent.putExtra("need_login", "download")
        resultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so registration happens before the fragment reaches
     * CREATED. Only result codes 13 and 12 retry the download, with the video held by the
     * UserNotConnected state; any other state when the result arrives retries nothing.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 13 || result.resultCode == 12) {
                // The state is read when the result arrives, not when the screen was launched, so
                // a state change in between means no retry.
                val state = videoDownloadViewModel.state.value as? VideoDownloadState.UserNotConnected
                state?.let { videoDownloadViewModel.downloadThisVideo(it.video, requireContext()) }
            }
        }
}
