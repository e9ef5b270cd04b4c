/*
 * Feeds a RecyclerView with a mixed player slider list of live videos, replay videos, articles and
 * section titles. setList stores the items along with a video-only sublist. getItemViewType maps
 * each item to a view type, onCreateViewHolder inflates a matching layout or holder, and
 * onBindViewHolder repeats the same checks in the same order to fill it, so these three must stay
 * aligned or the holder casts fail. Live cells are bound by hand, with both layout and binding
 * chosen by isOverlay and whether the device is a tablet. Replays and articles are bound by their
 * own view holders. Clicks go to clickListener.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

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
import com.bumptech.glide.Glide
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.atom.ProgressBarType
import fr.telrobex.yatta.design.molecule.DisplayableLive
import fr.telrobex.yatta.design.molecule.LiveCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableProgressBar
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.viewholders.content.ArticleViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.content.HorizontalVideoViewHolder

class PlayerSliderAdapter(private val clickListener: OnItemContentClickListener, private val isOverlay: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Full list as last passed to setList; adapter positions index into it directly.
     */
    private var items = listOf<PlayerSliderItem>()

    /**
     * Only the VideoItem entries of items, kept in the same order; used to give each video its
     * position among videos rather than among all cells.
     */
    private var videoItems: List<PlayerSliderItem.VideoItem> = listOf()

    /**
     * View type ids for replays, titles and articles. Live cells use view type 0, written as a
     * literal in both getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val ZERO_VALUE = 0
        const val REPLAY_VIEW_TYPE = 1
        const val TITLE_VIEW_TYPE = 2
        const val ARTICLE_VIEW_TYPE = 3
    }

    private fun bindArticle(
        article: Article,
        viewHolder: ArticleViewHolder,
        index: Int,
        playlistTitle: String,
        playlistType: String,
    ) = viewHolder.onBindViewHolder(
        content = article,
        position = index,
        playlistTitle = playlistTitle,
        playlistType = playlistType,
    )

    /**
     * Fills a live cell. The tablet-or-overlay branch fills the separate views of the
     * cell_player_slider_live layouts, and the phone branch sets up the LiveCard of
     * view_holder_live. This mirrors getLayoutResource: changing one condition without the other
     * makes the non-null lookups below fail.
     */
    private fun bindLive(video: Video, itemView: View, index: Int, playlistTitle: String) {
        if (DeviceUtils.isTablet(itemView.context) || isOverlay) {
            itemView.findViewById<TextView>(R.id.liveTextView).text = video.subTitle
            itemView.findViewById<TextView>(R.id.liveContentTextView).text = video.title
            itemView.findViewById<ProgressBar>(R.id.liveProgressbar).progress = video.progress
            // broadcastHoursText is split on " à ", so "X à Y" gives start X and end Y. If the
            // separator is missing, substringBefore and substringAfter both return the whole text,
            // and both views show it.
            itemView.findViewById<TextView>(R.id.liveStartDiffusionTextView).text =
                video.broadcastHoursText?.substringBefore(" à ")
            itemView.findViewById<TextView>(R.id.liveEndDiffusionTextView).text =
                video.broadcastHoursText?.substringAfter(" à ")
            // Lives always report the fixed playlist type "LIVE" rather than the item's own
            // playlistType.
            itemView.setOnClickListener {
                clickListener.onContentClick(content = video, contentPosition = index, playlistName = playlistTitle, playlistType = "LIVE")
            }

            // Image and CSA views are filled only on portrait tablets; their lookups are nullable
            // and each is skipped when the view is absent.
            if (DeviceUtils.isTablet(itemView.context) && isPortrait(itemView.context)) {
                val liveImageView: ImageView? = itemView.findViewById(R.id.liveImageView)
                liveImageView?.let {
                    Glide.with(itemView)
                        .load(video.imageLarge16x9)
                        .placeholder(R.color.placeholder_replay_image_player)
                        .into(liveImageView)
                }
                val csaLiveImageView: ImageView? = itemView.findViewById(R.id.csaLiveImageView)
                csaLiveImageView?.let {
                    val csaUtilsRes = CsaUtils.getCsaDrawable(video.csaCode)
                    // A result of -1 from getCsaDrawable means no drawable for this code: the icon
                    // is then hidden, and otherwise it is shown with that resource.
                    val csaCodeExists = csaUtilsRes != -1

                    if (csaCodeExists) {
                        csaLiveImageView.setImageResource(csaUtilsRes)
                    }

                    csaLiveImageView.isVisible = csaCodeExists
                }
            }

            val logos = video.logos
            // A live without a channel URL shows its medium square image in the channel slot;
            // every other case uses the long logo, which is null when logos is null.
            val logoUrl: Any? = when {
                video.isLive && video.channelUrl.isNullOrEmpty() -> video.imageMediumSquare
                else -> logos?.long
            }

            Glide.with(itemView)
                .load(logoUrl)
                .dontAnimate()
                .fitCenter()
                .into(itemView.findViewById<ImageView>(R.id.channelImageView))
        } else {
            // Phone layout outside the overlay shows the live as a card
            val imageMediumSquare =
                if (video.isLive && video.channelUrl.isNullOrEmpty()) video.imageMediumSquare else null
            // A missing subtitle falls back to the title and then to an empty string; the hour
            // split follows the tablet branch, with empty strings when no text exists.
            itemView.findViewById<LiveCard>(R.id.liveCard).setUpCard(
                DisplayableLive(
                    video.logos,
                    imageMediumSquare,
                    video.subTitle ?: video.title ?: "",
                    video.title ?: "",
                    DisplayableProgressBar(ProgressBarType.LIVE_OLD, video.progress),
                    video.broadcastHoursText?.substringBefore(" à ") ?: "",
                    video.broadcastHoursText?.substringAfter(" à ") ?: "",
                    true,
                    video.channel,
                )
            )
            itemView.setOnClickListener {
                clickListener.onContentClick(content = video, contentPosition = index, playlistName = playlistTitle, playlistType = "LIVE")
            }
        }

    }

    /**
     * The cast holds because onCreateViewHolder builds a HorizontalVideoViewHolder for
     * REPLAY_VIEW_TYPE, which is the type getItemViewType gives non-live videos.
     */
    private fun bindVideo(video: Video, viewHolder: RecyclerView.ViewHolder, index: Int, playlistTitle: String, playlistType: String) {
        (viewHolder as HorizontalVideoViewHolder).onBindViewHolder(content = video, position = index, playlistTitle = playlistTitle, playlistType = playlistType)
    }

    /**
     * Overlay takes priority over tablet, so an overlay on a tablet still uses the overlay layout.
     */
    private fun getLayoutResource(context: Context): Int = when {
        isOverlay -> R.layout.cell_player_slider_live_overlay
        DeviceUtils.isTablet(context) -> R.layout.cell_player_slider_live
        else -> R.layout.view_holder_live
    }

    private fun isPortrait(context: Context) = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun getItemCount(): Int = items.size

    /**
     * Check order matters: a live VideoItem must be caught before the generic VideoItem case.
     * Anything that is neither a video nor an article, including Title, falls to TITLE_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is PlayerSliderItem.VideoItem && item.video.isLive -> 0
            item is PlayerSliderItem.VideoItem -> REPLAY_VIEW_TYPE
            item is PlayerSliderItem.ArticleItem -> ARTICLE_VIEW_TYPE
            else -> TITLE_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Position among video items only, found by equality. For [Title, Video A, Article, Video
        // B], A gets 0 and B gets 1. Items that are not VideoItem get -1, and equal duplicates
        // share the first match's index.
        val index = videoItems.indexOf(item)
        when {
            item is PlayerSliderItem.VideoItem && item.video.isLive -> {
                val video = item.video
                bindLive(video = video, itemView = holder.itemView, index = index, playlistTitle = item.playlistTitle.orEmpty())
            }
            item is PlayerSliderItem.VideoItem -> bindVideo(video = item.video, viewHolder = holder, index = index, playlistTitle = item.playlistTitle.orEmpty(), playlistType = item.playlistType.orEmpty())
            item is PlayerSliderItem.ArticleItem -> bindArticle(
                article = item.article,
                viewHolder = holder as ArticleViewHolder,
                index = index,
                playlistTitle = item.playlistTitle,
                playlistType = item.playlistType.orEmpty(),
            )
            // The first row gets margin_small as top padding and every later title gets
            // margin_xlarge; left, right and bottom padding keep their current values.
            item is PlayerSliderItem.Title -> {
                val paddingTop =
                    holder.itemView.context.resources.getDimensionPixelSize(
                        when (position) {
                            0 -> R.dimen.margin_small
                            else -> R.dimen.margin_xlarge
                        }
                    )
                holder.itemView.findViewById<TextView?>(R.id.cellTitleTextView)?.run {
                    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                    text = item.title
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // Live cells use a plain holder, and bindLive fills its itemView directly.
            0 -> object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(getLayoutResource(parent.context), parent, false),
            ) {}
            REPLAY_VIEW_TYPE -> HorizontalVideoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_horizontal_video, parent, false),
                listener = clickListener,
                isImmersive = true
            )
            // Tablets use the horizontal article layout and phones the regular one.
            ARTICLE_VIEW_TYPE -> ArticleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        if (DeviceUtils.isTablet(parent.context)) R.layout.view_holder_horizontal_article else
                            R.layout.view_holder_article,
                        parent,
                        false
                    ),
                listener = clickListener,
                isImmersive = true
            )
            else -> object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_player_slider_title, parent, false),
            ) {}

        }

    /**
     * Replaces the whole list and rebuilds videoItems before notifying, so the indexes computed in
     * onBindViewHolder match the new list; notifyDataSetChanged then rebinds every visible cell.
     */
    fun setList(list: List<PlayerSliderItem>) {
        items = list
        videoItems = list.filterIsInstance<PlayerSliderItem.VideoItem>()
        notifyDataSetChanged()
    }
}
