/*
 * Shows a fixed list of contents as a grid and picks one of four card layouts for each item from
 * its class: videos, articles, and other content, which gets a 16x9 thumbnail on tablets or a
 * square card on phones. The two-argument onBindViewHolder does the full bind. The payload
 * overload refreshes only the download icon of a video card. When a lifecycle owner and an offline
 * manager are both given, their update LiveData drives updateWithValue and
 * removingItemFromAdapter. Both of these change offlineVideo on the matching Video in place, then
 * call notifyItemChanged with that Video as the payload, which lands in the payload overload.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineState.State
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.ArticleInformation
import fr.telrobex.yatta.design.molecule.ArticleCard
import fr.telrobex.yatta.design.molecule.DownloadButton
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard
import fr.telrobex.yatta.design.molecule.HorizontalSquareCard
import fr.telrobex.yatta.design.molecule.VerticalVideoCard
import fr.telrobex.yatta.design.molecule.VideoCard
import fr.telrobex.yatta.design.molecule.Vignette16x9Card
import fr.telrobex.yatta.design.molecule.displayable.DisplayableArticleCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableHorizontalSquareCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.channel.utils.isChannelVisible
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.video.OfflineVideo
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.downloadicon.createOfflineDownloadedIconObserver
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer
import fr.telrobex.yatta.presentation.view.transformers.LabelStampTransformerImpl

/**
 * The Video objects in contents are changed in place by the offline callbacks, so the caller's own
 * objects also see the new offlineVideo values.
 */
