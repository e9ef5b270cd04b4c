/*
 * Registers a single ContextService built from the Context that Koin already provides.
 */
package unnamed

import android.content.Context
import org.koin.dsl.module

val ContextModule = module {
    single<ContextService> { ContextService(get<Context>()) }
}
