package fr.telrobex.player.xp

import android.content.Context
import android.util.AttributeSet
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.FtvPlayerView

open class XpFtvPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FtvPlayerView(context, attrs, defStyleAttr) {

    /**
     * Every view of this class hosts an XpFtvPlayerImpl; the class is open, so subclasses may
     * override again.
     */
    override fun instantiateFtvPlayer(): FtvPlayer = XpFtvPlayerImpl(context, false)
}
