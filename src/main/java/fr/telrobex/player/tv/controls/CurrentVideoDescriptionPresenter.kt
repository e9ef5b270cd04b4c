/*
 * Fills the description row of the TV player controls with the playing video's metadata. On each
 * bind it checks whether the video is a replay or a timeshiftable stream and uses that to set the
 * row's padding and the seek bar. It recomputes the fragment's current broadcast time from the
 * glue's playback position and takes the title and subtitle for that time. For anything that is
 * not a replay, it styles the live label and loads the logo from a resource or a URL. The glue
 * creates the view holder, and binding then casts it to TvFtvPlayerDescriptionViewHolder.
 */
package fr.telrobex.player.tv.controls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.tv.R
import fr.telrobex.player.tv.controls.TvFtvPlayerControlsFragment.TvFtvPlayerDescriptionViewHolder
import fr.telrobex.player.tv.controls.TvFtvPlayerControlsFragment.TvPlaybackTransportControlGlue
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.utils.MetadataUtils
import com.squareup.picasso.Picasso
import androidx.leanback.widget.Presenter
import fr.telrobex.player.ui.R as UiR

/**
 * Presenter binding the metadata of the current video to the description view holder.
 * The item parameter is not used: data comes from the fragment and the current video.
 */
@Suppress("UNUSED_PARAMETER")
internal class CurrentVideoDescriptionPresenter(
    private val glue: TvPlaybackTransportControlGlue,
    private val fragment: TvFtvPlayerControlsFragment,
    private val currentVideo: FtvMedia.FtvVideo?
) : Presenter() {

    /**
     * These colors are read from the glue's context once per presenter. They are only needed on
     * binds that are not replays.
     */
    private val labelTextColor by lazy { glue.context.getColor(UiR.color.ftv_player_label_text) }
    private val liveTextColor by lazy { glue.context.getColor(UiR.color.ftv_player_live_label) }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Replay is judged on the video handed to this presenter, but timeshift is judged on the
        // fragment's playing video. Either one is enough to show the seek bar.
        val isReplay = fragment.isReplay(currentVideo)
        val timeshiftable = fragment.video?.isTimeshiftable() == true
        val showSeekBar = isReplay || timeshiftable
        // With no seek bar, extra bottom padding fills the row. Otherwise the padding is reset to
        // zero, so a reused view doesn't keep the padding from an earlier bind.
        if (!isReplay && !timeshiftable) {
            viewHolder.view?.setPadding(0, 0, 0, fragment.resources.getDimensionPixelSize(R.dimen.tv_ftv_player_description_padding_bottom))
        } else {
            viewHolder.view?.setPadding(0, 0, 0, 0)
        }
        // The result is written back to the fragment, and the previous value is passed in as the
        // starting point. It becomes null when the fragment has no playing video.
        fragment.currentBroadcastTime = fragment.video?.let { playingVideo ->
            TimeshiftUtil.getCurrentProgramBroadcastTime(playingVideo, fragment.currentBroadcastTime, glue.currentPosition.toInt(), playingVideo.internalMedia?.duration!!)
        }
        // When there is no current video, titles is null, so the title and subtitle text are
        // cleared.
        val titles = currentVideo?.let { MetadataUtils.getTitles(it, fragment.currentBroadcastTime, null) }
        with(viewHolder as TvFtvPlayerDescriptionViewHolder) {
            title?.text = titles?.title
            subtitle?.text = titles?.subtitle

            // set logo visibility
            icon?.visibility = if (!isReplay && currentVideo?.logo != null) View.VISIBLE else View.GONE
            // Only replays hide the label.
            label?.visibility = if (isReplay) View.GONE else View.VISIBLE
            // seek bar visibility
            seekBar?.run {
                if (showSeekBar) {
                    // The seek bar is set up again by the glue on every bind where it is shown.
                    glue.initSeekBar()
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            position?.visibility = if (fragment.shouldShowPositionView(currentVideo)) View.VISIBLE else View.GONE
            // The remaining time shows only for replays.
            remainingTime?.visibility = if (isReplay) View.VISIBLE else View.GONE

            // live label and logo, when not a replay
            if (!isReplay) {
                label?.setText(R.string.ftv_player_live)
                // Live videos get the live color, the circle icon and the live background. Other
                // videos keep the neutral styling, where a drawable id of 0 means no icon.
                label?.setTextColor(if (currentVideo?.isLive() == true) liveTextColor else labelTextColor)
                label?.setCompoundDrawablesWithIntrinsicBounds(if (currentVideo?.isLive() == true) UiR.drawable.ftv_player_ic_white_circle_live else 0, 0, 0, 0)
                label?.setBackgroundResource(if (currentVideo?.isLive() == true) UiR.drawable.ftv_player_label_live_background else UiR.drawable.ftv_player_label_background)
                // A logo resource id takes priority. The URL is loaded only when the logo has no
                // resource id.
                currentVideo?.logo?.resId?.also { icon?.setImageResource(it) } ?: currentVideo?.logo?.url?.also {
                    // load the logo from its url, fitted and centered inside the icon
                    val request = Picasso.get().load(currentVideo.logo?.url)
                    request.fit()
                    request.centerInside()
                    request.into(icon, null)
                }
            }

            // Joins the label text (left out for replays), the title and the subtitle, separated
            // by spaces. For example, a replay titled "A" with subtitle "B" gives " A B".
            title?.contentDescription = "${label?.takeUnless { isReplay }?.text ?: ""} ${title?.text ?: ""} ${subtitle?.text ?: ""}"

            // Links the highlight view to this seek bar in fullscreen mode.
            seekBar?.apply {
                viewHolder.highlightView?.setSeekbar(this, DisplayMode.Fullscreen)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // The layout is inflated without attaching it to the parent, and the glue wraps it into
        // the description view holder.
        val row = LayoutInflater.from(parent.context).inflate(R.layout.tv_ftv_player_description_presenter_view, parent, false)
        return glue.initDescriptionHolder(row)
    }
}
