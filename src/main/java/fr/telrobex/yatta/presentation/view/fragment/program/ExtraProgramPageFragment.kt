/*
 * Shows an extra program page as a list of sections, and lets the user download videos from it.
 * newInstance stores the program URL and path as arguments, and later steps read them back:
 * injectDependencies passes the URL to the Dagger module, and getAdapter turns the path into the
 * tag slider title. Download state comes from the injected VideoDownloadViewModel. If the user is
 * not logged in, the fragment opens ExplainAccountActivity, and when a matching result comes back
 * it retries the same video. Scroll and click events go to ExtraProgramPageViewModel for tracking
 * before navigation or processClick runs.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.program.utils.ProgramUtils
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.tag.Tag
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerExtraProgramPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ExtraProgramPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadState
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel
import fr.telrobex.yatta.presentation.presenter.program.CallToAction
import fr.telrobex.yatta.presentation.presenter.program.ExtraProgramPageViewModel
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.program.ExtraProgramSectionsAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment
import fr.telrobex.yatta.presentation.view.fragment.tag.TagPageFragment

import javax.inject.Inject

class ExtraProgramPageFragment : PageFragment(), NewOnSeeMoreClickListener {

    private lateinit var usageContainer: ComposeView

    @Inject
    lateinit var videoDownloadViewModel: VideoDownloadViewModel

    /**
     * Set once in init. It is only launched from redirectToConnectionPage, so its callback handles
     * just the login detour.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>

    init {
        // AndroidX requires registerForActivityResult to be called before the fragment is created,
        // which is why it runs in init rather than when the redirect happens.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Retry the download that was blocked by the missing login
                when (result.resultCode) {
                    // Only result codes 13 and 12 resume the download. Any other code, including a
                    // cancel, leaves it blocked.
                    13,
                    12, -> {
                        // The state must still be UserNotConnected when the result arrives.
                        // Any other state resumes nothing.
                        val state =
                            videoDownloadViewModel.state.value as? VideoDownloadState.UserNotConnected
                        // The video is taken from the state at the time the result arrives, not
                        // captured at launch. If the state has moved on or has no video, the
                        // lambda returns without doing anything.
                        val video = state?.video ?: return@registerForActivityResult
                        videoDownloadViewModel.downloadThisVideo(video, requireContext())
                    }
                }
            }
    }

    /**
     * The cast throws ClassCastException if the base class's viewModel is not an
     * ExtraProgramPageViewModel.
     */
    private val extraProgramPageVModel: ExtraProgramPageViewModel
        get() = viewModel as ExtraProgramPageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_extra_program_container, container, false)

    override fun initView(view: View) {
        super.initView(view)

        usageContainer = view.findViewById(R.id.usageComposeContainer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addOnScrollListener()
        observeDownloadIconState()
    }

    override fun onPageReady() {
        super.onPageReady()
    }

    override fun getAdapter(): SectionsAdapter {
        // The key must match the one written in newInstance. If the path is missing, the null is
        // passed straight to ProgramUtils.
        val title = ProgramUtils.getTagsSliderTitle(getStringFromBundle("EXTRA_PROGRAM_PATH"))
        // The fragment is passed twice, as the listeners the adapter expects. Tag slider clicks
        // with a null section are dropped.
        return ExtraProgramSectionsAdapter(
            this,
            this,
            { tag, section -> section?.let { onTagSliderClicked(tag, it) } },
            title,
            Glide.with(this),
        )
    }

    /**
     * Fills videoDownloadViewModel, which is lateinit. Touching it before this runs throws. The
     * URL key must match newInstance.
     */
    override fun injectDependencies() {
        DaggerExtraProgramPageComponent
            .builder()
            .trackingComponent(
                (requireActivity().application as YattaApplication).trackingComponent,
            ).extraProgramPageModule(
                ExtraProgramPageModule(
                    getStringFromBundle("EXTRA_PROGRAM_URL"),
                    this,
                ),
            ).videoDownloadVideoModule(VideoDownloadVideoModule(this))
            .build().inject(this)
    }

    private fun observeDownloadIconState() {
        // The cast only works if the section adapter is the ExtraProgramSectionsAdapter that
        // getAdapter builds.
        val adapter = getSectionAdapter() as ExtraProgramSectionsAdapter
        // Both the trigger and the observer are bound to viewLifecycleOwner, so they stop when the
        // view is destroyed and start again on the next onViewCreated.
        videoDownloadViewModel.triggerObserveDownloadState(viewLifecycleOwner)
        // UserNotConnected opens the login explanation screen, whose result handler in init reads
        // this same state. UpdateDownloadVideo refreshes the matching item in the adapter. All
        // other states are ignored.
        videoDownloadViewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is VideoDownloadState.UserNotConnected -> redirectToConnectionPage()
                is VideoDownloadState.UpdateDownloadVideo -> adapter.notifyAdapterWithUpdatedVideo(
                    state,
                )

                else -> {}
            }
        }
    }

    private fun redirectToConnectionPage() {
        val intent =
            Intent(requireContext(), ExplainAccountActivity::class.java).apply {
                putExtra(
                    "loginActivity.persistRequest",
                    -1,
                )
                putExtra(
                    "need_login",
                    "download",
                )
            }
        // Launching through resultLauncher routes the result to the handler in init, which can
        // retry the download.
        resultLauncher.launch(intent)
    }

    /**
     * Nothing happens if the fragment is detached. If the host is not a MainActivity, the cast
     * throws. A null slider title is sent as an empty string.
     */
    override fun onSeeMoreClick(section: Section, sliderTitle: String?) {
        activity
            ?.let { it as MainActivity? }
            ?.replaceFragment(
                SeeAllDeepPageFragment.newInstance(
                    section.link,
                    sliderTitle.orEmpty(),
                    "",
                    false,
                    lastPage,
                    DeepPageType.Sections(section.headlineId),
                ),
                true,
            )
    }

    override fun onIconDownloadClick(
        video: Video,
        isExpired: Boolean,
    ) {
        super.onIconDownloadClick(video, isExpired)
        // The base handling runs first, then the click is handled with this page's download view
        // model.
        iconDownloadClick(video, isExpired, videoDownloadViewModel)
    }

    /**
     * onScrollStateChanged checks which sliders are visible whenever scrolling changes state.
     * onScrolled runs on every scroll offset for the first slider. Both pass trackSliderVisibility
     * as the reporting callback.
     */
    private fun addOnScrollListener() {
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    onScrollSliderVisibility(
                        recyclerView,
                        recyclerView.adapter as ExtraProgramSectionsAdapter,
                        ::trackSliderVisibility,
                    )
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    onFirstSliderVisibility(
                        recyclerView,
                        recyclerView.adapter as ExtraProgramSectionsAdapter,
                        ::trackSliderVisibility,
                    )
                }
            },
        )
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?,
    ) {
        super.onContentClick(content, contentPosition, playlistName, playlistType, zoneProvenance)
        // For a null content, only the base handling runs. Tracking and processClick are skipped.
        content?.let {
            extraProgramPageVModel.trackSliderClick(
                playlistName,
                playlistType,
                content,
                contentPosition,
            )
            // The action and action URL come from the current call to action. When it has no
            // value, both become empty strings. A value of any other type makes the cast throw.
            processClick(
                content,
                currentPage,
                playlistType.orEmpty(),
                contentPosition,
                (extraProgramPageVModel.actionDisplayState.value as CallToAction?)?.action.orEmpty(),
                (extraProgramPageVModel.actionDisplayState.value as CallToAction?)?.actionUrl.orEmpty(),
            )
        }
    }

    private fun trackSliderVisibility(section: Section) {
        extraProgramPageVModel.trackSliderVisibility(section)
    }

    /**
     * The click is tracked before navigating. The new page's title comes from the view model's
     * programPath, not from the arguments bundle.
     */
    private fun onTagSliderClicked(tag: Tag, section: Section) {
        extraProgramPageVModel.trackTagSliderClick(
            section.title,
            section.originType,
            tag.label,
            tag.position,
        )
        mainActivity().replaceFragment(
            TagPageFragment.newInstance(
                tag.tagPath,
                ProgramUtils.getTagsSliderTitle(extraProgramPageVModel.programPath),
            ),
            true,
        )
    }

    override fun isToolbarDisplayed() = false

    companion object {
        /**
         * These keys are the ones read by getAdapter and injectDependencies. Null values are
         * stored as null.
         */
        fun newInstance(
            programUrl: String?,
            programPath: String?,
        ): ExtraProgramPageFragment {
            val fragment = ExtraProgramPageFragment()
            val args = Bundle()
            args.putString("EXTRA_PROGRAM_URL", programUrl)
            args.putString("EXTRA_PROGRAM_PATH", programPath)
            fragment.arguments = args
            return fragment
        }
    }
}
