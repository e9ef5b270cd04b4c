/*
 * Interface whose default createDefault returns a newly constructed, empty
 * RadioAccessibilityContent.
 */
package unnamed

import fr.telrobex.login.app.design.molecule.accessibility.radiobuttons.RadioAccessibilityContent

interface DefaultProvider {
    fun createDefault(): RadioAccessibilityContent = RadioAccessibilityContent()
}
