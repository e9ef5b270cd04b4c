/*
 * Binds the application's Context and Resources into the graph, both taken from the application
 * context, so they live as long as the app.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import android.content.res.Resources
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.internal.YattaApplication

@Module
class ApplicationModule(private val application: YattaApplication) {

    @Provides
    internal fun provideContext(): Context {
        return application.applicationContext
    }

    @Provides
    internal fun provideResources(): Resources {
        return application.applicationContext.resources
    }

}
