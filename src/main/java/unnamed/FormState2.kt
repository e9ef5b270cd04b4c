/*
 * Mutable form holder; enabled starts false and every text starts null.
 */
package unnamed

class FormState2 {
    var text: String? = null
    var enabled: Boolean = false
    var title: String? = null
    var subtitle: String? = null
    var hint: String? = null
}
