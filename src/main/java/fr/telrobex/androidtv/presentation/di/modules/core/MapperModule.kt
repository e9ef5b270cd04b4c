/*
 * Registers mapper and transformer classes in a Koin dependency graph so that other code can
 * obtain them by type. Every entry is a factory, so each lookup builds a new instance instead of
 * sharing one. Constructor arguments come from get(), which Koin resolves by parameter type at
 * creation time, so each such type must be defined here or in another loaded module, or resolution
 * fails at runtime. The included modules are merged in, so loading this one loads their
 * definitions too.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.article.data.ArticleTransformer
import fr.telrobex.androidtv.category.presentation.BackgroundForLogoTransformer
import fr.telrobex.androidtv.common.core.PianoTransformer
import fr.telrobex.androidtv.common.data.JsonContentWithCollectionTransformer
import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.androidtv.common.presentation.base.header.mapper.metadataHeaderMapperModule
import fr.telrobex.androidtv.common.presentation.base.mapper.carouselMapperModule
import fr.telrobex.androidtv.common.presentation.base.mapper.VideoProgressMapper
import fr.telrobex.androidtv.live.presentation.LiveSortByEvent
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.androidtv.player.domain.mappers.RecommendationMapper
import fr.telrobex.androidtv.player.domain.mappers.ResumableVideoMapper
import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.transformers.JsonTabTransformer
import fr.telrobex.common.data.transformers.MetaTransformer
import fr.telrobex.common.data.transformers.ProgramPageTransformer
import org.koin.dsl.module

val mapperModule = module {

    // Loading mapperModule also loads these two modules, so they need not be listed separately
    // where Koin starts.
    includes(
        carouselMapperModule,
        metadataHeaderMapperModule
    )

    factory {
        PlaylistProgressMapper()
    }

    factory {
        // The get() resolves the constructor's parameter by its declared type when this factory
        // runs, not when the module loads.
        VideoProgressMapper(
            get()
        )
    }

    factory {
        JsonPlaylistTypeTransformer()
    }
    factory {
        JsonImageTransformer()
    }
    factory {
        JsonPlaylistEditorializedChecker()
    }
    factory {
        JsonItemTypeMapper()
    }
    factory {
        // The four get() calls resolve each parameter by its own type, and each dependency defined
        // as a factory is also built fresh for this instance.
        JsonSectionTransformer(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        ItemTransformer(
            get(),
            get()
        )
    }
    factory {
        // A missing definition for any of these four parameter types only fails when a
        // JsonPageTransformer is first requested.
        JsonPageTransformer(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        JsonContentWithCollectionTransformer()
    }


    factory {
        AndroidTvItemTransformer()
    }

    factory {
        LiveSortByEvent(get())
    }

    factory {
        PianoTransformer()
    }

    factory {
        BackgroundForLogoTransformer()
    }

    factory {
        AndroidTvItemMapper(get())
    }

    factory {
        RecommendationMapper(
            get(),
            get()
        )
    }

    factory {
        ResumableVideoMapper()
    }


    // The explicit type argument binds this definition under MetaTransformer, the same type that
    // is built, so lookups match as with the untyped form.
    factory<MetaTransformer> {
        MetaTransformer()
    }

    factory<JsonTabTransformer> { JsonTabTransformer() }

    factory<JsonActionTransformer> { JsonActionTransformer() }
    factory<ProgramPageTransformer> {
        // Each of the three get() calls resolves one constructor parameter by type.
        ProgramPageTransformer(
            get(),
            get(),
            get()
        )
    }
    factory<ArticleTransformer> {
        ArticleTransformer(
            get()
        )
    }
}
