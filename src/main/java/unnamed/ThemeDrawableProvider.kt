/*
 * By default, supplies a rectangle with rounded corners and a transparent fill for themed forms.
 * It is outlined in the theme's hint color, and its stroke width and corner radius come from
 * dimension resources.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme

interface ThemeDrawableProvider {
    fun getDrawable(theme: UbInternalTheme, context: Context): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setStroke(context.resources.getDimensionPixelSize(R.dimen.stroke_width), theme.colors.hint)
            cornerRadius = context.resources.getDimensionPixelSize(R.dimen.corner_radius).toFloat()
            // Only the outline shows, because the fill is transparent.
            setColor(Color.TRANSPARENT)
        }
    }
}
