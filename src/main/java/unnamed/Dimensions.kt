package unnamed

import android.content.Context
import android.util.TypedValue

/** Density conversions of the View cards (written from `MetaFlowAndroidView`). */
object Dimensions {
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
