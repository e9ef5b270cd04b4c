/*
 * Shows one article, fetched by the id stored in its arguments, and lets the user open its
 * contents and download its videos. In onCreate dependencies are injected, and in onViewCreated
 * the article is fetched and two view models are observed. A view flipper switches between
 * loading, error and content states, and on success the article is drawn with Compose, with
 * padding picked by device type and orientation. Download taps go to the download view model. If
 * it reports a signed-out user, an account activity is launched, and the pending video's download
 * resumes when that activity returns.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.article.ButtonsState
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerArticlePageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ArticlePageModule
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.article.ArticleDisplayState
import fr.telrobex.yatta.presentation.presenter.article.ArticlePageViewModel
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadState
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment
import fr.telrobex.yatta.presentation.view.fragment.download.ContentDownloadVideoAdapter
import fr.telrobex.yatta.presentation.view.fragment.result.ResultsPageFragment
import fr.telrobex.yatta.theme.TelroBexTheme

/**
 * The presenter parameter is the only one and it has a default, so Kotlin also emits a no-argument
 * constructor. newInstance uses that constructor, and so does Android when it recreates the
 * fragment; in both cases getPresenter returns null.
 */
class ArticlePageFragment(private val presenter: Presenter? = null) : BaseFragment(),
    OnItemContentClickListener, NewOnSeeMoreClickListener {

    override fun getPresenter(): Presenter? = presenter

    private lateinit var viewFlipper: ViewFlipper
    private lateinit var toolbar: Toolbar
    private lateinit var textviewToolbarTitle: TextView
    private lateinit var composeView: ComposeView
    private lateinit var buttonRetry: AppCompatButton

    /**
     * This lateinit view model is read in onViewCreated and in the retry handler, so it must be
     * set before the view exists; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var articlePageViewModel : ArticlePageViewModel

    var recyclerviewPage: RecyclerView? = null
    var adapter: ContentDownloadVideoAdapter? = null

    /**
     * Both the download result callback and the download state observer read this view model's
     * state. The observer triggers the redirect, and the callback reads the same UserNotConnected
     * state back afterwards to find the video.
     */
    lateinit var videoDownloadViewModel: VideoDownloadViewModel

    // Resumes the pending download once the login flow returns
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 13 || result.resultCode == 12) {
            // The result codes are checked first, then the state must still be UserNotConnected,
            // since that state is what triggered the redirect and carries the video to resume; any
            // other state resumes nothing.
            val videoToDownload = (videoDownloadViewModel.state.value as? VideoDownloadState.UserNotConnected)?.video
            // If the state changed while the account activity was open, the safe cast gives null
            // and no download starts.
            videoToDownload?.let { videoDownloadViewModel.downloadThisVideo(it, requireContext()) }
        }
    }

    @Composable
    fun ArticleComponent(commonModifier: Modifier, modifier: Modifier = Modifier, eventPath: String, buttonsState: ButtonsState, video: Video?, articleResponse: ArticleResponse, collections: List<Section>) {
        // The scope and list state are remembered, so they survive recomposition and the list
        // keeps its scroll position when the content is redrawn with the same inputs.
        val coroutineScope = rememberCoroutineScope()
        val listState = rememberLazyListState()

        LazyColumn(state = listState) {
            // The helper returns a function, which is applied to the LazyListScope receiver to
            // emit the list items.
            ArticleComponentLazyColumn(articleResponse, buttonsState, this@ArticlePageFragment, video, eventPath, commonModifier, modifier, coroutineScope, listState, collections)(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection runs here, before onViewCreated reads the lateinit view models.
        injectDependencies()
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_article_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)

        // The fetch starts before the observers are attached, and the observers are tied to the
        // view lifecycle, so they stop when the view is destroyed.
        articlePageViewModel.fetchContent()

        observeDownloadIconState()
        observeViewModel()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The false flag is passed each time the menu is prepared, a callback enabled by
        // setHasOptionsMenu in onCreate.
        setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initView(view: View) {
        viewFlipper = view.findViewById(R.id.viewFlipper)
        toolbar = view.findViewById(R.id.toolbar)
        textviewToolbarTitle = view.findViewById(R.id.textview_toolbar_title)
        composeView = view.findViewById(R.id.composeViewCta)
        buttonRetry = view.findViewById(R.id.button_retry)
        buttonRetry.setOnClickListener {
            // Retry calls the same fetch as onViewCreated, so any new display state goes through
            // the same observer.
            articlePageViewModel.fetchContent()
        }

        // A new adapter is built on each view creation and released in onDestroyView.
        adapter = ContentDownloadVideoAdapter(
            this,
            this,
            Glide.with(this)
        )
    }

    private fun observeViewModel() {
        articlePageViewModel.displayState.observe(viewLifecycleOwner) { displayState ->
            when (displayState) {
                is ArticleDisplayState.Loading -> viewFlipper.setState(StateChild.LOADING)
                is ArticleDisplayState.Error -> viewFlipper.setState(StateChild.ERROR)
                is ArticleDisplayState.Success -> {

                    setupToolbar(toolbar, getString(R.string.article), true, textviewToolbarTitle)

                    viewFlipper.setState(StateChild.CONTENT)
                    displayState.articleResponse?.let {
                        // A Success with a null articleResponse still shows the content child and
                        // updates the download icon, but it leaves the Compose view's previous
                        // content as it is.
                        renderSate(displayState.eventPath, displayState.buttonsState, displayState.video as Video?, it, displayState.collections)
                    }
                    // For example, if the first section's first content is a Video, that video
                    // becomes videoDownload. If the collections are empty, or the first content is
                    // not a Video, videoDownload is set to null and no notification is sent.
                    val videoToSend = displayState.collections.firstOrNull()?.contents?.firstOrNull() as? Video
                    videoToSend.let {
                        videoDownload = it
                    }
                    sendNotificationDownloadableIcon()
                }
            }
        }
    }

    private fun renderSate(eventPath: String, buttonsState: ButtonsState, video: Video?, articleResponse: ArticleResponse, collections: List<Section>) {
        // Each setContent call replaces the previous composition, so every Success redraws the
        // article with the latest state.
        composeView.setContent {
            val configuration = LocalConfiguration.current
            // On tablets, landscape uses 165 dp for the common padding and 245 dp for the inner
            // padding, and portrait uses 40 and 120. Any other orientation value draws nothing.
            // Phones always use 24 dp for both.
            if (FtvUtils.isTablet()) {
                when (configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        ArticleComponent(
                            commonModifier = Modifier.padding(start = 165.dp, end = 165.dp),
                            modifier = Modifier.padding(horizontal = 245.dp),
                            eventPath,
                            buttonsState = buttonsState,
                            video,
                            articleResponse,
                            collections
                        )
                    }
                    // In portrait
                    Configuration.ORIENTATION_PORTRAIT -> {
                        ArticleComponent(
                            commonModifier = Modifier.padding(start = 40.dp, end = 40.dp),
                            modifier = Modifier.padding(horizontal = 120.dp),
                            eventPath,
                            buttonsState = buttonsState,
                            video,
                            articleResponse,
                            collections
                        )
                    }
                    else -> {}
                }
            } else {
                ArticleComponent(commonModifier = Modifier.padding(start = 24.dp, end = 24.dp), modifier = Modifier.padding(horizontal = 24.dp),
                    eventPath, buttonsState = buttonsState, video, articleResponse, collections)
            }

        }
    }

    @Composable
    internal fun displayUnderTag(response: ArticleResponse, modifier: Modifier) {
        // When isValidSubtag is false, nothing is emitted and no space is taken.
        if(response.isValidSubtag) {
            TelroBexTheme {
                UnderTagContent(response, modifier)()
            }
        }
    }

    internal fun openPlayerPageArticle(idVideo: String) {
        mainActivity().replaceFragment(PlayerPageArticleFragment.newInstance(idVideo), true)
    }

    internal fun openResultsPage() {
        mainActivity().replaceFragment(ResultsPageFragment.newInstance(), true)
    }

    private fun injectDependencies() {
        // The article id is read from the same "extra.content.id" key that newInstance writes, and
        // it is handed to the article module.
        DaggerArticlePageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .articlePageModule(ArticlePageModule(this, getStringFromBundle("extra.content.id")))
            .videoDownloadVideoModule(VideoDownloadVideoModule(this))
            .build()
            .inject(this)
    }

    private fun sendNotificationDownloadableIcon() {
        // When videoDownload is null, the view model gets no call.
        videoDownload?.let { videoDownloadViewModel.notifyDownloadButtonVisibility(it) }
    }



    override fun onConfigurationChanged(newConfig: Configuration) {
        // Every item is rebound, so the rows are laid out again under the new configuration.
        adapter?.notifyDataSetChanged()
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        storeRecyclerViewState(recyclerviewPage)
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapter was built with this fragment and a Glide request manager. Detaching it from
        // the list and clearing the field keeps neither reference alive past the view.
        recyclerviewPage?.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        // A null content is ignored. Otherwise the view model is told about the click, with its
        // position and playlist name, before processClick handles it with lastPage.
        content?.let {
            articlePageViewModel.notifyClick(it, contentPosition, playlistName)
            processClick(it, lastPage)
        }
    }

    override fun onSeeMoreClick(section: Section, sliderTitle: String?) {
        (activity as MainActivity?)?.replaceFragment(
            SeeAllDeepPageFragment.newInstance(
                section.link,
                sliderTitle.orEmpty(),
                getStringFromBundle("EXTRA_PROGRAM_NAME"),
                false,
                lastPage,
                DeepPageType.Sections(section.headlineId)
            ), true
        )
    }

    override fun onIconDownloadClick(video: Video, isExpired: Boolean) {
        iconDownloadClick(video, isExpired, videoDownloadViewModel)
    }

    private fun redirectToConnectionPage() {
        val intent = Intent(requireContext(), ExplainAccountActivity::class.java)
        intent.putExtra("loginActivity.persistRequest", -1)
        intent.putExtra("need_login", "download")
        // The activity is launched through resultLauncher, so its result reaches the callback that
        // resumes the pending download.
        resultLauncher.launch(intent)
    }

    internal fun renderSections(sections: Collection<Section>) {
        adapter?.setSections(sections)
        // The saved list state is restored only after the new sections are set, so the restored
        // position refers to the items now in the adapter.
        restoreCurrentRecyclerViewState(recyclerviewPage?.layoutManager)
    }

    private fun observeDownloadIconState() {
        // The view model is asked to start watching download state before this fragment subscribes
        // to its state changes.
        videoDownloadViewModel.triggerObserveDownloadState(viewLifecycleOwner)

        videoDownloadViewModel.state.observe(
            viewLifecycleOwner,
            Observer { data ->
                when (data) {
                    is VideoDownloadState.UserNotConnected -> {
                        // Each UserNotConnected state opens the account activity again.
                        redirectToConnectionPage()
                    }

                    is VideoDownloadState.UpdateDownloadVideo -> {
                        // The adapter receives the whole state, which carries the updated video.
                        // States other than these two change nothing here.
                        adapter?.notifyAdapterWithUpdatedVideo(data)
                    }

                    else -> {}
                }
            })
    }

    companion object {

        fun newInstance(idArticle: String, action: String = "", actionUrl: String = ""
        ): BaseFragment {
            // The constructor is called without a presenter, and the action values default to
            // empty strings when the caller gives none.
            val fragment = ArticlePageFragment()
            val args = Bundle()
            args.putString("extra.content.id", idArticle)
            args.putString("action", action)
            args.putString("actionUrl", actionUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
