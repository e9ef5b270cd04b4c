/*
 * Declares a Koin module of singletons for the JSON converter, the call adapter factory, the HTTP
 * client provider and the API client provider, each resolving its dependencies from the others
 * through get; PlatformModule exposes this module.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

private val module: Module =
    module {
        single<ApiJsonConverter> { ApiJsonConverter() }
        single<EitherCallAdapterFactory> { EitherCallAdapterFactory(get<DispatcherProvider>()) }
        single<HttpClientProvider> {
            HttpClientProvider(
                j88.a(this),
                false,
                get<UserAgentProvider>(),
            )
        }
        single<ApiClientProvider> {
            ApiClientProvider(
                httpClientProvider = get<HttpClientProvider>(),
                converterFactory = get<ApiJsonConverter>(),
                adapter = get<EitherCallAdapterFactory>(),
            )
        }
    }

public val PlatformModule: Module
    get() {
        return module
    }
