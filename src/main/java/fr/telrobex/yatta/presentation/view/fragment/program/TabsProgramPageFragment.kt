/*
 * Renders a program page with tabs: a header with sponsored and offline stamps, a broadcast time,
 * a description, a metadata row, a my-list button, a play call-to-action, a vote button, a share
 * action and a tab pager, all driven by LiveData streams of TabsProgramPageViewModel. After the
 * view is created, the view fields are bound, one observer is registered per stream, and then the
 * click listeners and accessibility texts are set up. Two fields, isProgramBookmarked and
 * programLabel, are written by the observers and read by the click handlers, the player launch and
 * the accessibility descriptions. A bookmark click asks the view model for the opposite state, and
 * its answer returns through bookmarkState. If the user must sign in first, that answer opens an
 * account screen whose result can request the bookmark again.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import fr.telrobex.yatta.design.molecule.meta.Meta
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import fr.telrobex.yatta.presentation.view.activity.onUpdateMyList
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat

import fr.telrobex.common.domain.PageWithTabs
import fr.telrobex.tracking.extensions.slugify
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.atom.LabelStamp.LabelStampType
import fr.telrobex.yatta.design.atom.MyListButton
import fr.telrobex.yatta.design.molecule.CTAProgram
import fr.telrobex.yatta.design.molecule.description.DescriptionDisplayable
import fr.telrobex.yatta.design.molecule.description.ParagraphLayout
import fr.telrobex.yatta.design.molecule.meta.MetaDisplayable
import fr.telrobex.yatta.design.molecule.meta.MetaFlowView
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.vote.VoteConfiguration
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProgramPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageModule
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel
import fr.telrobex.yatta.presentation.presenter.program.CTAButtonDisplayable
import fr.telrobex.yatta.presentation.presenter.program.DisplayableTab
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialState
import fr.telrobex.yatta.presentation.presenter.program.ProgramWithMetaState
import fr.telrobex.yatta.presentation.presenter.program.TabsProgramPageViewModel
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.ContentDescriptionHelper
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.common.extensions.sendAccessibilityMessage
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.fragment.page.TabsImmersivePageFragment
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment
import fr.telrobex.yatta.presentation.view.views.tutorial.FavoriteTutorialView

import javax.inject.Inject

/**
 * The presenter defaults to null, and newInstance builds the fragment without one, so getPresenter
 * returns null for instances made that way.
 */
