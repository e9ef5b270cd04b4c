/*
 * Hosts one side of a Zipline bridge: it stores named inbound services, builds outbound service
 * proxies, and answers calls on inboundChannel. Each incoming call is decoded through its
 * CallHandler and dispatched to the named service. One Json instance, with contextual serializers
 * for references, throwables, longs and flows, backs every service binding, and bindings are
 * cached by adapter serial name. A current EventSource scope is mutable state that withScope swaps
 * temporarily.
 */
package unnamed

import app.cash.zipline.internal.bridge.CallChannel

class ZiplineServiceHost(
  private val scope: CoroutineScope,
  private val userSerializersModule: SerializersModule,
  private val eventListener: ServiceEventListener,
  private val outboundChannel: CallChannel,
  private val oppositeProvider: () -> ZiplineApi,
) : ZiplineApi {

  private val services = mutableMapOf<String, InboundService<*>>()
  private val pendingCalls = mutableSetOf<Continuation2<*>>()

  private var nextId = 1

  private var currentScope: EventSource? = null

  /**
   * Encodes defaults and explicit nulls, and ignores unknown keys on decode, so either side may
   * add fields without breaking the other.
   */
  private val json = Json {
    prettyPrint = true
    explicitNulls = true
    ignoreUnknownKeys = true
    encodeDefaults = true

    val moduleBuilder = SerializersModuleBuilder()
    // The reference serializer is given this host so that pass-by-reference values can be tied to
    // it.
    moduleBuilder.contextual(Reference2::class, PassByReferenceSerializer(this@ZiplineServiceHost))
    moduleBuilder.contextual(Throwable::class, ThrowableSerializer)

    moduleBuilder.contextual(Long::class, LongSerializer)

    moduleBuilder.genericToService(Flow::class, fun(serializers: List<KSerializer<*>>): KSerializer<*> {
      val zipline = FlowZiplineService<Any?>(
        serializers,
        renderGenericName("app.cash.zipline.internal.bridge.FlowZiplineService", serializers),
      )
      return FlowSerializer(zipline)
    })

    moduleBuilder.genericToService(StateFlow::class, fun(serializers: List<KSerializer<*>>): KSerializer<*> {
      val zipline = StateFlowZiplineSerializer<Any?>(
        serializers,
        renderGenericName("app.cash.zipline.internal.bridge.StateFlowZiplineService", serializers),
      )

      return StateFlowSerializer(zipline)
    })

    moduleBuilder.include(userSerializersModule)

    serializersModule = moduleBuilder.build()
  }

  private val callHandler = CallHandler(this)

  /**
   * A fresh EventSource is created for each call that omits one, so in that case the handler is
   * added to a scope no caller holds.
   */
  fun <T : ClosableResource> createService(
    name: String,
    scope: EventSource = EventSource(),
    adapter: ServiceAdapter<T>
  ): T {
    onBeforeCreateService()
    val binding = getOrCreateAdapter(adapter)
    val serviceRequest = OutboundServiceHandler(binding, name, this, adapter, scope)

    val service = serviceRequest.outboundService()
    // Only services that are neither unscoped nor cancellable are added to the scope.
    when(service) {
      is UnscopedService -> {
      }
      is Cancellable -> {
      }
      else -> {
        scope.add(serviceRequest)
      }
    }

    eventListener.onServiceReplaced(name, service)
    onServiceCreated(this, name, serviceRequest, service)
    return service
  }

  private fun <T: ClosableResource> getOrCreateAdapter(adapter: ServiceAdapter<T>): ServiceBinding<T> =
    adapterCache.getOrPut(adapter.serialName) {
      ServiceBinding(adapter.serialName, adapter.serializers(json.serializersModule))
    } as ServiceBinding<T>

  /** Service bindings cached by the adapter's serial name. */
  private val adapterCache = mutableMapOf<String, ServiceBinding<*>>()

  public fun <T : ClosableResource> registerService(
    name: String,
    service: T,
    adapter: ServiceAdapter<T>
  ) {
    // The listener hears of the service before it is stored, and an existing entry under the same
    // name is overwritten.
    eventListener.onServiceAdded(name, service)
    val binding = getOrCreateAdapter(adapter)
    services[name] = InboundService(binding, service, this)
  }

  public fun removeService(name: String): InboundService<*>? {
    return services.remove(name)
  }

  public fun nextInstanceName(): String {
    // The counter starts at 1, so successive calls yield the prefix followed by 1, then 2, and so
    // on.
    val result = instanceNamePrefix() + nextId
    nextId += 1
    return result
  }

  public fun getCallHandler(): CallHandler = callHandler

  public fun getEventListener(): ServiceEventListener = eventListener

  public fun getInboundChannel(): CallChannel {
    return inboundChannel
  }

  private val inboundChannel = object : CallChannel {
    override fun call(callJson: String): String {
      val call = getCallHandler().decodeCall(callJson)

      // Both !! assertions throw NullPointerException: here if decodeCall resolved no service, and
      // below if the handler has no last inbound call.
      val service = call.inboundService!!

      val sink = getCallHandler().lastInboundCall()!!

      // A suspend callback in the decoded call selects the suspending path; otherwise the result
      // is returned synchronously.
      if (call.suspendCallback != null) {
        return service.callSuspending(call, sink, call.suspendCallback)
      } else {
        return service.call(call, sink)
      }
    }

    override fun disconnect(instanceName: String): Boolean {
      return removeService(instanceName) != null
    }
  }

  // ZiplineApi.

  override fun serviceNames(): Set<String> {
    return services.keys.toSet()
  }

  override fun serviceType(name: String): ServiceType? {
    val binding = services[name]?.binding
    return if (binding != null) ServiceType(binding) else null
  }

  /**
   * Exposes the live map, so changes made through it bypass the listener callbacks in
   * registerService.
   */
  public fun getServices(): MutableMap<String, InboundService<*>> = services

  public fun getPendingCalls(): MutableSet<Continuation2<*>> = pendingCalls

  public fun getJson(): Json = json

  public fun getOpposite(): ZiplineApi {
    return oppositeProvider()
  }

  /**
   * Each hook throws NullPointerException unless overridden. createService calls onServiceReplaced
   * and registerService calls onServiceAdded, so a listener passed in must override those two.
   */
  public open class ServiceEventListener {
    public open fun onServiceAdded(name: String, service: ClosableResource) {
      throw NullPointerException()
    }

    public open fun onServiceReplaced(name: String, service: ClosableResource) {
      throw NullPointerException()
    }

    public open fun onServiceRemoved(name: String) {
      throw NullPointerException()
    }

    public open fun onCallStarted(call: ServiceCall): Any? {
      throw NullPointerException()
    }

    public open fun onCallFinished(
      call: ServiceCall,
      result: CallResult,
      startValue: Any?,
    ) {
      throw NullPointerException()
    }
  }

  public fun getOutboundChannel(): CallChannel = outboundChannel

  public fun getScope(): CoroutineScope = scope

  public fun <T> withScope(scope: EventSource, block: () -> T): T {
    val oldScope = currentScope
    currentScope = scope
    try {
      return block()
    } finally {
      currentScope = oldScope
    }
  }

  public fun setCurrentScope(scope: EventSource?) {
    currentScope = scope
  }

  public fun getCurrentScope(): EventSource? = currentScope
}
