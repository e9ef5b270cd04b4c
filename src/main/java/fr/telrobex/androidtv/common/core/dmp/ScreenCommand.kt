/*
 * Contract that each screen command implements to report a DmpModel's screen.
 */
package fr.telrobex.androidtv.common.core.dmp

import fr.telrobex.androidtv.common.data.models.DmpModel

interface ScreenCommand {
    fun execute(dmpModel: DmpModel)
}
