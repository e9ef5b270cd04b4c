package fr.telrobex.yatta.data.internal.receiver

import com.urbanairship.UAirship
import fr.telrobex.yatta.domain.program.utils.ProgramUtils

/**
 * The app's one door to Airship: channel tags (notification topics, favourite programs), push
 * opt-in, the named user and screen tracking. Airship is taken off on first use.
 */
class UAirshipWrapper(private val initializer: UAirshipInitializer) {

    private val airship: UAirship by lazy { initializer.takeOff() }

    /** Takes Airship off at the app's start, so that push and its tracking run from then on. */
    fun start() {
        airship
    }

    fun hasAirshipTag(tag: String): Boolean = tag in airship.channel.tags

    fun updateTag(tag: String, enabled: Boolean) {
        val editor = airship.channel.editTags()
        if (enabled) editor.addTag(tag) else editor.removeTag(tag)
        editor.apply()
    }

    fun addFavoriteTag(programCode: String?) {
        updateTag(ProgramUtils.codeToUrbanAirshipTag(programCode), true)
    }

    fun removeFavoriteTag(programCode: String?) {
        updateTag(ProgramUtils.codeToUrbanAirshipTag(programCode), false)
    }

    fun enablePush() {
        airship.pushManager.userNotificationsEnabled = true
    }

    fun onLogin(publicId: String) {
        airship.namedUser.id = publicId
    }

    fun trackScreen(screen: String) {
        airship.analytics.trackScreen(screen)
    }

    companion object {
        /** The Airship channel of this install; null until Airship has registered one. */
        val channelId: String?
            get() = UAirship.shared().channel.id
    }
}
