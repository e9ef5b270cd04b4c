/*
 * Int codes for a request kind, with NONE as -1; values annotated @RequestType are checked by lint
 * against these four.
 */
package fr.telrobex.yatta.presentation.view.common

import androidx.annotation.IntDef

@IntDef(RequestType.NONE,
        RequestType.BOOKMARK,
        RequestType.FAVOURITE,
        RequestType.INTEREST)
annotation class RequestType {
    companion object {
        const val NONE = -1
        const val BOOKMARK = 0
        const val FAVOURITE = 1
        const val INTEREST = 2
    }
}
