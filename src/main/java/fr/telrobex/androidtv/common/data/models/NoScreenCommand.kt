package fr.telrobex.androidtv.common.data.models

import fr.telrobex.androidtv.common.core.dmp.ScreenCommand

/*
 * A screen command that does nothing.
 */
class NoScreenCommand : ScreenCommand {
    /**
     * Ignores the model, so it can be used wherever a ScreenCommand is required but nothing should
     * happen.
     */
    override fun execute(dmpModel: DmpModel) {}
}
