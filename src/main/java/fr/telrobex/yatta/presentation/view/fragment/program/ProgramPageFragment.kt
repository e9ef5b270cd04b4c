/*
 * Builds the program page screen on top of the immersive sectioned page: it inflates the layout,
 * binds its views, then observes the program, bookmark, tutorial, call-to-action and vote LiveData
 * exposed by ProgramPageViewModel and turns each emitted state into view changes. User actions go
 * the other way, with the follow icon, share icon, call-to-action and vote buttons calling back
 * into the view model for state changes and tracking. The mutable isProgramBookmarked flag links
 * the bookmark observer to the follow click, which sends its negation. The views must be found,
 * and getAdapter must have created programPageAdapter, before a program state arrives.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.domain.channel.utils.ChannelUtils
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.internal.exception.UserNotConnectedException
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.vote.VoteConfiguration
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerProgramPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageModule
import com.bumptech.glide.Glide
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialState
import fr.telrobex.yatta.presentation.presenter.program.OldCtaState
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageViewModel
import fr.telrobex.yatta.presentation.presenter.program.ProgramState
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.sections.ProgramPageAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.common.extensions.setSponsoredInfo
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment
import fr.telrobex.yatta.presentation.view.views.program.ExpandableTextView
import fr.telrobex.yatta.presentation.view.views.tutorial.FavoriteTutorialView

/**
 * The presenter is optional and defaults to null; newInstance builds the fragment without one, so
 * getPresenter then returns null.
 */
class ProgramPageFragment(private val presenter: Presenter? = null) : ImmersivePageFragment() {

    override fun getPresenter(): Presenter? = presenter

    override val maxBlackAlpha = 0.9F
    override val scrollHeight = 400.0F
    /**
     * KClass.toString() gives the "class " prefix plus the fully qualified name, so every instance
     * shares the same tag.
     */
    override fun getFragmentTag(): String = ProgramPageFragment::class.toString()
    /**
     * Casts the base class viewModel on each access; if injection supplied another type, this
     * throws ClassCastException instead of returning null.
     */
    internal val programPageViewModel
        get() = viewModel as ProgramPageViewModel

    private lateinit var broadcastimeTextView: TextView
    private var constraintRoot: ConstraintLayout? = null
    private var favoriteTabletTextView: TextView? = null
    private var favoriteTutorialView: FavoriteTutorialView? = null
    /**
     * Last bookmark state shown on screen; the follow click sends its negation, so it must track
     * every bookmark emission to keep toggling correct.
     */
    private var isProgramBookmarked = false
    private lateinit var offlineLabelStamp: LabelStamp
    private lateinit var programChannelImageView: AppCompatImageView
    private lateinit var programExpandableTextView: ExpandableTextView
    private lateinit var programFollowImageView: LottieAnimationView
    private lateinit var programLabelStamp: LabelStamp
    /**
     * Assigned only in getAdapter; the program observer reads it, so reading it before getAdapter
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var programPageAdapter: ProgramPageAdapter
    private lateinit var sponsoredProgramExpandableTextView: ExpandableTextView
    private lateinit var viewFlipperInfoProgramPage: ViewFlipper

    internal lateinit var artistVoteButton: VoteButton
    internal lateinit var seeLastVideoButton: View
    lateinit var offLineViewModel: OffLineViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_program_page, container, false)
    }

    /**
     * All lateinit views are assigned before the observers are registered, because the observer
     * callbacks write to them and would fail on an unassigned lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        favoriteTabletTextView = view.findViewById(R.id.favoriteTabletTextView)
        favoriteTutorialView = view.findViewById(R.id.favoriteTutorialView)
        constraintRoot = view.findViewById(R.id.constraint_root)
        programFollowImageView =
            view.findViewById(R.id.imageview_program_follow)
        viewFlipperInfoProgramPage = view.findViewById(R.id.viewFlipperInfoProgramPage)
        programLabelStamp = view.findViewById(R.id.programPage_stamp)
        sponsoredProgramExpandableTextView = view.findViewById(R.id.sponsored_program_des_expandable_text_view)
        offlineLabelStamp = view.findViewById(R.id.offlineLabelStamp)
        broadcastimeTextView = view.findViewById(R.id.textview_programinfo_broadcasttime)
        programExpandableTextView = view.findViewById(R.id.program_des_expandable_text_view)
        seeLastVideoButton = view.findViewById(R.id.seeLastVideoButton)
        programChannelImageView =
            view.findViewById(R.id.imageview_program_channel)
        artistVoteButton = view.findViewById(R.id.artistVoteButton)
        renderProgram()
        configureBookmarks()
        initVoteButton()
        programFollowImageView.setOnClickListener {
            // Both arguments come from the current flag, for example false becomes a request to
            // bookmark with the second flag true; the visual update waits for the bookmarkState
            // emission, not this click.
            programPageViewModel.setBookmarkStatus(!isProgramBookmarked, true)
        }
        shareImageView?.setOnClickListener {
            launchShareAction()
        }
    }

    // Result codes sent back once the connection flow is done: follow the program
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result code is checked, so any request ending with 13 or 12 bookmarks the
        // program with animation; this completes a follow attempt that configureBookmarks cut
        // short when the user was not connected.
        if (resultCode == 13 || resultCode == 12) {
            programPageViewModel.setBookmarkStatus(true, true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The content id and deeplink are read from the arguments under the same keys newInstance
     * writes, so renaming a key in one place breaks the other.
     */
    override fun injectDependencies() {
        DaggerProgramPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .programPageModule(
                ProgramPageModule(
                    getStringFromBundle("extra.content.id"),
                    getStringFromBundle("extra.source.deeplink"),
                    this
                )
            )
            .offlinePageModule(OfflinePageModule(this))
            .build().inject(this)
    }

