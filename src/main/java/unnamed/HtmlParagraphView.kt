/*
 * View operations for a paragraph that shows HTML or plain text with an optional image, plus
 * NavigationListener callbacks.
 */
package unnamed

import android.graphics.Bitmap
import android.text.Html

interface HtmlParagraphView : NavigationListener {
    fun setHtmlText(text: String, imageGetter: Html.ImageGetter)
    fun setImage(drawable: DrawableItem, bitmap: Bitmap)
    fun clearImage()
    fun setParagraphText(text: String)
}
