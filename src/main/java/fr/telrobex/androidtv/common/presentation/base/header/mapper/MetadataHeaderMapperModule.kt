/*
 * Registers Koin factory definitions for the metadata header mappers and the page header UI state
 * mappers, so each one is built with its constructor dependencies taken from the Koin graph. The
 * composite mappers depend on the simpler ones declared beside them. The flux mapper takes the
 * event, integral and unitaire mappers, the general header mapper takes all seven metadata
 * mappers, and the page header UI state mapper takes the three page-specific ones. Dependencies
 * are looked up by type only when an instance is requested, so the order of declarations does not
 * matter.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderCollectionUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderProgramUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.header.page.mapper.PageHeaderUnitaireUiStateMapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * With createdAtStart set to false, nothing in this module is built when Koin starts; instances
 * are created only when they are resolved.
 */
val metadataHeaderMapperModule: Module = module(createdAtStart = false) {
    declareDefinitions(this)
}


private fun declareDefinitions(module: Module) {
    // Applying the definitions through with registers each factory on the module passed in.
    with(module) {
        // A factory builds a new instance on every resolution, so consumers never share mapper
        // instances. Each get() resolves one constructor argument by its parameter type. If a type
        // has no definition, resolution fails at runtime the first time this mapper is requested.
        factory { params ->
            MetadataHeaderArticleMapper(
                backgroundItemMapper = get(),
                resourcesProvider = get()
            )
        }

        factory { params ->
            MetadataHeaderCollectionMapper(
                backgroundItemMapper = get(),
                categoryTypeMapper = get(),
                resourcesProvider = get()
            )
        }

        factory { params ->
            MetadataHeaderEventMapper(
                backgroundItemMapper = get(),
                categoryTypeMapper = get(),
                resourcesProvider = get()
            )
        }

        factory { params ->
            MetadataHeaderProgramMapper(
                backgroundItemMapper = get(),
                resourcesProvider = get(),
                categoryTypeMapper = get()
            )
        }

        factory { params ->
            MetadataHeaderIntegralMapper(
                backgroundItemMapper = get(),
                csaMapper = get(),
                categoryTypeMapper = get(),
                resourcesProvider = get()
            )
        }

        factory { params ->
            MetadataHeaderUnitaireMapper(
                backgroundItemMapper = get(),
                csaMapper = get(),
                categoryTypeMapper = get(),
                resourcesProvider = get()
            )
        }

        // The event, integral and unitaire mappers come from the definitions above, so they must
        // stay registered for this mapper to build.
        factory { params ->
            MetadataHeaderFluxMapper(
                eventMapper = get(),
                integralMapper = get(),
                unitaireMapper = get()
            )
        }

        // Every metadata mapper above is a dependency here, including the flux mapper, so each
        // request builds a fresh tree of all of them.
        factory { params ->
            MetadataHeaderMapper(
                articleMapper = get(),
                collectionMapper = get(),
                eventMapper = get(),
                programMapper = get(),
                integralMapper = get(),
                unitaireMapper = get(),
                fluxMapper = get()
            )
        }

        factory { params ->
            PageHeaderUnitaireUiStateMapper(
                headerMapper = get(),
                categoryMapper = get(),
                resourcesProvider = get(),
                backgroundItemMapper = get()
            )
        }

        factory { params ->
            PageHeaderCollectionUiStateMapper(
                backgroundItemMapper = get(),
                metadataHeaderCollectionMapper = get(),
                categoryTypeMapper = get()
            )
        }

        factory { params ->
            PageHeaderProgramUiStateMapper(
                backgroundItemMapper = get(),
                headerMapper = get(),
                resourcesProvider = get(),
                categoryTypeMapper = get()
            )
        }

        // This sits at the top of the page header chain. Requesting it also builds the unitaire,
        // collection and program page header mappers.
        factory { params ->
            PageHeaderUiStateMapper(
                headerMapper = get(),
                pageHeaderUnitaireUiStateMapper = get(),
                pageHeaderCollectionUiStateMapper = get(),
                pageHeaderProgramUiStateMapper = get(),
                categoryTypeMapper = get(),
                resourcesProvider = get()
            )
        }
    }
}
