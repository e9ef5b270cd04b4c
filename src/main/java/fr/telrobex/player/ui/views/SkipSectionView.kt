/*
 * A text view that carries the skip section it stands for, plus its type and two display flags. It
 * holds state only: nothing here draws or acts on the flags, so callers read and update them.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import fr.telrobex.player.webservice.model.gateway.SkipSection

class SkipSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Setting a new section resets the dismissible and alreadyShown flags
    var skipSection: SkipSection? = null
        set(value) {
            field = value
            dismissible = false
            alreadyShown = false
        }
    /**
     * The setter does not reset this, so it keeps its value when skipSection changes.
     */
    var type: SkipSectionType? = null
    var dismissible: Boolean = false
    var alreadyShown: Boolean = false
}