class TabsProgramPageFragment(
    private val presenter: Presenter? = null,
) : TabsImmersivePageFragment() {

    override fun getPresenter(): Presenter? = presenter

    override fun getFragmentTag(): String = TabsProgramPageFragment::class.toString()

    /**
     * Casts the base class's viewModel on every access, so it throws ClassCastException if the
     * injected view model is of any other type.
     */
    private val programPageViewModel: TabsProgramPageViewModel
        get() = viewModel as TabsProgramPageViewModel
    override val maxBlackAlpha = 0.9F
    /**
     * Both lazy values read the arguments set in newInstance on first access and keep that value,
     * so the keys here must match the ones used there. programCode is first read in
     * injectDependencies, so the arguments must be in place before injection runs.
     */
    val programLink by lazy { getStringFromBundle("EXTRA_PROGRAM_LINK") }
    val programCode by lazy { getStringFromBundle("extra.content.id") }
    private var favoriteTutorialView: FavoriteTutorialView? = null
    private var constraintRoot: ConstraintLayout? = null
    private lateinit var manageMyListButton: MyListButton
    private lateinit var programLabelStamp: LabelStamp
    private lateinit var offlineLabelStamp: LabelStamp
    private lateinit var broadcastTimeTextView: TextView
    private lateinit var descriptionParagraph: ParagraphLayout
    private lateinit var seeLastVideoButton: CTAProgram
    private lateinit var artistVoteButton: VoteButton
    private lateinit var metaFlowView: MetaFlowView
    /**
     * The bookmark state the UI currently shows. It is false until bookmarkState first reports a
     * value, and the my-list click sends the view model its negation.
     */
    private var isProgramBookmarked = false
    /**
     * The label of the last program that arrived as Present, or an empty string before that or
     * after a non-Present state. It feeds the share description, the favorite button description
     * and the player fragment.
     */
    private var programLabel: String = ""

    /**
     * Filled by inject() in injectDependencies through the OfflinePageModule built there.
     */
    @Inject
    lateinit var offLineViewModel: OffLineViewModel

    private lateinit var contentDescriptionHelper: ContentDescriptionHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tabs_program_page, container, false)
    }

    /**
     * Assigns every lateinit view, so it must run before any observer or listener touches them,
     * which is why onViewCreated calls it first.
     */
    override fun initView(view: View) {
        super.initView(view)
        favoriteTutorialView = view.findViewById(R.id.favoriteTutorialView)
        constraintRoot = view.findViewById(R.id.constraint_root)
        manageMyListButton = view.findViewById(R.id.imageview_program_follow)
        programLabelStamp = view.findViewById(R.id.programPage_stamp)
        offlineLabelStamp = view.findViewById(R.id.offlineLabelStamp)
        broadcastTimeTextView = view.findViewById(R.id.textview_programinfo_broadcasttime)
        descriptionParagraph = view.findViewById(R.id.descriptionParagraphProgram)
        seeLastVideoButton = view.findViewById(R.id.seeLastVideoButton)
        artistVoteButton = view.findViewById(R.id.artistVoteButton)
        metaFlowView = view.findViewById(R.id.metaFlowView)
    }

    companion object {

        /**
         * Every value is stored as a string extra, and null values are stored as such. provenance
         * defaults to an empty string rather than null.
         */
        fun newInstance(
            contentId: String?,
            deeplinkUrl: String? = null,
            seasonNumber: String? = null,
            provenance: String = "",
            programLink: String? = null
        ) =
            TabsProgramPageFragment().apply {
                arguments = Bundle().apply {
                    putString("extra.content.id", contentId)
                    putString("extra.source.deeplink", deeplinkUrl)
                    putString("EXTRA_SEASON_NUMBER", seasonNumber)
                    putString("extra.last.page", provenance)
                    putString("EXTRA_PROGRAM_LINK", programLink)
                }
            }
    }


    /**
     * The order matters: views are bound before observers and listeners reference them. LiveData
     * delivers to viewLifecycleOwner observers only once the view lifecycle is started, which is
     * after this method returns, so the helper created in initAccessibility exists before the
     * program observer first calls setContentDescriptionShareButton.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        renderProgram()
        iniListeners()
        initAccessibility()
    }

    override fun injectDependencies() {
        DaggerProgramPageComponent
            .builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .programRepositoryComponent(ProgramPageModuleFactory.component)
            .programPageModule(ProgramPageModule(programCode, deepLinkUrl, this))
            .offlinePageModule(OfflinePageModule(this))
            .build()
            .inject(this)
    }

    /**
     * Dismisses any tutorial overlay when the fragment stops, independently of
     * favoriteTutorialState.
     */
    override fun onStop() {
        super.onStop()
        hideTutorial()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only on tablets is the fragment detached and re-attached so its layout is rebuilt for
        // the new configuration, and the paragraph is reloaded. On other devices nothing beyond
        // the base handling happens.
        if (FtvUtils.isTablet()) {
            requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this)
                .commit()
            descriptionParagraph.reloadParagraph()
        }
    }

    /**
     * The season number comes straight from the fragment arguments, so it is null unless
     * newInstance received one.
     */
    override fun setAdapter(pageId: Int, tabs: List<DisplayableTab>) {
        fragmentStateAdapter = ProgramPagerAdapter(
            this, programCode, pageId,
            programPageViewModel.programName,
            deepLinkUrl,
            tabs,
            getStringFromBundle("EXTRA_SEASON_NUMBER"), programPageViewModel.programName
        )
        programViewPager.adapter = fragmentStateAdapter
    }

    /**
     * Registers one observer per view model stream. Each observer is tied to viewLifecycleOwner,
     * so they are dropped with the view and registered again on the next onViewCreated.
     */
    private fun renderProgram() {
        observeProgramState()
        observeFavoriteTutorialState()
        observeCTAState()
        observeBookmarkState()
        observeShowVoteButton()
    }

    /**
     * The click does not flip the icon itself. The view model answers through bookmarkState, and
     * updateBookmark then changes the icon and isProgramBookmarked.
     */
    private fun iniListeners()  {
        manageMyListButton.setOnClickListener {
            programPageViewModel.setBookmarkStatus(!isProgramBookmarked)
        }
        shareImageView?.setOnClickListener {
            launchShareAction()
        }
    }

    private fun initAccessibility() {
        contentDescriptionHelper = ContentDescriptionHelper(requireContext())
        // Gives the share button a description built from an empty label until a program arrives.
        setContentDescriptionShareButton("")
    }

    /**
     * A Present state renders the header and yields the program label. Any other state clears the
     * label to an empty string.
     */
    private fun observeProgramState() {
        programPageViewModel.programState.observe(viewLifecycleOwner) {
            programLabel = when (it) {
                is ProgramWithMetaState.Present -> {
                    setupAccessAndFocus(backImageView, lastPage)
                    it.program
                        .apply {
                            // If descriptionInfo is null, the return leaves the whole observer
                            // callback, so none of the renders after it run, and neither
                            // programLabel nor the share description is updated for that emission.
                            renderSponsoredProgram(this, it.descriptionInfo ?: return@observe)
                            renderDownloadableStamp(isDownloadable, isExtraProgram)
                            setupFollowButton(this)
                            // A null channel path becomes an empty string before it is converted
                            // to a channel type.
                            renderMeta(channelPath.orEmpty(), it.programMeta)
                        }
                        .label
                }

                else -> ""
            }
            setContentDescriptionShareButton(programLabel)
        }
    }

    private fun setContentDescriptionShareButton(description: String) {
        shareImageView?.contentDescription = contentDescriptionHelper.getContentDescriptionShare(description, false)
    }

    private fun observeFavoriteTutorialState() {
        programPageViewModel.favoriteTutorialState.observe(viewLifecycleOwner) {
            if (it is FavoriteTutorialState.Present) {
                // The tutorial is anchored to the my-list button. Any state other than Present
                // hides it.
                favoriteTutorialView?.showTutorial(
                    manageMyListButton,
                    requireActivity(),
                    500
                )
            } else {
                hideTutorial()
            }
        }
    }

    private fun hideTutorial() {
        favoriteTutorialView?.hide()
    }

    /**
     * Each emission re-styles the button, sends a visibility tracking event and replaces the click
     * listener with one that captures that emission. A value that is none of the four handled
     * types leaves the button unchanged.
     */
    private fun observeCTAState() {
        programPageViewModel.ctaButtonDisplayable.observe(viewLifecycleOwner) {
            when {
                it is CTAButtonDisplayable.LastDiffusion -> {
                    setCtaButtonReplayStyle(it)
                    programPageViewModel.trackCTAButtonVisibility(
                        it.videoTitle,
                        it.buttonLabel
                    )
                    seeLastVideoButton.setOnClickListener { _ ->
                        programPageViewModel.trackCTAButtonClick(
                            it.videoTitle,
                            it.buttonLabel
                        )
                        // A last diffusion plays as non-live with no channel URL, as WatchNext
                        // does below. Only LiveOngoing passes isLive true and its channel URL.
                        startPlayerFragment(it.id, false, null)
                    }
                    updateVisibilityButton(seeLastVideoButton, true)
                }

                it is CTAButtonDisplayable.LiveOngoing -> {
                    setCtaButtonLiveStyle(it)
                    programPageViewModel.trackCTAButtonVisibility(it.videoTitle, it.buttonLabel)
                    seeLastVideoButton.setOnClickListener { _ ->
                        programPageViewModel.trackCTAButtonClick(it.videoTitle, it.buttonLabel)
                        startPlayerFragment(it.id, isLive = true, it.channelUrl)
                    }
                    updateVisibilityButton(seeLastVideoButton, true)
                }

                it is CTAButtonDisplayable.Absent -> {
                    updateVisibilityButton(seeLastVideoButton, false)
                }
                it is CTAButtonDisplayable.WatchNext -> {
                    setCtaButtonReplayStyle(it)
                    programPageViewModel.trackCTAButtonVisibility(
                        it.videoTitle,
                        it.buttonLabel
                    )
                    seeLastVideoButton.setOnClickListener { _ ->
                        programPageViewModel.trackCTAButtonClick(
                            it.videoTitle,
                            it.buttonLabel
                        )
                        startPlayerFragment(it.id, false, null)
                    }
                    updateVisibilityButton(seeLastVideoButton, true)
                }
            }
        }
    }

    /**
     * Seasons hide the my-list button entirely. For other programs its description uses the
     * current isProgramBookmarked, which may still be false if bookmarkState has not reported yet.
     */
    private fun setupFollowButton(program: PageWithTabs.ProgramWithMeta) {
        with(manageMyListButton) {
            if (program.isSeason) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                context?.let {
                    setAccessibility(
                        ContentDescriptionHelper(it).getContentForProgramFavoriteButton(
                            isProgramBookmarked,
                            program.label
                        )
                    )
                }
            }
        }
    }

    /**
     * The work is posted to the stamp's queue, so it runs after the current callback. A
     * non-downloadable program keeps the stamp's space with INVISIBLE, unlike the sponsored stamp,
     * which uses GONE.
     */
    private fun renderDownloadableStamp(isDownloadableProgram: Boolean, isExtraProgram: Boolean) {
        offlineLabelStamp.post {
            if (isExtraProgram) {
                // The type is only ever set to DEFAULT here and never set back, so a stamp
                // switched once stays DEFAULT for this view.
                offlineLabelStamp.setStampType(LabelStampType.DEFAULT)
            }
            offlineLabelStamp.visibility = if (isDownloadableProgram) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Requires the host activity to be MainActivity, or the cast throws. The player receives
     * programLabel as it stands at click time.
     */
    private fun startPlayerFragment(
        videoId: Int,
        isLive: Boolean,
        channelUrl: String?,
    ) {
            (requireActivity() as MainActivity).replaceFragment(
                PlayerPageFragment.newInstance(
                    videoId.toString(),
                    null,
                    null,
                    isLive,
                    programLabel,
                    channelUrl,
                    0
                ),
                true
            )

    }

    /**
     * Only BookmarkAdded and BookmarkDeleted pass true to updateBookmark and so announce the
     * change to accessibility. RefreshBookmarkStatus updates silently, and BookmarkError changes
     * nothing.
     */
    private fun observeBookmarkState() {
        programPageViewModel.bookmarkState.observe(viewLifecycleOwner) {
            when (it) {
                is BookmarkState.RefreshBookmarkStatus -> {
                    updateBookmark(it.isBookmarked)
                }

                is BookmarkState.BookmarkAdded -> {
                    viewModel.sendPianoEvent(AdditionalPropertiesKeys.ADD_TO_LIST)
                    updateBookmark(true, true)
                }

                is BookmarkState.BookmarkDeleted -> {
                    viewModel.sendPianoEvent(AdditionalPropertiesKeys.REMOVE_FROM_LIST)
                    updateBookmark(false, true)
                }

                // The attempt is tracked, the user is sent to the account screen, and the pending
                // status is reset. resultLauncher then retries the bookmark if the user comes back
                // with result code 12 or 13.
                BookmarkState.NeedConnection -> {
                    viewModel.sendPianoEvent(AdditionalPropertiesKeys.TRY_ADD_TO_LIST)
                    redirectToConnectionPage()
                    programPageViewModel.resetBookmarkStatus()
                }

                is BookmarkState.BookmarkError -> {
                }
            }
        }
        programPageViewModel.myListState.observe(
            viewLifecycleOwner,
        ) {
            // Null values are ignored. Other values are forwarded to MainActivity's my-list
            // update.
            it?.let { (requireActivity() as MainActivity).onUpdateMyList(it) }
        }
    }

    /**
     * The extras tell the account screen to keep the pending request and mark the origin as the
     * add-to-list flow from the program page.
     */
    private fun redirectToConnectionPage() {
        val intent = Intent(context, ExplainAccountActivity::class.java)
        intent.putExtra("loginActivity.persistRequest", 1)
        intent.putExtra(
            "need_login", "add_to_list"
        )
        intent.putExtra("page_provenance_login", "programme")
        resultLauncher.launch(intent)
    }

    // Result codes 12 and 13 mean the user signed in or up from the favorite flow
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->

            if (result.resultCode == 13 || result.resultCode == 12) {
                // Retries the bookmark with an explicit true rather than a toggle, so it asks to
                // add even if isProgramBookmarked is stale.
                programPageViewModel.setBookmarkStatus(true)
            }
        }

    /**
     * Only the Available state shows the button. Any other configuration hides it with GONE.
     */
    private fun observeShowVoteButton() {
        programPageViewModel.showVoteButton.observe(viewLifecycleOwner) {
            when(it) {
                is VoteConfiguration.Available -> {
                    artistVoteButton.setLabel(it.label)
                    artistVoteButton.setOnClickListener { _ ->
                        val i = Intent(Intent.ACTION_VIEW)
                        // The click opens the configured URL with ACTION_VIEW in whatever app
                        // handles it, and tracks the click after starting that activity.
                        i.data = Uri.parse(it.url)
                        ContextCompat.startActivity(requireContext(), i, null)
                        programPageViewModel.trackVoteButton()
                    }
                    updateVisibilityButton(artistVoteButton, true)
                }
                else -> updateVisibilityButton(artistVoteButton, false)

            }
        }
    }

    /**
     * Pins the top of both stamps to the top of the broadcast time text, so they move into the row
     * left by the empty time. The constraints stay moved for the rest of this view.
     */
    private fun moveUpSponsoredAndOfflineLabels() {
        val set = ConstraintSet()
        set.clone(constraintRoot)
        set.connect(R.id.programPage_stamp,
            ConstraintSet.TOP, R.id.textview_programinfo_broadcasttime, ConstraintSet.TOP)
        set.connect(R.id.offlineLabelStamp,
            ConstraintSet.TOP, R.id.textview_programinfo_broadcasttime, ConstraintSet.TOP)
        set.applyTo(constraintRoot)
        // The start, end and bottom margins are kept and only the top margin is zeroed, so the
        // stamps line up exactly with the text's top.
        offlineLabelStamp.apply {
            val params = layoutParams as MarginLayoutParams
            val start = if (layoutParams is MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(layoutParams as MarginLayoutParams) else 0
            val end = if (layoutParams is MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(layoutParams as MarginLayoutParams) else 0
            val bottom = (layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
            params.setMargins(start, 0, end, bottom)
            layoutParams = params
        }
        programLabelStamp.apply {
            val params = layoutParams as MarginLayoutParams
            val start = if (layoutParams is MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(layoutParams as MarginLayoutParams) else 0
            val end = if (layoutParams is MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(layoutParams as MarginLayoutParams) else 0
            val bottom = (layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
            params.setMargins(start, 0, end, bottom)
            layoutParams = params
        }
    }

    /**
     * Stores the state before any description is built, so the later click toggle and
     * accessibility texts use the new value. The description here uses programLabel, which is
     * empty if no program has arrived yet.
     */
    private fun updateBookmark(
        isBookmarked: Boolean,
        sendAccessEvent: Boolean = false,
    ) {
        isProgramBookmarked = isBookmarked
        if (sendAccessEvent) {
            setBookMarkEventAccessibility(isProgramBookmarked)
        }
        manageMyListButton.updateIcon(isBookmarked)

        manageMyListButton.apply {
            context?.let {
                setAccessibility(
                    ContentDescriptionHelper(it).getContentForProgramFavoriteButton(
                        isBookmarked,
                        programLabel
                    )
                )
            }
        }
    }

    /**
     * Does nothing once the fragment is detached and context is null.
     */
    private fun setBookMarkEventAccessibility(isBookmarked: Boolean) {
        context?.apply {
            val messageRes = if (isBookmarked)
                R.string.program_added_to_favorite_content_description
            else
                R.string.program_removed_to_favorite_content_description
            sendAccessibilityMessage(this, getString(messageRes))
        }
    }

    /**
     * LiveOngoing passes its remaining duration and progress plus a trailing true, which neither
     * replay overload passes.
     */
    private fun setCtaButtonLiveStyle(buttonDisplayable: CTAButtonDisplayable.LiveOngoing) {
        seeLastVideoButton.displayCTAInformation(
            buttonDisplayable.buttonLabel,
            buttonDisplayable.videoTitle,
            buttonDisplayable.remainingDuration,
            buttonDisplayable.progress,
            true
        )
    }

    /**
     * LastDiffusion shows its total duration with no progress. The WatchNext overload below shows
     * remaining duration and progress instead.
     */
    private fun setCtaButtonReplayStyle(buttonDisplayable: CTAButtonDisplayable.LastDiffusion) {
        seeLastVideoButton.displayCTAInformation(
            buttonDisplayable.buttonLabel,
            buttonDisplayable.videoTitle,
            buttonDisplayable.duration
        )
    }

    private fun setCtaButtonReplayStyle(buttonDisplayable: CTAButtonDisplayable.WatchNext) {
        seeLastVideoButton.displayCTAInformation(
            buttonDisplayable.buttonLabel,
            buttonDisplayable.videoTitle,
            buttonDisplayable.remainingDuration,
            buttonDisplayable.progress,
        )
    }

    /**
     * The change is posted to the main looper, so it applies after the current observer callback
     * returns. Posts run in order, so the last requested visibility wins. The root is then asked
     * to lay out and redraw so the constraints adapt to the GONE button.
     */
    private fun updateVisibilityButton(button: View, isVisible: Boolean) {
        Handler(Looper.getMainLooper()).post {
            button.visibility = if (isVisible) View.VISIBLE else View.GONE
            constraintRoot?.requestLayout()
            constraintRoot?.invalidate()
        }
    }

    /**
     * Puts a Dot before every entry except the first and turns any non-Text meta into the literal
     * Prime Video text. For example, [Text "Drama", a non-Text meta, Text "52 min"] becomes Drama,
     * Dot, Prime Video, Dot, 52 min. An empty list gives an empty row.
     */
    private fun renderMeta(channelCode: String, metas: List<MetaDisplayable>) {
        metaFlowView.setMetas(
            channelCode.toChannelType().whiteLogoCenter,
            // the built view shows texts between dots; the Prime marker is shown by name
            metas.flatMapIndexed { index, meta ->
                val text = Meta.Text(if (meta is MetaDisplayable.Text) meta.text else "Prime Video")
                if (index == 0) listOf(text) else listOf(Meta.Dot, text)
            }
        )
    }

    /**
     * Reads the current program state directly. Nothing happens if no state has been set yet or if
     * it is not Present.
     */
    private fun launchShareAction() {

        programPageViewModel.programState.value
            ?.let { programState ->
                if (programState is ProgramWithMetaState.Present) {
                    val program = programState.program
                    startActivity(
                        // the label names the share campaign (its slug) and the chooser
                        ShareUtils.getShareIntent(
                            AppNavigationScreen.ShareScreen(
                                program.label,
                                resources.getString(R.string.program_share_subject),
                                resources.getString(R.string.program_share_message, program.label),
                                programState.shareUrl,
                            )
                        )
                    )
                    // Runs only after startActivity returns, so it is skipped if launching the
                    // share intent throws.
                    programPageViewModel.notifyProgramShareClick()
                }
            }
    }

    private fun renderSponsoredProgram(
        program: PageWithTabs.ProgramWithMeta,
        descriptionInfo: DescriptionDisplayable
    ) {
        // Sponsored programs show the stamp, switched to DEFAULT for extra programs. All other
        // programs remove it with GONE.
        program.isSponsored.let {
            if (it) {
                if (program.isExtraProgram) {
                    programLabelStamp.setStampType(LabelStampType.DEFAULT)
                }
                programLabelStamp.visibility = View.VISIBLE
            } else {
                programLabelStamp.visibility = View.GONE
            }
        }
        // A null broadcast box becomes an empty string, and an empty text moves the stamps up into
        // its place.
        broadcastTimeTextView.text = program.broadcastBox.orEmpty()
        if (broadcastTimeTextView.text.isEmpty()) {
            moveUpSponsoredAndOfflineLabels()
        }
        // Seasons show their description and other programs their synopsis. A null value shows as
        // an empty paragraph.
        val description = if (program.isSeason) {
            program.description
        } else {
            program.synopsis
        }
        descriptionParagraph.setText(description.orEmpty(), descriptionInfo)
        descriptionParagraph.onSeeMoreExpanded = {
            programPageViewModel.trackSeeMoreProgramClick()
        }
    }

    /**
     * Runs on every view teardown, before the base class's own teardown, and the myListState
     * observer attaches again in the next onViewCreated.
     */
    override fun onDestroyView() {
        programPageViewModel.removeMyListStateValue()
        super.onDestroyView()
    }
}
