/*
 * Supplies the vertical layout to VideoCard and maps each abstract getter to a view id in it, so
 * the shared binding and click logic in VideoCard runs against this layout. Each getter calls
 * findViewById on every use instead of caching the view, and the getters with non-null return
 * types expect their ids in the inflated layout. After the base binding, one extra step makes the
 * download button follow the displayable's isDownloadable flag. This layout has no divider and no
 * state mask.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import com.google.android.material.imageview.ShapeableImageView

import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.EventSquare
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.atom.VideoInformation
import fr.telrobex.yatta.design.atom.VideoProgressBar

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard

class VerticalVideoCard @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet
) : VideoCard(ctx, attrs) {

    /**
     * VideoCard's init calls this before this class's own initialisation runs, so it must return a
     * constant and touch no fields of this class.
     */
    override fun getLayoutId() = R.layout.layout_video_card_vertical

    override fun getProgressBar(): VideoProgressBar? {
        return findViewById(R.id.video_progression_bar)
    }

    override fun getVideoInformation(): VideoInformation {
        return findViewById(R.id.video_information)
    }

    override fun getCsaLogo(): CsaLogo {
        return findViewById(R.id.csa_logo_image)
    }

    override fun getLabelStamp(): LabelStamp {
        return findViewById(R.id.label_stamp)
    }

    override fun getEventIcon(): EventSquare? {
        return findViewById(R.id.event_icon_card)
    }

    override fun getVideoBackgroundImage(): ThumbnailBackgroundViewMobile {
        return findViewById(R.id.video_background_image)
    }

    override fun getMask(): View {
        return findViewById(R.id.video_card_mask)
    }

    override fun getCompletionMask(): View {
        return findViewById(R.id.video_card_completion_mask)
    }

    override fun getPlayIcon(): AppCompatImageView {
        return findViewById(R.id.play_icon_card)
    }

    public override fun getChannelLogo(): ChannelLogo {
        return findViewById(R.id.channel_logo_card)
    }

    override fun getFallBackTextView(): TextView? {
        return findViewById(R.id.csa_fall_back_title)
    }

    /**
     * Download visibility is applied only after the whole base binding, including setupViews, has
     * run.
     */
    override fun setVideoCard(displayable: DisplayableVideoCard) {
        super.setVideoCard(displayable)
        setDownloadable(displayable.isDownloadable)
    }

    /**
     * When the layout has no download_video_icon, the nullable getter returns null and the flag is
     * ignored.
     */
    private fun setDownloadable(isDownloadable: Boolean) {
        getDownloadButton()?.isVisible = isDownloadable
    }

    public override fun getDeleteIcon(): ImageView? {
        return findViewById(R.id.video_card_delete_icon)
    }

    public override fun getOverlayImageView(): ShapeableImageView? {
        return findViewById(R.id.playing_not_available_overlay)
    }

    public override fun getOverlayTextView(): TextView? {
        return findViewById(R.id.playing_not_available_text)
    }

    public override fun getDownloadButton(): DownloadButton? {
        return findViewById(R.id.download_video_icon)
    }

    /**
     * Returning null makes setDividerVisible and the divider colour in setupViews do nothing for
     * this card.
     */
    override fun getDivider(): View? {
        return null
    }

    override fun getStateMask(): View? {
        return null
    }
}
