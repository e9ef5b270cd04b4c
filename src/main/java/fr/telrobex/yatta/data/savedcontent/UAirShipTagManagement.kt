/*
 * Adds or removes a tag derived from a program code on the shared Urban Airship channel, applying
 * each edit at once.
 */
package fr.telrobex.yatta.data.savedcontent

import com.urbanairship.UAirship
import fr.telrobex.yatta.domain.program.utils.ProgramUtils

class UAirShipTagManagement {

    fun addTag(programCode: String?) {
        UAirship.shared().channel.editTags()
            .addTag(ProgramUtils.codeToUrbanAirshipTag(programCode))
            .apply()
    }

    fun removeTag(programCode: String?) {
        UAirship.shared().channel.editTags()
            .removeTag(ProgramUtils.codeToUrbanAirshipTag(programCode))
            .apply()
    }
}
