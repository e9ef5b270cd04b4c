/*
 * The default returns content with both choices null, so implementers override it only when they
 * need labels.
 */
package fr.telrobex.login.app.design.molecule.accessibility.radiobuttons

interface AccessibilityContentProvider {
    fun providesContentForRadios(): RadioAccessibilityContent {
        return RadioAccessibilityContent()
    }
}
