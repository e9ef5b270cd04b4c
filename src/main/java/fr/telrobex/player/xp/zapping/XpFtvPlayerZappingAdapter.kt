/*
 * RecyclerView adapter that shows the items supplied by an InternalXpFtvZappingListener as rows
 * with an image, titles, start and end times and a progress bar. The list is fetched once, at
 * construction, and kept by reference. Each ViewHolder asks the same listener for the current
 * position, at bind time to highlight the playing row and at click time to ignore taps on it. All
 * other taps go to ZappingAdapterClickListener.
 */
package fr.telrobex.player.xp.zapping

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.xp.R

import java.util.ArrayList

import androidx.core.content.ContextCompat

internal class XpFtvPlayerZappingAdapter(private val zappingListener: InternalXpFtvZappingListener?,
                                        private val zappingAdapterClickListener: ZappingAdapterClickListener
) : RecyclerView.Adapter<XpFtvPlayerZappingAdapter.ViewHolder>() {

    /**
     * Stays null when there is no listener, and getItemCount then reports 0.
     */
    private var data: ArrayList<XpFtvZappingItem>? = null

    init {
        // Loads the list at construction, so it is already there when the RecyclerView first asks
        // for the item count.
        refresh()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data?.get(position)?.let { item ->
            holder.bind(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ftv_zapping, parent, false),
                zappingListener,
                zappingAdapterClickListener)
    }

    private fun refresh() {
        data = zappingListener?.getItemList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data?.size ?: 0

    internal class ViewHolder(itemView: View,
                              private val zappingListener: InternalXpFtvZappingListener?,
                              private val zappingAdapterClickListener: ZappingAdapterClickListener) : RecyclerView.ViewHolder(itemView) {
        private val image: AppCompatImageView = itemView.findViewById(R.id.ftv_zapping_image)
        /**
         * These views are nullable and every use is null-safe, so a layout without them still
         * binds.
         */
        private val titleZapette: TextView? = itemView.findViewById(R.id.ftv_zapping_title)
        private val descZapette: TextView? = itemView.findViewById(R.id.ftv_zapping_desc)
        private val beginTime: TextView? = itemView.findViewById(R.id.ftv_zapping_hours_begin_text)
        private val endTime: TextView? = itemView.findViewById(R.id.ftv_zapping_hours_end_text)
        private val progressZapette: ProgressBar? = itemView.findViewById(R.id.ftv_zapping_progressbar)

        /**
         * Read once per holder and applied again on every bind.
         */
        private val imageHeight = this.itemView.getDimen(R.dimen.ftv_zapping_image_height)
        private val imageWidth = this.itemView.getDimen(R.dimen.ftv_zapping_image_width)

        private val colorDark = ContextCompat.getColor(this.itemView.context, R.color.ftv_player_dark)
        private val colorBlackOpacity = ContextCompat.getColor(this.itemView.context, R.color.ftv_player_black_opacity_90)

        fun bind(item: XpFtvZappingItem, position: Int) {
            // The image size is forced on every bind, whatever the layout file declares.
            image.layoutParams?.width = imageWidth
            image.layoutParams?.height = imageHeight

            // Compared with the adapter position, so it relies on the listener's positions
            // matching this list's order.
            val isCurrent = zappingListener?.getCurrentPosition() == position
            val color = if (isCurrent) colorDark else colorBlackOpacity
            itemView.setBackgroundColor(color)

            when {
                // A resource id wins over a URL. The `?: 0` only satisfies the type, since each
                // icon constructor sets exactly one of the two.
                item.icon.resId != null -> image.setImageResource(item.icon.resId ?: 0)
                else -> Picasso.get().load(item.icon.url).fit().centerCrop().into(image)
            }
            descZapette?.let { textView ->
                textView.visibility = when (item.additionalTitle?.isEmpty()) {
                    false -> View.VISIBLE
                    else -> View.GONE
                }
            }
            titleZapette?.text = item.mainTitle
            descZapette?.text = item.additionalTitle
            progressZapette?.progress = item.duration
            beginTime?.text = item.startTime
            endTime?.text = item.endTime

            // The click handler is replaced on each bind. It reads the current position when
            // clicked, so a tap matches whatever is playing then.
            itemView.setOnClickListener {
                // Clicking the item that is already playing does nothing
                val shouldOpenVideo = zappingListener?.getCurrentPosition() != position

                if (shouldOpenVideo) {
                    zappingAdapterClickListener.onItemClick(item)
                }
            }
        }
    }

    /**
     * Gets only items that are not the current one.
     */
    interface ZappingAdapterClickListener {
        fun onItemClick(item: XpFtvZappingItem)
    }
}
