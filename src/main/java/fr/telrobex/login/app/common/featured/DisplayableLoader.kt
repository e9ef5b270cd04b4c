/*
 * Lets an implementer show or hide a progress indicator on its OkButton.
 */
package fr.telrobex.login.app.common.featured

import fr.telrobex.login.app.view.components.OkButton

interface DisplayableLoader {
    val okButton: OkButton

    fun makeLoaderAppear() = okButton.showProgress()

    fun makeLoaderDisappear() = okButton.hideProgress()
}