    override fun onStop() {
        super.onStop()
        // Hiding on stop keeps the tutorial overlay from staying up while the page is no longer
        // visible.
        hideTutorial()
    }

    private fun hideTutorial() = favoriteTutorialView?.hide()

    private fun redirectToConnectionPage() {
        // The intent goes through the activity's startActivityForResult with request code 5495, so
        // the result arrives through the activity's callback path before reaching onActivityResult
        // here.
        val intent = Intent(context, ExplainAccountActivity::class.java)
        intent.putExtra("loginActivity.persistRequest", 1)
        requireActivity().startActivityForResult(
            intent,
            5495
        )
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored silently; otherwise the click is reported to the view model
        // for tracking before processClick handles it.
        content?.let { nonNullContent ->
            viewModel.notifyClick(nonNullContent, contentPosition, playlistName, zoneProvenance)
            processClick(nonNullContent)
        }
    }

    override fun getAdapter(): SectionsAdapter {
        // A new adapter is built on each call and kept in programPageAdapter so the program
        // observer can later push the program into it.
        programPageAdapter =
            ProgramPageAdapter(this, this, Glide.with(this))
        return programPageAdapter
    }

    private fun configureBookmarks() {
        // Added and deleted bookmarks animate, while a plain status refresh updates the icon
        // without animation.
        programPageViewModel.bookmarkState
            .observe(viewLifecycleOwner, Observer { state ->
                when (state) {
                    is BookmarkState.BookmarkAdded -> updateBookmark(true, true)
                    is BookmarkState.BookmarkDeleted -> updateBookmark(false, true)
                    is BookmarkState.RefreshBookmarkStatus -> updateBookmark(state.isBookmarked)
                    is BookmarkState.BookmarkError -> {
                        // Errors whose cause is not UserNotConnectedException fall through with no
                        // visible change. For a user who is not connected, the icon is reset to
                        // not bookmarked and the connection page opens, and onActivityResult
                        // retries the bookmark after it.
                        if (state.error?.cause is UserNotConnectedException) {
                            updateBookmark(false)
                            redirectToConnectionPage()
                        }
                    }
                    else -> Unit
                }
            })
    }

    private fun updateBookmark(isProgramBookmarked: Boolean, animate: Boolean = false) {
        this.isProgramBookmarked = isProgramBookmarked
        // The label offers the opposite action: a bookmarked program reads remove, a
        // non-bookmarked one reads add.
        favoriteTabletTextView?.setText(
            if (isProgramBookmarked) {
                R.string.program_remove_from_favorite
            } else {
                R.string.program_add_to_favorite
            }
        )

        //set image view drawable
        val removeDrawable = R.raw.after_heart_desactivation
        val addDrawable = R.raw.after_heart_activation
        if (animate) {
            // A running animation is paused before the new one is set, so rapid toggles replace
            // the animation instead of stacking.
            if (programFollowImageView.isAnimating) {
                programFollowImageView.pauseAnimation()
            }
            programFollowImageView.setAnimation(
                if (isProgramBookmarked) {
                    addDrawable
                } else {
                    removeDrawable
                }
            )
            programFollowImageView.playAnimation()
        } else {
            // Without animation the choice is inverted compared to the animated branch, so a
            // bookmarked program rests on frame 0 of the deactivation animation and an
            // unbookmarked one on frame 0 of the activation animation.
            programFollowImageView.setAnimation(
                if (isProgramBookmarked) {
                    removeDrawable
                } else {
                    addDrawable
                }
            )
            programFollowImageView.progress = 0f
            programFollowImageView.pauseAnimation()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (FtvUtils.isTablet()) {
            // Reload fragment when device is a tablet
            requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this).commit()
        }
    }

