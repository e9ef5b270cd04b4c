/*
 * Enumerates the fixed cases of the login-required dialog. Each case supplies a title string
 * resource, an optional subtitle resource and the tracking key for the feature that asked for
 * login. Callers pick a case object and read these three properties. The sealed hierarchy keeps
 * the set closed, so a when over it can be exhaustive.
 */
package fr.telrobex.androidtv.login.domain

import fr.telrobex.androidtv.R
import fr.telrobex.tracking.models.AdditionalPropertiesKeys

sealed class LoginRequiredArguments(
    open val title: Int,
    open val subtitle: Int? = null,
    open val feature: AdditionalPropertiesKeys,
) {

    sealed class LikeDislike(
        override val title: Int,
        override val subtitle: Int?,
        override val feature: AdditionalPropertiesKeys,
    ) : LoginRequiredArguments(title, subtitle, feature) {

        /**
         * Shares its tracking key with Bookmark.Program, so the feature key alone cannot tell
         * these two cases apart.
         */
        data object Program : LikeDislike(
            R.string.dialog_login_require_message_program_title,
            null,
            AdditionalPropertiesKeys.LOGIN_POPUP_LIST_PROGRAM,
        )

        data object Video : LikeDislike(
            R.string.dialog_login_require_message_video_title_,
            null,
            AdditionalPropertiesKeys.LOGIN_POPUP_LIST_VIDEO,
        )
    }

    /**
     * Subtitle always takes the null default here, and both cases show the same title.
     */
    sealed class Bookmark(
        override val title: Int,
        override val feature: AdditionalPropertiesKeys,
    ) : LoginRequiredArguments(title, feature = feature) {

        data object Program : Bookmark(
            R.string.dialog_login_require_message,
            AdditionalPropertiesKeys.LOGIN_POPUP_LIST_PROGRAM,
        )

        data object Video : Bookmark(
            R.string.dialog_login_require_message,
            AdditionalPropertiesKeys.LOGIN_POPUP_LIST_VIDEO,
        )
    }

    data object Player : LoginRequiredArguments(
        R.string.login_require_pop_up_title_player,
        feature = AdditionalPropertiesKeys.PLAYER_LOGIN_MESSAGE,
    )
}
