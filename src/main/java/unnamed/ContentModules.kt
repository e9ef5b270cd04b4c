/*
 * Builds the Koin wiring for content loading. Two ContentService factories, told apart by primary
 * and secondary qualifiers, are wrapped in small modules. These are then combined with
 * ContentDependencies under one root module, which getAllModules returns. Both factories build
 * their service from an API client, the JsonSectionTransformer resolved from Koin, and a base URL.
 */
package unnamed

import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ContentModules {

    /**
     * The declaration order matters because each define function reads properties declared above
     * it. For example, dependentModule includes secondaryModule, and rootModule includes the three
     * before it. Moving a property below its user would make includes receive a value that is
     * still uninitialized.
     */
    private val sharedModule: Module = defineSharedModule()
    private val secondaryModule: Module = defineSecondaryModule()
    private val dependentModule: Module = defineDependentModule()
    private val primaryModule: Module = definePrimaryModule()
    private val aggregateModule: Module = defineAggregateModule()
    private val rootModule: Module = defineRootModule()

    private fun defineSharedModule() = module {
        includes(ContentDependencies.module())
    }

    private fun defineSecondaryModule() = module {
        // Because this is a factory, each resolution under this qualifier builds a new
        // SecondaryContentService with a newly created ContentPageApiService.
        factory<ContentService>(named<SecondaryContentQualifier>()) {
            val apiService = apiClient().create(ContentPageApiService::class.java)
            SecondaryContentService(
                apiService,
                get<JsonSectionTransformer>(),
                baseUrl()
            )
        }
    }

    private fun defineDependentModule() = module {
        includes(secondaryModule)
    }

    private fun definePrimaryModule() = module {
        // Same construction as the secondary factory, but registered under the primary qualifier,
        // so both can be bound to ContentService at once.
        factory<ContentService>(named<PrimaryContentQualifier>()) {
            val apiService = apiClient().create(ContentPageApiService::class.java)
            PrimaryContentService(
                apiService,
                get<JsonSectionTransformer>(),
                baseUrl()
            )
        }
    }

    private fun defineAggregateModule() = module {
        includes(primaryModule)
    }

    private fun defineRootModule() = module {
        includes(aggregateModule, dependentModule, sharedModule)
    }

    /**
     * Returns the same root module instance on every call. That module includes the primary,
     * secondary and shared definitions.
     */
    fun getAllModules(): Module = rootModule
}