    override fun renderSections(sections: Collection<Section>) {
        super.renderSections(sections)
        // The check runs on the sections just rendered, before the post, and the posted block only
        // applies the result to the stamp.
        val isDownloadableProgram = programPageViewModel.isDownloadableProgram(sections)
        offlineLabelStamp.post {
            // the built offline view model has no switch: downloads are always on
            offlineLabelStamp.isVisible = isDownloadableProgram
        }
    }

    private fun renderProgram() {
        programPageViewModel.programState
            .observe(viewLifecycleOwner, Observer { programState ->
                when (programState) {
                    is ProgramState.Present -> {
                        // The bookmark status is requested again for each program emitted, so the
                        // follow icon matches the program now shown.
                        programPageViewModel.getBookmarkStatus()
                        val program = programState.program
                        programPageAdapter.setProgram(program)

                        val channelCode: String
                        if (program.isSponsored) { // True if its sponsored content
                            // The view flipper keeps the sponsored layout at child 1 and the
                            // regular layout at child 0; changing the child order in the layout
                            // means changing both indexes here.
                            viewFlipperInfoProgramPage.displayedChild = 1
                            sponsoredProgramExpandableTextView.setText(program.description)
                            programLabelStamp.setSponsoredInfo()
                            channelCode = program.channelCode ?: ""
                        } else {
                            viewFlipperInfoProgramPage.displayedChild = 0
                            broadcastimeTextView.text = program.broadcastDescription ?: ""
                            // Seasons show their description, other programs their synopsis.
                            val description =
                                if (program.isSeason) program.description else program.synopsis
                            programExpandableTextView.setText(description)
                            // A null channel code becomes an empty string in both branches before
                            // reaching initChannelLogo.
                            channelCode = program.channelCode ?: ""
                        }
                        setupFollowButton(program)
                        initChannelLogo(channelCode)
                    }
                    ProgramState.Absent -> {
                        // do nothing
                    }
                }
            })

        programPageViewModel.favoriteTutorialState
            .observe(viewLifecycleOwner, Observer { state ->
                if (state is FavoriteTutorialState.Present) {
                    // The tutorial is anchored to the follow icon; any state other than Present
                    // hides it.
                    favoriteTutorialView?.showTutorial(programFollowImageView, requireActivity(), 500)
                } else {
                    hideTutorial()
                }
            })

        programPageViewModel.ctaState
            .observe(
                viewLifecycleOwner,
                Observer { ctaState ->
                    when (ctaState) {
                        is OldCtaState.LastDiffusion -> {
                            // Last diffusion and live states share the same navigation to
                            // PlayerPageFragment and differ only in button style and tracking
                            // call. Both pass the video id as a string, its live flag and channel
                            // URL, and page 0, with true as replaceFragment's second argument.
                            setCtaButtonStyle(false)
                            seeLastVideoButton.setOnClickListener {
                                programPageViewModel.trackSeeLastVideo(ctaState.video)
                                (requireActivity() as MainActivity)
                                    .replaceFragment(
                                        PlayerPageFragment.newInstance(
                                            ctaState.video.id.toString(),
                                            null,
                                            isLive = ctaState.video.isLive,
                                            channelUrl = ctaState.video.channelUrl,
                                            pageNumber = 0
                                        ),
                                        true
                                    )
                            }
                            updateVisibilityButton(seeLastVideoButton, true)
                        }
                        is OldCtaState.LiveOngoing -> {
                            setCtaButtonStyle(true)
                            seeLastVideoButton.setOnClickListener {
                                programPageViewModel.trackLiveButtonProgramPage(ctaState.video)
                                (requireActivity() as MainActivity)
                                    .replaceFragment(
                                        PlayerPageFragment.newInstance(
                                            ctaState.video.id.toString(),
                                            null,
                                            isLive = ctaState.video.isLive,
                                            channelUrl = ctaState.video.channelUrl,
                                            pageNumber = 0
                                        ),
                                        true
                                    )
                            }
                            updateVisibilityButton(seeLastVideoButton, true)
                        }
                        else -> {
                            // Any other state hides the button, which also covers states with no
                            // video to open.
                            updateVisibilityButton(seeLastVideoButton, false)
                        }
                    }
                }
            )
    }