class GridSectionAdapter(
    private val contents: List<Content>,
    private val onItemClickListener: OnItemContentClickListener,
    private val title: String,
    private val onSliderClick: ((Section, Content, Int) -> Unit)? = null,
    private val section: Section? = null,
    private val isDownloadableVideoPage: Boolean = false,
    private val sectionType: String? = null,
    ftvOfflineManager: FtvOfflineManager? = null,
    lifecycleOwner: LifecycleOwner? = null
) : RecyclerView.Adapter<GridSectionAdapter.GridSectionViewHolder>() {

    /**
     * Set once at construction and used only for view type 0: the vertical match-parent layout on
     * tablets, the horizontal layout on phones.
     */
    private val videoLayoutId: Int

    init {
        // The observer is registered only when both lifecycleOwner and ftvOfflineManager are
        // non-null. LiveData ties it to the owner's lifecycle. Without these two arguments,
        // download icons change only on a full rebind.
        lifecycleOwner?.let { owner ->
            ftvOfflineManager?.updateLiveData
                ?.observe(
                    owner,
                    createOfflineDownloadedIconObserver(
                        ::removingItemFromAdapter,
                        ::updateWithValue
                    )
                )
        }
        videoLayoutId = if (FtvUtils.isTablet()) {
            R.layout.view_holder_vertical_video_match_parent
        } else {
            R.layout.view_holder_horizontal_video
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GridSectionViewHolder {
        // View types come from getItemViewType: 0 for Video, 2 for Article, and 1 for everything
        // else. Type 1 checks the device form again to choose its layout.
        return when (viewType) {
            0 -> GridSectionViewHolder.HorizontalVideoCardViewHolder(
                LayoutInflater.from(parent.context).inflate(videoLayoutId, parent, false)
            )

            2 -> GridSectionViewHolder.HorizontalArticleCardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_holder_article, parent, false)
            )

            else -> {
                if (FtvUtils.isTablet()) {
                    GridSectionViewHolder.Thumbnail16x9WithTitleViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_thumbnail_16x9_with_title_match_parent, parent, false)
                    )
                } else {
                    GridSectionViewHolder.HorizontalThumbnailShortDescriptionViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.view_holder_horizontal_thumbnail_short_description, parent, false)
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: GridSectionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super forwards to the two-argument overload for a full bind. A
        // non-empty payload only refreshes the icon when the first payload is a Video and the
        // holder is a video holder; any other non-empty payload leaves the holder as it was.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] is Video && holder is GridSectionViewHolder.HorizontalVideoCardViewHolder) {
            // A Video with no offlineVideo has no download state to show, so the icon is left
            // untouched.
            val offlineVideo = (payloads[0] as? Video)?.offlineVideo ?: return
            // Only these two card subtypes get the state applied; any other VideoCard is skipped.
            if (holder.videoCard is HorizontalVideoCard) {
                bindsDownloadIconState(holder.videoCard, offlineVideo)
            }
            if (holder.videoCard is VerticalVideoCard) {
                bindsDownloadIconState(holder.videoCard, offlineVideo)
            }
        }
    }

    override fun onBindViewHolder(holder: GridSectionViewHolder, position: Int) {
        // The listener captures position at bind time and reads contents[position] when the click
        // happens. The origin type falls back to sectionType when section is null or has no
        // originType.
        holder.view.setOnClickListener {
            onItemClickListener.onContentClick(
                contents[position],
                position,
                title,
                section?.originType ?: sectionType
            )
            // The slider callback fires only when a section was supplied, and always after the
            // item click callback.
            section?.let {
                onSliderClick?.invoke(section, contents[position], position)
            }
        }
        if (holder is GridSectionViewHolder.HorizontalVideoCardViewHolder) {
            if (contents[position] is Video) {
                // The download control is shown only when isDownloadable is exactly true (null
                // counts as false) and the adapter was built for the downloadable video page.
                val displayableVideoCard = DisplayableVideoTransformer(
                    showDownloadable = (contents[position] as Video).isDownloadable == true
                            && isDownloadableVideoPage,
                    labelStampTransformer = LabelStampTransformerImpl()
                ).transform(contents[position] as Video)
                bindsDownloadIcon(holder, displayableVideoCard, position)
            }
        } else if (holder is GridSectionViewHolder.HorizontalArticleCardViewHolder) {
            // View type 2 is produced only for Article, so this cast matches the holder.
            val article = contents[position] as Article
            holder.articleCard.setArticleCard(
                DisplayableArticleCard(
                    labelStamp = article.type,
                    imageUrl = article.image,
                    articleInformation = ArticleInformation.Data(
                        title = article.title,
                        publicationDate = article.publicationDate.orEmpty(),
                        readingTime = YattaDateUtils.formatDurationInMinutes(article.readingTime ?: 0)
                    )
                )
            )
        } else if (holder is GridSectionViewHolder.HorizontalThumbnailShortDescriptionViewHolder) {
            (contents[position] as ContentNotVideo).apply {
                // A null channelCode is passed to getLogos as an empty string. The subtitle comes
                // from getSubtitle, chosen by the concrete content type.
                holder.horizontalVideoShortDescriptionCard.setVideoCard(
                    DisplayableHorizontalSquareCard(
                        squareImageUrl = image,
                        diffusionLogos = DiffusionUtils.getLogos(channelCode.orEmpty()),
                        title = label,
                        subtitle = getSubtitle(this)
                    )
                )
            }
        } else if (holder is GridSectionViewHolder.Thumbnail16x9WithTitleViewHolder) {
            (contents[position] as? ContentNotVideo)?.apply {
                // label fills both the card and the separate title text under it.
                holder.vignette16x9.setUpCard(
                    imageUrl = image,
                    type = channelCode.toChannelType(),
                    label = label,
                    hasHorizontalChannelLabel = isChannelVisible(this)
                )
                holder.videoTitle.text = label
            }
        }
    }

    override fun getItemCount() = contents.count()

    /**
     * Item ids equal positions; this adapter never adds or removes items from contents.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * These numbers must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(
        position: Int
    ) = when (contents[position]) {
        is Video -> 0
        is Article -> 2
        else -> 1
    }

    /**
     * Binds the card, wires the download button to report the video and its expired flag, then
     * sets the button state. An expired video always shows the ready state whatever its offline
     * state is.
     */
    private fun bindsDownloadIcon(
        holder: GridSectionViewHolder.HorizontalVideoCardViewHolder,
        displayableVideoCard: DisplayableVideoCard,
        position: Int
    ) {
        holder.videoCard.setVideoCard(displayableVideoCard)
        holder.videoCard.findViewById<DownloadButton>(R.id.downloadButton).setOnClickListener {
            onItemClickListener.onIconDownloadClick(contents[position] as Video, displayableVideoCard.isExpired)
        }

        if (displayableVideoCard.isExpired) {
            holder.videoCard.findViewById<DownloadButton?>(R.id.downloadButton)?.updateState(DownloadState.ReadyState)
        } else {
            (contents[position] as Video).offlineVideo?.let { state ->
                if (holder.videoCard is HorizontalVideoCard || holder.videoCard is VerticalVideoCard) {
                    bindsDownloadIconState(holder.videoCard, state)
                }
            }
        }
    }

    /**
     * Maps an offline state to the card's download indicator. For example, DOWNLOADING with
     * progress 40 shows the downloading icon at 40. PAUSED is drawn the same way as DOWNLOADING.
     * States not listed leave the card unchanged.
     */
    private fun bindsDownloadIconState(card: VideoCard, video: OfflineVideo) {
        when (video.state) {
            State.DOWNLOADING, State.QUEUED -> {
                card.setDownloadingIcon(video.progress)
            }
            State.PAUSED -> card.setDownloadingIcon(video.progress)
            // Downloads that are pending but not yet reporting progress show the queued state.
            State.WAITING_FOR_NETWORK, State.STARTED, State.PREPARED -> {
                card.findViewById<DownloadButton?>(R.id.downloadButton)?.updateState(DownloadState.QueuedState)
            }
            State.COMPLETED -> {
                card.setDownloadedIcon(false)
            }
            State.FAILED -> card.findViewById<DownloadButton?>(R.id.downloadButton)?.updateState(DownloadState.ErrorState)
            // A video being deleted goes back to the ready state, so it can be downloaded again.
            State.DELETING -> card.findViewById<DownloadButton?>(R.id.downloadButton)?.updateState(DownloadState.ReadyState)
            else -> { /* do nothing */
            }
        }
    }

    /**
     * Programs and events use their description, articles use their title, and any other type gets
     * no subtitle.
     */
    private fun getSubtitle(content: ContentNotVideo) = when (content) {
        is Program -> content.description
        is Event -> content.description
        is Article -> content.title
        else -> null
    }

    /**
     * Applies a progress and state update to every Video whose castId matches the update's
     * videoId. A null newDesiredValue is stored as 0.
     */
    private fun updateWithValue(
        ftvOfflineUpdate: FtvOfflineUpdate,
        newDesiredValue: Int?,
        newState: FtvOfflineState
    ) {
        contents.filter {
            ((it as? Video)?.castId == ftvOfflineUpdate.videoId)
        }.forEach { content ->
            (content as? Video)?.apply {
                // A missing offlineVideo maps to Int.MIN_VALUE, which never equals the stored
                // value (at least 0 whenever newDesiredValue is null), so the first update always
                // goes through.
                val offlineValue = offlineVideo?.progress ?: Int.MIN_VALUE
                val updateValue = newDesiredValue ?: 0
                // Skips redundant redraws. For example, stored progress 40 with DOWNLOADING and an
                // update of 40 with DOWNLOADING does nothing. An update of 55 stores
                // OfflineVideo(DOWNLOADING, 55) and notifies the change.
                if (offlineValue == updateValue && offlineVideo?.state == newState.state) return@forEach
                offlineVideo = OfflineVideo(newState.state, updateValue)
                // content came from contents, so indexOf finds an equal element. Passing the Video
                // as payload sends the refresh through the partial-bind path.
                val indexOfUpdate = contents.indexOf(content)
                notifyItemChanged(indexOfUpdate, content)
            }
        }
    }

    /**
     * Nothing is removed from contents. The first matching Video gets the update's state and
     * progress (a null progress is stored as Int.MIN_VALUE), and its row is redrawn through the
     * payload path. The mutable copy is used only for the search.
     */
    private fun removingItemFromAdapter(ftvOfflineUpdate: FtvOfflineUpdate) {
        var indexOfDeleteItem = -1
        contents.toMutableList().firstOrNull {
            (it is Video && it.castId == ftvOfflineUpdate.videoId)
        }?.also { content ->
            (content as? Video)?.apply {
                offlineVideo = OfflineVideo(ftvOfflineUpdate.state.state, ftvOfflineUpdate.progress ?: Int.MIN_VALUE)
                indexOfDeleteItem = contents.indexOfFirst {
                    it == content
                }
                // Without a found index there is no row to notify.
                if (indexOfDeleteItem == -1) {
                    return@apply
                }
                notifyItemChanged(indexOfDeleteItem, content)
            }
        }
    }

    /**
     * Each holder looks up its views once when it is created, so binding does not search the view
     * tree again.
     */
    sealed class GridSectionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        class HorizontalVideoCardViewHolder(view: View) : GridSectionViewHolder(view) {
            val videoCard: VideoCard = view.findViewById(R.id.videoCard)
        }
        class Thumbnail16x9WithTitleViewHolder(view: View) : GridSectionViewHolder(view) {
            val vignette16x9: Vignette16x9Card = view.findViewById(R.id.vignette16x9Card)
            val videoTitle: TextView = view.findViewById(R.id.videoTitle)
        }
        class HorizontalThumbnailShortDescriptionViewHolder(view: View) : GridSectionViewHolder(view) {
            val horizontalVideoShortDescriptionCard: HorizontalSquareCard = view.findViewById(R.id.horizontalVideoShortDescriptionCard)
        }
        class HorizontalArticleCardViewHolder(view: View) : GridSectionViewHolder(view) {
            val articleCard: ArticleCard = view.findViewById(R.id.articleCard)
        }
    }
}
