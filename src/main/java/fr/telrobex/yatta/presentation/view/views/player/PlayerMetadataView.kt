/*
 * A custom ConstraintLayout that inflates the player metadata layout and shows a video's titles, a
 * program or event image on tablets, and a Compose info block. bindVideo, or bind, sets the title
 * views first. It then sets Compose content that collects four StateFlows and maps them through
 * PlayerInfoMapper into the single state drawn by PlayerInfoDefault. Clicks from that block and
 * from the image go out through Listener and ExpertCtaListener, which setEventListeners and
 * setOnExpertCtaClickListener build from lambdas. The click lambdas read those fields only when a
 * click happens, so listeners can be set before or after binding. bind() feeds the block from
 * flows owned by this view, so updateBookmark and setOnDownloadClickListener change what it shows
 * or calls without a new bind.
 */
package fr.telrobex.yatta.presentation.view.views.player

import fr.telrobex.yatta.design.types.ActionType
import fr.telrobex.yatta.design.types.ReactionType
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.flow.StateFlow
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.offline.OfflineState
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import kotlinx.coroutines.flow.MutableStateFlow

class PlayerMetadataView : ConstraintLayout {

    /**
     * Callbacks for actions from the Compose block and the program or event image; with no
     * listener set, those actions are dropped.
     */
    interface Listener {
        fun onFavoriteChanged(video: Video, isBookmarked: Boolean)

        fun onProgramButtonClick(programAdditionalNodeId: String?, programCode: String, programTitle: String)

        fun onLikeDislikeClick(nodeId: Int, contentId: Long, actionType: ActionType)

        fun onDescriptionSeeMoreExpanded()

        fun onEventButtonClick(eventCode: String, eventTitle: String)
    }

    /**
     * Each view is looked up on first access, which comes after a constructor has inflated the
     * layout.
     */
    private val playerInfoDefaultComposeView: ComposeView by lazy { findViewById(R.id.player_info_default_compose_view) }
    private val playerVideoProgramTitleTextView: TextView by lazy { findViewById(R.id.player_video_program_title_text_view) }
    private val playerVideoTitleTextView: TextView by lazy { findViewById(R.id.player_video_title_text_view) }
    /**
     * Declared nullable, so every use goes through a safe call and does nothing if the layout has
     * no view with this id.
     */
    private val playerProgramImageView: AppCompatImageView? by lazy { findViewById(R.id.player_program_image_view) }
    private val programImageCardView: CardView? by lazy { findViewById(R.id.program_image_card_view) }
    private var videoTitle: String = ""

    lateinit var mVideo: Video

