/*
 * Supplies a module definition whose factory lambda builds a CallFactoryNetworkClient from a new
 * HttpClient configuration.
 */
package unnamed

private fun defaultModule(): NetworkClient {
    val configuration: HttpClientConfig = HttpClient()
    return configuration.buildModule()
}

internal fun HttpClientConfig.buildModule(): NetworkClient {
    return CallFactoryNetworkClient(this)
}

fun moduleDefinition(): ModuleDefinition = ModuleDefinition({ defaultModule() })
