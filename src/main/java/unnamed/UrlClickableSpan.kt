/*
 * A text span that opens its url with an ACTION_VIEW intent when clicked and can change the link's
 * underline and colour.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

class UrlClickableSpan(
    private val url: String,
    private val underline: Boolean?,
    private val color: Int?
) : ClickableSpan() {
    override fun onClick(view: View) {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        ).let { ContextCompat.startActivity(view.context, it, null) }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // A null underline means no underline, which replaces the underline the superclass turns
        // on.
        ds.isUnderlineText = underline ?: false
        // A null colour keeps the colour the superclass already set.
        ds.color = color ?: ds.color
    }
}
