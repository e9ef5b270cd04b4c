/*
 * Shows a mixed playlist in a RecyclerView: live video cards, horizontal video cards, article
 * cards and section titles. getItemViewType picks the kind of each row, onCreateViewHolder
 * inflates it, and onBindViewHolder fills it. submitList stores the items together with a
 * video-only sublist, and binding uses that sublist to give each video its index among videos
 * only. Live videos are bound by hand onto the item view, with the layout and the binding path
 * chosen from isOverlay and whether the device is a tablet. Other videos and articles delegate to
 * their own holders, which receive the shared listener.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.crossfade
import coil3.request.placeholder
import coil3.size.Scale
import fr.telrobex.yatta.design.atom.CsaCodeMapper
import fr.telrobex.yatta.design.molecule.LiveCard
import fr.telrobex.yatta.domain.article.Article

class VideoListAdapter(
    private val listener: ContentClickListener,
    private val isOverlay: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType, onCreateViewHolder and onBindViewHolder must map these codes to the same
     * item kinds, because binding casts each holder to the class created for its type.
     */
    companion object {
        private const val VIEW_TYPE_VIDEO = 0
        private const val VIEW_TYPE_VIDEO_HORIZONTAL = 1
        private const val VIEW_TYPE_TITLE = 2
        private const val VIEW_TYPE_ARTICLE = 3
    }

    /**
     * This is the full list in display order; getItemCount and every adapter position refer to it.
     */
    private var items: List<PlaylistItem> = emptyList()
    /**
     * This holds the video items only and turns a row into an index among videos; submitList
     * rebuilds it each time items changes.
     */
    private var videoItems: List<PlaylistItem.VideoItem> = emptyList()

    /**
     * This holder keeps no view references, so bindVideo looks up its views again on every bind.
     */
    class LiveViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun bindArticle(article: Article, holder: ArticleViewHolder, position: Int, playlistTitle: String?, playlistType: String?) {
        holder.bind(article = article, position = position, playlistTitle = playlistTitle, playlistType = playlistType)
    }

    /**
     * shouldUseNewLive is true only on a non-tablet outside overlay mode, the same case in which
     * getLayoutResId inflates card_live_item, the layout expected to contain livecarditem.
     */
    private fun bindVideo(video: Video2, view: View, position: Int, playlistTitle: String?) {
        val shouldUseNewLive = !view.context.isTablet() && !isOverlay
        if (shouldUseNewLive) {
            // A live video with a null or empty liveLabel passes video.fallbackTitle to the card;
            // every other case passes null.
            val fallbackTitle = if (video.isLive) {
                if (video.liveLabel.isNullOrEmpty()) video.fallbackTitle else null
            } else {
                null
            }
            val liveCard = view.findViewById<LiveCard>(R.id.livecarditem)
            // The date range is split at its first " à ", so "20:00 à 21:30" gives start "20:00"
            // and end "21:30". Without that separator both sides get the whole string, and a null
            // range gives empty strings.
            liveCard.setUpCard(
                DisplayableTile(
                    brandLogo = video.brand,
                    fallbackTitle = fallbackTitle,
                    title = video.title ?: video.subtitle ?: "",
                    subtitle = video.subtitle ?: "",
                    progress = DisplayableProgressBar(ProgressBarType.LIVE_OLD, video.progress),
                    start = video.dateRange?.substringBefore(delimiter = " à ") ?: "",
                    end = video.dateRange?.substringAfter(delimiter = " à ") ?: "",
                    showLiveTag = true,
                    imageUrl = video.image,
                ),
            )
            view.setOnClickListener { onOverlayClick(video, position, playlistTitle, it) }

        } else {
            // The tablet and overlay layouts are filled field by field, and a null dateRange
            // leaves both date texts null.
            view.findViewById<TextView>(R.id.liveTitle).text = video.title
            view.findViewById<TextView>(R.id.liveSubTitle).text = video.subtitle
            view.findViewById<ProgressBar>(R.id.progressBar).progress = video.progress
            view.findViewById<TextView>(R.id.startDate).text = video.dateRange?.substringBefore(delimiter = " à ")
            view.findViewById<TextView>(R.id.endDate).text = video.dateRange?.substringAfter(delimiter = " à ")

            view.setOnClickListener { onVideoClick(video, position, playlistTitle, it) }

            // The thumbnail and CSA icon are loaded only on tablets in portrait, and the ?.let
            // lookups skip layouts that lack those views.
            if (view.context.isTablet() && isPortrait(context = view.context)) {
                view.findViewById<ImageView>(R.id.thumbnail)?.let { imageView ->
                    imageView.load(video.getImageUrl()) {
                        crossfade(true)
                        placeholder(R.drawable.placeholder)
                    }
                }

                view.findViewById<ImageView>(R.id.csaIcon)?.let { imageView ->
                    val iconCode = video.iconCode
                    // A result of -1 means the code has no icon, so the view is hidden; otherwise
                    // the resource is set and the view is shown.
                    CsaCodeMapper.getCsaResId(iconCode).let { result ->
                        if (result != -1) {
                            imageView.setImageResource(result)
                        }
                        imageView.isVisible = result != -1
                    }
                }
            }

            // The logo defaults to the brand logo, but a live video without a liveLabel loads
            // fallbackTitle instead, matching the fallback case chosen for the new card.
            var imageUrl: String? = video.brand?.logo
            if (video.isLive && video.liveLabel.isNullOrEmpty()) {
                imageUrl = video.fallbackTitle
            }
            view.findViewById<ImageView>(R.id.chainLogoread).run {
                load(imageUrl) {
                    scale(Scale.FIT)
                }
            }
        }
    }

    /**
     * The cast holds only when the holder was created for VIEW_TYPE_VIDEO_HORIZONTAL.
     */
    private fun bindHorizontalVideo(video: Video2, holder: RecyclerView.ViewHolder?, position: Int, playlistTitle: String?, playlistType: String?) {
        (holder as VideoCardViewHolder).bind(video = video, index = position, playlistTitle = playlistTitle, playlistType = playlistType)
    }

    /**
     * Both click handlers report the video with catchup "LIVE" and its index among videos; the
     * clicked view is not passed on.
     */
    private fun onVideoClick(video: Video2, position: Int, playlistTitle: String?, view: View) {
        listener.onContentClick(content = video, position = position, catchup = "LIVE", playlistTitle = playlistTitle)
    }

    private fun onOverlayClick(video: Video2, position: Int, playlistTitle: String?, view: View) {
        listener.onContentClick(content = video, position = position, catchup = "LIVE", playlistTitle = playlistTitle)
    }

    /**
     * The checks run in order, so overlay mode wins over tablet, and a tablet in overlay mode gets
     * the overlay layout.
     */
    private fun getLayoutResId(context: Context): Int = when {
        isOverlay -> R.layout.card_live_overlay_item

        context.isTablet() -> R.layout.card_live_item_tablet

        else -> R.layout.card_live_item
    }

    private fun isPortrait(context: Context): Boolean {
        val currentOrientation = context.resources.configuration.orientation
        return currentOrientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun getItemCount(): Int = items.size

    /**
     * The checks run top-down: live videos first, then any other video, then articles, and
     * anything else becomes a title. For example, a VideoItem with isLive false gets
     * VIEW_TYPE_VIDEO_HORIZONTAL.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val baseType = when {
            item is PlaylistItem.VideoItem && item.video.isLive -> VIEW_TYPE_VIDEO
            item is PlaylistItem.VideoItem -> VIEW_TYPE_VIDEO_HORIZONTAL
            item is PlaylistItem.ArticleItem -> VIEW_TYPE_ARTICLE
            else -> VIEW_TYPE_TITLE
        }
        return baseType
    }

    /**
     * The whole list is replaced without diffing, and notifyDataSetChanged runs only after both
     * fields are updated, so rebinding sees lists that match.
     */
    fun submitList(list: List<PlaylistItem>) {
        items = list
        videoItems = list.filterIsInstance<PlaylistItem.VideoItem>()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        // indexOf compares with equals and returns the first match, so the list [Title, Video A,
        // Article, Video B] gives Video B index 1 and the title and article -1. Equal duplicate
        // videos share the first index.
        val currentIndex = videoItems.indexOf(currentItem)

        // An item that matches none of these branches gets a title holder, and that holder is left
        // unbound.
        when {

            currentItem is PlaylistItem.VideoItem && currentItem.video.isLive -> {
                bindVideo(
                    video = currentItem.video,
                    view = holder.itemView,
                    position = currentIndex,
                    playlistTitle = currentItem.playlistTitle,
                )
            }

            currentItem is PlaylistItem.VideoItem -> {
                bindHorizontalVideo(
                    video = currentItem.video,
                    holder = holder,
                    position = currentIndex,
                    playlistTitle = currentItem.playlistTitle,
                    playlistType = currentItem.playlistType,
                )
            }

            // Articles pass the item's title and subtitle as the playlist title and type.
            currentItem is PlaylistItem.ArticleItem -> {
                bindArticle(
                    article = currentItem.article,
                    holder = holder as ArticleViewHolder,
                    position = currentIndex,
                    playlistTitle = currentItem.title,
                    playlistType = currentItem.subtitle,
                )
            }

            // A title at adapter position 0 gets the smaller xs top padding and later titles get
            // the larger l, while the other paddings are kept.
            currentItem is PlaylistItem.TitleItem -> {
                val spacing = holder.itemView.context.resources
                    .getDimensionPixelSize(if (position == 0) R.dimen.xs else R.dimen.l)

                // The lookup allows null, so a layout without home_title is skipped without error.
                val home = holder.itemView.findViewById<TextView?>(R.id.home_title)
                home?.run {
                    setPadding(
                        paddingLeft,
                        spacing,
                        paddingRight,
                        paddingBottom,
                    )
                    text = currentItem.title
                }
            }
        }
    }

    /**
     * Any view type not listed falls through to the title layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_VIDEO -> {
            val layoutId = getLayoutResId(context = parent.context)
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
            LiveViewHolder(view = view)
        }

        VIEW_TYPE_VIDEO_HORIZONTAL -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_upcoming_list_item, parent, false)
            VideoCardViewHolder(
                view = view,
                listener = this.listener,
                isImmersive = true,
            )
        }

        VIEW_TYPE_ARTICLE -> {
            // Tablets get their own article card layout, and both layouts bind through
            // ArticleViewHolder in immersive mode.
            val layoutId = if (parent.context.isTablet()) {
                R.layout.article_card_item_tablet
            } else {
                R.layout.article_card_item
            }
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
            ArticleViewHolder(view = view, listener = this.listener, isImmersive = true)
        }

        else -> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_item_title, parent, false)
            TitleViewHolder(view = view)
        }
    }
}
