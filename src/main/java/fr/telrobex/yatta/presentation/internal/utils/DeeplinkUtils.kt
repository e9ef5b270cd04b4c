package fr.telrobex.yatta.presentation.internal.utils

import fr.telrobex.yatta.presentation.internal.Deeplinks

object DeeplinkUtils {

    fun transformToDeeplink(type: String?): Deeplinks? {
        // Null or blank input returns null without scanning. Otherwise the first enum value whose
        // path matches exactly is returned, or null if none does.
        if (type.isNullOrBlank()) return null
        return findDeeplink(type)
    }

    private fun findDeeplink(type: String): Deeplinks? {
        return Deeplinks.values().find {
            it.path == type
        }
    }

}