    var listener: Listener? = null
    var expertCtaListener: ExpertCtaListener? = null

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this view; the view
     * then takes full width and wraps its height.
     */
    constructor(
        ctx: Context,
    ) : super(ctx) {
        LayoutInflater.from(context).inflate(R.layout.view_player_metadata, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    constructor(
        ctx: Context,
        attrs: AttributeSet,
    ) : super(ctx, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_player_metadata, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    private fun bindPlayerInfoDefault(
        reactionType: StateFlow<ReactionType>,
        videoInListState: StateFlow<Boolean>,
        video: Video,
        shouldDisplayLikeDislike: StateFlow<Boolean>,
        progress: StateFlow<ProgressState>,
        onDownloadClicked: () -> Unit,
        mapper: PlayerInfoMapper,
    ) {
        // The composition survives detach and reattach, and is disposed only when the view tree's
        // lifecycle owner is destroyed.
        playerInfoDefaultComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        // Each bind calls setContent again, replacing the earlier content so the new video and
        // flows are used.
        playerInfoDefaultComposeView.setContent {
            val reaction by reactionType.collectAsStateWithLifecycle()
            val isInList by videoInListState.collectAsStateWithLifecycle()
            val currentProgress by progress.collectAsStateWithLifecycle()
            val displayLikeDislike by shouldDisplayLikeDislike.collectAsStateWithLifecycle()
            // Recomputed when the video, the progress, the reaction source or the list state changes
            val state by remember(video, currentProgress, reactionType, isInList) {
                derivedStateOf {
                    // reaction and displayLikeDislike are not remember keys, but they are read
                    // inside derivedStateOf, so their changes also produce a new state.
                    mapper.map(video, currentProgress, reaction, isInList, displayLikeDislike)
                }
            }
            // Top padding is 20dp in landscape and 16dp otherwise.
            val paddingModifier = Modifier.padding(
                top = (if (FtvUtils.isLandscape(LocalContext.current)) 20 else 16).dp,
            )
            // The lambdas read listener and expertCtaListener at click time. For a video with id
            // 42, a reaction calls onLikeDislikeClick(42, 42L, actionType).
            PlayerInfoDefault(
                state,
                { actionType -> listener?.onLikeDislikeClick(video.id, video.id.toLong(), actionType) },
                { isBookmarked -> listener?.onFavoriteChanged(video, isBookmarked) },
                { action, actionUrl -> expertCtaListener?.onExpertCtaClick(action, actionUrl) },
                { listener?.onDescriptionSeeMoreExpanded() },
                paddingModifier,
                onDownloadClicked,
            )
        }
    }

    private fun bindVideoTitles(video: Video) {
        // let without a safe call runs even when the title is null; setTitles then hides the title
        // view.
        video.title.let {
            val mediaTitle: String? = video.subTitle
            setTitles(videoTitle = it, mediaTitle = mediaTitle)
            // The program or event image is only set up on tablets; on other devices the card
            // keeps the visibility the layout gives it.
            if (DeviceUtils.isTablet(context)) {
                setProgramOrEventImage(video)
            }
        }
    }

    private fun hideProgramImageCard() {
        programImageCardView?.visibility = View.GONE
    }

    private fun onProgramImageProgramClick(video: Video, view: View) {
        // Nothing happens when the video has no programPath or no listener is set. The title falls
        // back from subTitle to title to "".
        val mediaNodeId = video.programPath ?: return
        val listener = listener ?: return
        val mediaChannel = video.programPath
        val mediaTitle = video.subTitle ?: video.title ?: ""
        listener.onProgramButtonClick(mediaChannel, mediaNodeId, mediaTitle)
    }

    private fun onProgramImageEventClick(video: Video, view: View) {
        // Both eventPath and eventTitle must be present for the event callback to fire.
        val eventCode = video.eventPath ?: return
        video.eventTitle?.let { eventTitle ->
            listener?.onEventButtonClick(eventCode, eventTitle)
        }
    }

    /**
     * Both callbacks return false, so Glide still does its own handling: on success it shows the
     * drawable with a fade-in. On failure it hides the whole card.
     */
    private fun loadProgramImage(imageView: AppCompatImageView, url: String) {
        Glide.with(imageView.context)
            .load(url)
            .apply(
                RequestOptions(),
            )
            .listener(
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        hideProgramImageCard()
                        return false
                    }
                },
            )
            .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
            .into(imageView)
    }

    /**
     * The card is made visible first, then the program image wins over the event image. If both
     * URLs are null or empty, the card is hidden.
     */
    private fun setProgramOrEventImage(video: Video) {
        val programImageUrl = video.programImageSquare
        programImageCardView?.visibility = View.VISIBLE

        if (!programImageUrl.isNullOrEmpty()) {
            playerProgramImageView?.let { view ->
                loadProgramImage(view, programImageUrl)
            }
            // The click goes to the program callback when a program image was chosen, and to the
            // event callback otherwise.
            playerProgramImageView?.setOnClickListener {
                onProgramImageProgramClick(video, it)
            }
        } else {
            val eventImageUrl = video.eventSquareImages
            if (!eventImageUrl.isNullOrEmpty()) {
                playerProgramImageView?.let { loadProgramImage(it, eventImageUrl) }
                playerProgramImageView?.setOnClickListener {
                    onProgramImageEventClick(video, it)
                }
            }
            else {
                hideProgramImageCard()
            }
        }
    }

    fun bindVideo(
        video: Video,
        reactionType: StateFlow<ReactionType>,
        videoInListState: StateFlow<Boolean>,
        shouldDisplayLikeDislike: StateFlow<Boolean>,
        progress: StateFlow<ProgressState>,
        onDownloadClicked: () -> Unit,
        mapper: PlayerInfoMapper,
    ) {
        // A null title is stored as "".
        videoTitle = video.title ?: ""
        mVideo = video
        // Titles and the image are set before the Compose content is built.
        bindVideoTitles(video)
        bindPlayerInfoDefault(
            reactionType = reactionType,
            videoInListState = videoInListState,
            video = video,
            shouldDisplayLikeDislike = shouldDisplayLikeDislike,
            progress = progress,
            onDownloadClicked = onDownloadClicked,
            mapper = mapper
        )
    }

    /**
     * Every parameter has a default, so callers pass only the callbacks they handle.
     */
    fun setEventListeners(
        onDescriptionSeeMoreExpanded: () -> Unit = {  },
        onSeeMoreInfoVideo: () -> Unit = { },
        onSeeLessInfoVideo: () -> Unit = { },
        onFavoriteChanged: (video: Video, isBookmarked: Boolean) -> Unit = { _, _ -> },
        onDownloadClicked: (() -> Unit)? = null,
        onProgramButtonClicked: (programAdditionalNodeId: String?, programCode: String, programTitle: String) -> Unit = { _, _, _ -> },
        onEventButtonClicked: (eventCode: String, eventTitle: String) -> Unit = { _, _ ->  },
        onLikeDislikeButtonCLick: (Int, Long, ActionType) -> Unit = { _, _, _ -> },
    ) {
        // This replaces any listener set earlier. Callbacks that are not passed in do nothing, but
        // a download handler not passed in keeps the one set by setOnDownloadClickListener.
        onDownloadClicked?.let { onDownloadClick = it }
        // Each call builds a new Listener that forwards to the lambdas captured here.
        this.listener = object : Listener {
            override fun onFavoriteChanged(video: Video, isBookmarked: Boolean) {
                onFavoriteChanged(video, isBookmarked)
            }

            override fun onProgramButtonClick(
                programAdditionalNodeId: String?,
                programCode: String,
                programTitle: String,
            ) {
                onProgramButtonClicked(programAdditionalNodeId, programCode, programTitle)
            }

            override fun onLikeDislikeClick(nodeId: Int, contentId: Long, actionType: ActionType) {
                onLikeDislikeButtonCLick(nodeId, contentId, actionType)
            }

            override fun onDescriptionSeeMoreExpanded() {
                onDescriptionSeeMoreExpanded()
            }

            override fun onEventButtonClick(eventCode: String, eventTitle: String) {
                onEventButtonClicked.invoke(eventCode, eventTitle)
            }
        }
    }

    /**
     * The announcement is made only when isEnabled is true; with the default false, nothing is
     * announced.
     */
    fun setBookmarkAccessibilityIfEnabled(isBookmarked: Boolean, isEnabled: Boolean = false) {
        if (isEnabled) {
            setBookMarkEventAccessibility(isBookmarked)
        }
    }

    private fun setBookMarkEventAccessibility(isBookmarked: Boolean) {
        // The chosen string is spoken by the active accessibility service.
        announceForAccessibility(
            context.getString(if (isBookmarked) R.string.accessibility_bookmark_added else R.string.accessibility_bookmark_removed),
        )
    }

    private fun setTitles(
        videoTitle: String?,
        mediaTitle: String?,
    ) {
        // Each title view is either shown with its text or set to GONE.
        if (videoTitle.isNullOrEmpty().not()) {
            playerVideoTitleTextView.text = videoTitle
            playerVideoTitleTextView.visibility = View.VISIBLE
        } else {
            playerVideoTitleTextView.visibility = View.GONE
        }

        // On a tablet with no subtitle and a title of "Episode 3", the title view is hidden and
        // the program title view shows "Episode 3". On a phone, the program title view is hidden
        // and the title view stays.
        if (mediaTitle.isNullOrEmpty().not()) {
            playerVideoProgramTitleTextView.text = mediaTitle
            playerVideoProgramTitleTextView.visibility = View.VISIBLE
        } else if (DeviceUtils.isTablet(context)) {
            // Without a program title, the video title takes its place
            playerVideoTitleTextView.visibility = View.GONE
            playerVideoProgramTitleTextView.text = videoTitle
            playerVideoProgramTitleTextView.visibility = View.VISIBLE
        } else {
            playerVideoProgramTitleTextView.visibility = View.GONE
        }
    }

    fun setOnExpertCtaClickListener(onExpertClicked: (action: String, actionUrl: String) -> Unit) {
        // Replaces any earlier expert listener.
        expertCtaListener = object : ExpertCtaListener {
            override fun onExpertCtaClick(action: String, actionUrl: String) {
                onExpertClicked(action, actionUrl)
            }
        }
    }

    /**
     * Flows owned by the view for bind(); they keep their values between binds.
     */
    private val reactionState = MutableStateFlow(ReactionType.None)
    private val inListState = MutableStateFlow(false)
    private val progressState = MutableStateFlow(ProgressState())
    /**
     * A no-op until setOnDownloadClickListener or setEventListeners provides a handler.
     */
    private var onDownloadClick: () -> Unit = {}

    /**
     * The download button of the block, for the offline tutorial to point at.
     */
    val downloadIcon: View? get() = playerInfoDefaultComposeView

    /**
     * Binds the video with the view's own reaction, my-list and progress states.
     */
    fun bind(video: Video) {
        // Progress and list state are reset from the video on each bind, while reactionState keeps
        // its current value.
        progressState.value = ProgressState(video.progress)
        inListState.value = video.isBookmarked
        // The like/dislike flag is a new flow fixed at the video's value. The download lambda
        // calls onDownloadClick at click time, so a later handler is used without rebinding.
        bindVideo(
            video, reactionState, inListState, MutableStateFlow(video.canBeLikedOrDislikedByUser()),
            progressState, { onDownloadClick() }, PlayerInfoMapper(),
        )
    }

    fun updateBookmark(bookmarkAdded: Boolean, isRefresh: Boolean = false) {
        // The Compose block collects inListState, so the new value is drawn without a new bind.
        inListState.value = bookmarkAdded
        setBookmarkAccessibilityIfEnabled(bookmarkAdded, isRefresh)
    }

    /**
     * The Compose block draws a single download button with no per-state icon, so the state is
     * only kept for the next bind.
     */
    var downloadState: OfflineState = OfflineState.NOT_STARTED
        private set

    fun updateDownloadIcon(state: OfflineState) {
        // Only records the state; nothing is redrawn.
        downloadState = state
    }

    fun setOnDownloadClickListener(onClick: () -> Unit) {
        // Replaces any handler set earlier, including one from setEventListeners.
        onDownloadClick = onClick
    }

    /**
     * Callback for expert call-to-action clicks from the Compose block, set through
     * setOnExpertCtaClickListener.
     */
    interface ExpertCtaListener {
        fun onExpertCtaClick(action: String, actionUrl: String)
    }
}
