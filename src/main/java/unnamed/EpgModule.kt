/*
 * Koin definitions that build an EpgRepository over a Retrofit service and an EpgTransformer from
 * injected dependencies. Both are factories, so each injection creates a new instance.
 */
package unnamed

import fr.telrobex.common.data.repositories.event.EpgApiService
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import org.koin.core.module.Module
import org.koin.dsl.module

public val epgServiceModule: Module = module {
    factory<EpgRepository> {
        val retrofit = getRetrofitProxy()
        // Retrofit generates the EpgApiService implementation from the interface's annotations.
        val service: EpgApiService = retrofit.create(EpgApiService::class.java)
        EpgRepositoryImpl(
            service,
            get<JsonSectionTransformer>(),
            getPlatform()
        )
    }
}

public val epgTransformerModule: Module = module {
    factory<EpgTransformer> {
        EpgTransformer(
            get<ResourceProvider>(),
            get<ProxyItemTransformer>(),
            get<DeviceInfo>()
        )
    }
}
