/*
 * Declaration container that can also return the Java Class it corresponds to.
 */
package unnamed

interface TargetClassProvider : DeclarationContainer {

    fun getJavaClass(): Class<*>
}
