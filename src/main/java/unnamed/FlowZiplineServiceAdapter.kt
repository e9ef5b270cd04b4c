/*
 * Makes FlowZiplineService callable across a Zipline bridge, and acts as both the service adapter
 * and the serializer for that type. descriptors lists the two callable functions, collect then
 * close, with the serializers for their arguments and results. Inbound calls reach a real service
 * through CollectFunction and CloseFunction. createAdapter returns an OutboundAdapter that
 * forwards each method to the CallHandler by index, so those indexes must match the order in
 * descriptors.
 */
package unnamed

internal class FlowZiplineServiceAdapter<TX>(
  serializers: kotlin.collections.List<KSerializer<*>>,
  serialName: String,
) : ServiceAdapter<FlowZiplineService<TX>>(),
  KSerializer<FlowZiplineService<TX>> {
  override val serviceName: String = "FlowZiplineService"

  override val serialName: String = serialName

  override val serializers: kotlin.collections.List<KSerializer<*>> = serializers

  override fun descriptors(serializersModule: SerializersModule): List<ItemState<FlowZiplineService<TX>>> = listOf(
    run {
      // Only the first type-argument serializer is used; it shadows the field and sets the
      // collector adapter's generic name.
      val serializers = listOf(
        serializers[0],
      )
      val inboundAdapterSerializer = FlowZiplineCollectorAdapter<TX>(serializers, renderGenericName("app.cash.zipline.internal.bridge.FlowZiplineCollector", serializers))
      // collect returns Unit, so one Unit serializer covers both the suspend callback's argument
      // and the result.
      val serializer = UnitSerializer
      val argSerializers = listOf<KSerializer<*>>(
        serializer,
      )
      CollectFunction<TX>(
        suspendCallbackSerializer = SuspendCallbackAdapter<Unit>(argSerializers, renderGenericName("app.cash.zipline.internal.bridge.SuspendCallback", argSerializers)),
        resultSerializer = serializer,
        argSerializers = listOf<KSerializer<*>>(
          inboundAdapterSerializer,
        ),
      )
    },
    run {
      CloseFunction<TX>(
        resultSerializer = UnitSerializer,
        argSerializers = listOf<KSerializer<*>>(),
      )
    },
  )

  override fun createAdapter(callHandler: CallHandler): FlowZiplineService<TX> = OutboundAdapter<TX>(callHandler)

  private class OutboundAdapter<TS>(
    private val callHandler: CallHandler,
  ) : FlowZiplineService<TS> {
    override suspend fun collect(collector: FlowZiplineCollector<TS>) {
      val args = arrayOf<Any?>(
        collector,
      )
      // Index 0 is CollectFunction, the first entry in descriptors; the suspending call's result
      // is cast to Unit.
      callHandler.callSuspending(this, 0, args) as Unit
    }

    override fun close() {
      // Index 1 is CloseFunction; unlike collect, this call does not suspend.
      callHandler.call(this, 1) as Unit
    }
  }

  private class CollectFunction<TF>(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>,
    suspendCallbackSerializer: KSerializer<*>,
  ) : ZiplineFunction<FlowZiplineService<TF>>(
    "cdZduhGd",
    "suspend fun collect(app.cash.zipline.internal.bridge.FlowZiplineCollector<T>): kotlin.Unit",
    argSerializers, resultSerializer, suspendCallbackSerializer) {
    /**
     * args follows the order of argSerializers, so args[0] is the collector, cast without a type
     * check.
     */
    override suspend fun invoke(service: FlowZiplineService<TF>, args: List<*>): Any? = service.collect(
      args[0] as FlowZiplineCollector<TF>
    )
  }

  private class CloseFunction<TF>(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>,
  ) : SyncZiplineFunction<FlowZiplineService<TF>>(
    "moYx+T3e",
    "fun close(): kotlin.Unit",
    argSerializers, resultSerializer) {
    override fun invoke(service: FlowZiplineService<TF>, args: List<*>): Any? = service.close(
    )
  }
}
