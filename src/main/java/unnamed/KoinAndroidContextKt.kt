/*
 * Registers the given Android Context in Koin through a newly loaded module, logs this first at
 * INFO level, and returns the same KoinApplication for chaining.
 */
package unnamed

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.bind
import org.koin.dsl.module

fun KoinApplication.declareAndroidContext(androidContext: Context): KoinApplication {
    if (koin.logger.isAt(Level.INFO)) {
        koin.logger.info("[init] declare Android Context")
    }
    // An Application is bound as both Application and Context, so both types resolve to the same
    // instance. Any other context resolves only as Context.
    if (androidContext is Application) {
        // An Application is also made available as a plain Context
        koin.loadModules(
            listOf(module {
                single<Application> { androidContext } bind Context::class
            })
        )
    } else {
        koin.loadModules(
            listOf(module {
                single<Context> { androidContext }
            })
        )
    }
    return this
}
