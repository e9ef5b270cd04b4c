/*
 * A settings entry: string-resource title, drawable icon, and an action callback.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Setting(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val action: () -> Unit
)