    private fun setCtaButtonStyle(isDirect: Boolean) {
        // The button can be a ButtonWithLabel that owns its styling, or a plain layout whose child
        // text and icon are set directly.
        if (seeLastVideoButton is ButtonWithLabel) {
            val style = if (isDirect) ButtonWithLabel.ButtonStyle.LIVE else ButtonWithLabel.ButtonStyle.LAST_DIFFUSION
            (seeLastVideoButton as ButtonWithLabel).setStyle(style)
        } else {
            val buttonText = if (isDirect) {
                R.string.see_direct
            } else {
                R.string.program_see_last_video_two_lines
            }
            val buttonIcon = if (isDirect) {
                R.drawable.ic_play_full_for_live
            } else {
                R.drawable.ic_play_40_without_alpha
            }
            // The safe calls mean a layout without these child ids simply keeps its current text
            // or icon.
            seeLastVideoButton.findViewById<TextView>(R.id.textView)?.setText(buttonText)
            seeLastVideoButton.findViewById<ImageView>(R.id.seeLastVideoIcon)?.setImageResource(buttonIcon)
        }
    }

    internal fun updateVisibilityButton(button: View, visible: Boolean) {
        // A Handler built with no argument binds to the current thread's looper, so the change
        // runs on a later turn of that thread's message queue instead of during the observer
        // callback.
        Handler().post {
            button.visibility = if (visible) View.VISIBLE else View.GONE
            // Relayout the root so the constraints follow the new visibility
            constraintRoot?.requestLayout()
            constraintRoot?.invalidate()
        }
    }

    private fun initChannelLogo(channelCode: String) {
        // The channel code, possibly empty, is mapped straight to a drawable resource with no
        // check here.
        val channel = ChannelUtils.getWhiteChannelIconRes(channelCode)
        programChannelImageView.setImageResource(channel)
    }

    private fun setupFollowButton(program: Program) {
        // Only seasons lose the follow button; every other program shows it again, so a view
        // reused for a later non-season program resets correctly.
        if (program.isSeason) {
            // Hide follow button on seasons
            programFollowImageView.visibility = View.GONE
        } else {
            programFollowImageView.visibility = View.VISIBLE
        }
    }

    private fun launchShareAction() {
        // Sharing reads the current program state on demand, so a tap before any program is
        // present does nothing and nothing is tracked.
        val programState = programPageViewModel.programState.value
        if (programState is ProgramState.Present) {
            val program = programState.program
            // The shared link is built from the program code with its first underscore turned into
            // a slash, for example "show_name" becomes "show/name".
            startActivity(
                ShareUtils.getShareIntent(AppNavigationScreen.ShareScreen(resources.getString(R.string.menu_share_dialog_text),
                    resources.getString(R.string.program_share_subject),
                    resources.getString(R.string.program_share_message, program.label),
                    "https://www.video-portal.example/" + program.code?.replaceFirst("_", "/"))))

            // The share click is tracked only after the share intent has been started.
            programPageViewModel.notifyProgramShareClick()
        }
    }

    private fun initVoteButton() {
        // Only an Available configuration shows the button, with its label and a click that opens
        // its URL through ACTION_VIEW and then reports the vote click; every other configuration
        // hides it.
        programPageViewModel.showVoteButton.observe(viewLifecycleOwner, Observer { configuration ->
            if (configuration is VoteConfiguration.Available) {
                artistVoteButton.setLabel(configuration.label)
                artistVoteButton.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(configuration.url)
                    ContextCompat.startActivity(requireContext(), intent, null)
                    programPageViewModel.trackVoteButton()
                }
                updateVisibilityButton(artistVoteButton, true)
            } else {
                updateVisibilityButton(artistVoteButton, false)
            }
        })
    }

    companion object {
        fun newInstance(contentId: String?, deeplink: String? = null, deeplinkFlag: Boolean = false): ProgramPageFragment {
            // The deeplink defaults to null and the flag to false. The content id and deeplink
            // keys are the ones injectDependencies reads when building the dependency graph.
            return ProgramPageFragment().apply {
                arguments = Bundle().apply {
                    putString("extra.content.id", contentId)
                    putString("extra.source.deeplink", deeplink)
                    putBoolean("extra.bool.deeplink", deeplinkFlag)
                }
            }
        }
    }
}
