package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.ChannelLogo

/**
 * A 16:9 picture card with its channel logo (written from the View screens' view holders, on the
 * `molecule_vignette_16x9_card` layout).
 */
open class Vignette16x9Card @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundImageView: ThumbnailBackgroundViewMobile
    private val channelLogo: ChannelLogo

    init {
        LayoutInflater.from(context).inflate(R.layout.molecule_vignette_16x9_card, this, true)
        backgroundImageView = findViewById(R.id.backgroundImageView)
        channelLogo = findViewById(R.id.channelLogo)
    }

    /** The picture (its label shown when it cannot load) and the channel logo when it is shown. */
    fun setUpCard(imageUrl: String?, type: ChannelLogo.ChannelType, label: String?, hasHorizontalChannelLabel: Boolean) {
        backgroundImageView.loadImage(imageUrl, label.orEmpty())
        channelLogo.setChannelLogo(type, showLogo = hasHorizontalChannelLabel)
        contentDescription = label
    }
}
