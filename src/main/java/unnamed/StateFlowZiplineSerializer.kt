/*
 * Bridges StateFlowZiplineService across Zipline by describing its three members as functions and
 * building a proxy that forwards calls through a CallHandler. The proxy calls functions by index,
 * so the order of the list returned by getFunctions must match: 0 collect, 1 close, 2 value. The
 * first entry of serializers serves as the element type's serializer for both the collector's
 * arguments and the value result. Unit is the result of collect and close, and also what collect's
 * suspend callback carries.
 */
package unnamed

internal class StateFlowZiplineSerializer<TX>(
    override val serializers: List<KSerializer<*>>,
    override val serialName: String,
) : ServiceAdapter<StateFlowZiplineService<TX>>(), KSerializer<StateFlowZiplineService<TX>> {
    override val serviceName = "StateFlowZiplineService"

    @Suppress("UNCHECKED_CAST")
    override fun getFunctions(
        serializersModule: SerializersModule,
    ): List<ZiplineFunction<StateFlowZiplineService<TX>>> {
        // Only the first serializer is read, so the list must hold at least one entry.
        val `arg$serializer$0` = serializers[0]

        val collectorArgSerializers = listOf(
            `arg$serializer$0`,
        )

        // Its name is rendered from the collector type plus the element serializer, so it differs
        // per element type.
        val collectorSerializer = FlowZiplineCollectorSerializer<TX>(
            collectorArgSerializers,
            renderGenericName("app.cash.zipline.internal.bridge.FlowZiplineCollector", collectorArgSerializers),
        )

        val `result$serializer` = UnitSerializer

        val callbackArgSerializers = listOf(
            `result$serializer`,
        )

        // Carries the Unit result of the suspending collect call back to the caller.
        val suspendCallbackSerializer = SuspendCallbackSerializer(
            callbackArgSerializers,
            renderGenericName("app.cash.zipline.internal.bridge.SuspendCallback", callbackArgSerializers),
        )

        // Position in this list is the index the Adapter passes to callHandler; reordering would
        // route calls to the wrong member.
        return listOf(
            CollectFunction<TX>(
                argSerializers = listOf(
                    collectorSerializer,
                ),
                resultSerializer = `result$serializer`,
                suspendCallbackSerializer = suspendCallbackSerializer,
            ),
            CloseFunction(
                argSerializers = listOf(),
                resultSerializer = `result$serializer`,
            ),
            GetValueFunction(
                argSerializers = listOf(),
                resultSerializer = `arg$serializer$0`,
            ),
        )
    }

    /**
     * Outbound side: each member of the returned service turns into a call handled by callHandler.
     */
    override fun createService(callHandler: CallHandler): StateFlowZiplineService<TX> = Adapter(
        callHandler = callHandler,
    )

    private class Adapter<TS>(
        private val callHandler: CallHandler,
    ) : StateFlowZiplineService<TS> {
        override suspend fun collect(collector: FlowZiplineCollector<TS>) {
            // Index 0 is the collect function; the call suspends until the remote side returns.
            callHandler.callSuspend(this, 0, arrayOf<Any?>(collector)) as Unit
        }

        override fun close() {
            callHandler.call(this, 1) as Unit
        }

        override val value: TS
            get() {
                // Index 2 is the value getter; the result is cast unchecked to the element type.
                return callHandler.call(this, 2) as TS
            }
    }

    private class CollectFunction<TF>(
        argSerializers: List<KSerializer<*>>,
        resultSerializer: KSerializer<*>,
        suspendCallbackSerializer: KSerializer<*>,
    ) : SuspendZiplineFunction<StateFlowZiplineService<TF>>(
        name = "cdZduhGd",
        signature = "suspend fun collect(app.cash.zipline.internal.bridge.FlowZiplineCollector<T>): kotlin.Unit",
        argSerializers = argSerializers,
        resultSerializer = resultSerializer,
        suspendCallbackSerializer = suspendCallbackSerializer,
    ) {
        /**
         * Inbound side: args hold the decoded collector as their only entry.
         */
        override suspend fun callService(service: StateFlowZiplineService<TF>, args: List<*>): Any? {
            val collector = args[0] as FlowZiplineCollector<TF>

            service.collect(
                collector = collector,
            )
            // Unit is returned explicitly so the Unit result serializer has a value to encode.
            return Unit
        }
    }

    private class CloseFunction<TF>(
        argSerializers: List<KSerializer<*>>,
        resultSerializer: KSerializer<*>,
    ) : SimpleZiplineFunction<StateFlowZiplineService<TF>>(
        name = "moYx+T3e",
        signature = "fun close(): kotlin.Unit",
        argSerializers = argSerializers,
        resultSerializer = resultSerializer,
    ) {
        /**
         * Takes no arguments, so args is ignored.
         */
        override fun callService(service: StateFlowZiplineService<TF>, args: List<*>): Any? {
            service.close()
            return Unit
        }
    }

    private class GetValueFunction<TF>(
        argSerializers: List<KSerializer<*>>,
        resultSerializer: KSerializer<*>,
    ) : SimpleZiplineFunction<StateFlowZiplineService<TF>>(
        name = "+2qMKzhx",
        signature = "val value: T",
        argSerializers = argSerializers,
        resultSerializer = resultSerializer,
    ) {
        override fun callService(service: StateFlowZiplineService<TF>, args: List<*>): Any? {
            // The value is encoded with the element serializer given as this function's result
            // serializer.
            return service.value
        }
    }
}
