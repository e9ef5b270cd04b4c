/*
 * Holds the ordered set of licence entries shown by LicencesContainer. Each entry pairs a title
 * string id and a body string id from the module's R class.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.licences

import fr.telrobex.yatta.design.mobile.R
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * As an object, the list is built once on first access and shared by every caller. Entry order
 * here sets card order on screen. persistentListOf yields an immutable list, so entries cannot be
 * added or removed at run time.
 */
object LicencesProvider {
    /**
     * List of opensource licences and libs used in the app.
     */
    val licences: PersistentList<Licence> = persistentListOf(
        Licence(
            R.string.settings_licences_android_title,
            R.string.settings_licences_android_body
        ),
        Licence(
            R.string.settings_licences_android_support_title,
            R.string.settings_licences_android_support_body
        ),
        Licence(
            R.string.settings_licences_exoplayer_title,
            R.string.settings_licences_exoplayer_body
        ),
        Licence(
            R.string.settings_licences_Glide_title,
            R.string.settings_licences_Glide_body
        ),
        Licence(
            R.string.settings_licences_lottie_title,
            R.string.settings_licences_lottie_body
        ),
        Licence(
            R.string.settings_licences_okhttp_title,
            R.string.settings_licences_okhttp_body
        ),
        Licence(
            R.string.settings_licences_retrofit_title,
            R.string.settings_licences_retrofit_body
        ),
    )
}
