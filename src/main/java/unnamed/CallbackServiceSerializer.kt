/*
 * Wires a Cancellable to a CallHandler. createStub returns a proxy whose cancel and close pass a
 * method id to the handler. On the receiving side, methods lists the ServiceMethod entries that
 * run the matching member on a real Cancellable. Both calls take no arguments and return Unit,
 * serialized with UnitSerializer.
 */
package unnamed

class CallbackServiceSerializer(
    override val serializers: List<KSerializer<*>>,
    override val serialName: String,
) : ServiceSerializer<Cancellable>(),
    KSerializer<Cancellable> {

    override val serviceName: String = "CancelCallback"

    override fun methods(serializersModule: SerializersModule): List<ItemState<Cancellable>> {
        val outParam = UnitSerializer
        // List positions match the ids the stub sends: CancelMethod is at 0 and CloseMethod at 1,
        // so reordering here needs the same change in ServiceStub.
        return listOf(
            CancelMethod(
                argSerializers = listOf(),
                resultSerializer = outParam,
            ),
            CloseMethod(
                argSerializers = listOf(),
                resultSerializer = outParam,
            ),
        )
    }

    override fun createStub(callHandler: CallHandler): Cancellable {
        return ServiceStub(callHandler)
    }

    private class ServiceStub(
        private val callHandler: CallHandler,
    ) : Cancellable {

        override fun cancel() {
            val methodId = 0
            // The handler's result is cast to Unit, so any other return value fails with a
            // ClassCastException.
            callHandler.call(this, methodId) as Unit
        }

        override fun close() {
            val methodId = 1
            callHandler.call(this, methodId) as Unit
        }
    }

    private class CancelMethod(
        argSerializers: List<KSerializer<*>>,
        resultSerializer: KSerializer<*>,
    ) : ServiceMethod<Cancellable>(
        "EhTc1FUm",
        "fun cancel(): kotlin.Unit",
        argSerializers,
        resultSerializer,
    ) {

        override fun invoke(service: Cancellable, args: List<*>): Any {
            service.cancel()
            return Unit
        }
    }

    private class CloseMethod(
        argSerializers: List<KSerializer<*>>,
        resultSerializer: KSerializer<*>,
    ) : ServiceMethod<Cancellable>(
        "moYx+T3e",
        "fun close(): kotlin.Unit",
        argSerializers,
        resultSerializer,
    ) {

        override fun invoke(service: Cancellable, args: List<*>): Any {
            service.close()
            return Unit
        }
    }
}
