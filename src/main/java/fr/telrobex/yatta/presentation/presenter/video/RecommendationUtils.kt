/*
 * Fills the ":userId" placeholder in a link with an identifier taken from the user.
 */
package fr.telrobex.yatta.presentation.presenter.video

import fr.telrobex.yatta.domain.user.User

fun getUrl(link: String, user: User?): String {
    return link.replace(":userId", getNotEmptyId(user))
}

fun getNotEmptyId(user: User?): String {
    // An empty public id falls back to the advertising id; a null user, or both ids empty, yields
    // "id".
    return user?.publicId?.takeIf { it.isNotEmpty() }
        ?: user?.advertisingId?.takeIf { it.isNotEmpty() }
        ?: "id"
}
