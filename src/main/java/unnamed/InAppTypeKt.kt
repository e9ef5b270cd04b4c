/*
 * Tells whether an in-app message has type IN_APP_MESSAGE rather than ACTIONS.
 */
package unnamed

fun InAppMessage.isInAppMessage() = when (type) {
    InAppMessage.Type.IN_APP_MESSAGE -> true
    InAppMessage.Type.ACTIONS -> false
}
