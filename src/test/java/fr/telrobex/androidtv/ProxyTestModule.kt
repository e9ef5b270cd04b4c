package fr.telrobex.androidtv

import fr.telrobex.androidtv.presentation.di.modules.core.PLATFORM_QUALIFIER_NAME
import fr.telrobex.androidtv.presentation.di.modules.core.RetrofitProxy
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * What a screen's own Koin module reads from the core modules beside [browseTestModules]: the
 * proxy Retrofit (`getRetrofitProxy()`, here the stand-in server's) and `coreMiscModule`'s
 * platform (`getPlatform()`), so tests load the screen modules as the app does.
 */
val proxyTestModule = module {
    factory(qualifier<RetrofitProxy>()) { get<Retrofit>() }
    factory(named(PLATFORM_QUALIFIER_NAME)) { "androidtv" }
}
