package fr.telrobex.androidtv.presentation.di.modules.features.cmp

import android.app.Application
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import io.didomi.sdk.Didomi
import org.koin.dsl.module

val didomiModule = module {
    // createdAtStart builds this provider eagerly when Koin starts, so Application and Platform
    // must already resolve.
    single<DidomiProvider>(createdAtStart = true) {
        DefaultDidomiProvider(get<Application>(), get<Platform>())
    }
    // The SDK instance that CmpTrackingListener reads the saved choices from.
    single { Didomi.getInstance() }
}
