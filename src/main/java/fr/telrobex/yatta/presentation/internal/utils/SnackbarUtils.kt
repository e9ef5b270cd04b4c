/*
 * Builds YattaSnackBar instances preset as error or success messages. Each public factory fills a
 * SnackBarConf with its own icon and the localized action text. createSnackBar then applies every
 * field of that conf through the bar's chained setters. The bar is returned without being shown.
 */
package fr.telrobex.yatta.presentation.internal.utils

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.Button

object SnackbarUtils {

    /**
     * The defaults give a dark background, white text, an info icon, an empty action text that
     * hides the action button, and a listener that does nothing. The duration, 3000 by default,
     * goes straight to setDuration.
     */
    data class SnackBarConf(
        val duration: Int = 3000, @ColorRes val backgroundColorId: Int = R.color.ebony_clay,
        @ColorRes val textColorId: Int = android.R.color.white,
        @DrawableRes val iconId: Int = R.drawable.ic_bulle_info_20dp, val actionText: String = "",
        val actionListener: View.OnClickListener = View.OnClickListener { },
        val actionButtonType: Button.ButtonType = Button.ButtonType.SECONDARY_DEFAULT_DARK,
        val actionButtonSize: Button.ButtonSize = Button.ButtonSize.MEDIUM
    )

	@JvmStatic
	fun createErrorSnackBar(view: View?, message: String, duration: Int = 3000): YattaSnackBar {
        val snackBarConf = SnackBarConf(
            duration, iconId = R.drawable.ic_bulle_cross_20dp,
            actionText = view?.resources?.getString(R.string.snackbar_action_text) ?: ""
        )
        return createSnackBar(view, message, snackBarConf)
    }

    @JvmStatic
    fun createSuccessSnackBar(view: View?, message: String, duration: Int = 3000): YattaSnackBar {
        val snackBarConf = SnackBarConf(
            duration, iconId = R.drawable.ic_bulle_check_20dp,
            actionText = view?.resources?.getString(R.string.snackbar_action_text) ?: ""
        )
        return createSnackBar(view, message, snackBarConf)
    }

    /**
     * The lint suppression covers passing a raw millisecond duration, such as 3000, where the
     * library expects its LENGTH constants.
     */
    @JvmStatic
    @SuppressLint("WrongConstant")
    private fun createSnackBar(view: View?, message: String, conf: SnackBarConf): YattaSnackBar {
        val bar = YattaSnackBar.make(view, conf.duration)
        bar.setMessage(message)
            .setMessageColor(conf.textColorId)
            .setMessageTypeface(0)
            .setMessageIconLeft(conf.iconId)
            .setActionText(conf.actionText)
            .setActionBackgroundAndTextColor(conf.actionButtonType, conf.actionButtonSize)
            .setActionTypeface(0)
            .setActionListener(conf.actionListener)
            .setBackgroundColor(conf.backgroundColorId)
        return bar
    }

}
