/*
 * A layout that inflates the play-again screen into itself and forwards button clicks to
 * onPlayAgainClick, if that is set. onViewDisplayed moves focus to the button.
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.player.tv.R

class TvPlayAgainLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The lookup is lazy, so findViewById first runs inside init, after the layout has been
     * inflated.
     */
    private val playAgainButton by lazy { findViewById<AppCompatButton>(R.id.play_again_button) }
    var onPlayAgainClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_ftv_play_again_layout, this)
        playAgainButton.setOnClickListener { onPlayAgainClick?.invoke() }
    }

    fun onViewDisplayed() {
        playAgainButton.requestFocus()
    }
}
