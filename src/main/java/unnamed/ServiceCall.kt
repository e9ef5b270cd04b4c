/*
 * Holds one call to a named service: its function, arguments, optional serializers, inbound
 * service and callback.
 */
package unnamed

class ServiceCall(
    val serviceName: String,
    val argsListSerializer: ArgSerializerList? = null,
    val suspendCallbackSerializer: iq6<*>? = null,
    val inboundService: yw5<*>? = null,
    val function: ItemState<*>,
    val suspendCallback: upc<Any>? = null,
    val args: List<*>
){
    /**
     * Prints only the service name, function label and arguments.
     */
    override fun toString(): String {
        return "Call(receiver=$serviceName, function=${function.label}, args=$args)"
    }
}
