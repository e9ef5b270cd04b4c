/*
 * Declares a Koin module that tells the dependency container how to build the app's data, domain
 * and presentation transformers and mappers. Every definition is a factory, so each injection
 * builds a fresh instance, and so does each get() inside another definition; no instance is shared
 * between consumers. Koin resolves definitions only when they are requested, so the order of the
 * entries does not matter. Several dependencies, such as TimeProvider, Context and
 * ResourcesProvider, have no definition here and must come from another module loaded into the
 * same Koin application.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import android.content.Context
import android.content.res.Resources
import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.transformers.JsonTabTransformer
import fr.telrobex.common.data.transformers.ProgramPageTransformer
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.data.article.transformer.JsonArticleTransformerImpl
import fr.telrobex.yatta.data.interest.InterestTransformer
import fr.telrobex.yatta.domain.article.JsonArticleTransformer
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.domain.section.mapper.ArticleTransformer
import fr.telrobex.yatta.domain.section.mapper.CategoryTransformer
import fr.telrobex.yatta.domain.section.mapper.ChannelTransformer
import fr.telrobex.yatta.domain.section.mapper.CollectionTransformer
import fr.telrobex.yatta.domain.section.mapper.CompositeTransformer
import fr.telrobex.yatta.domain.section.mapper.EventTransformer
import fr.telrobex.yatta.domain.section.mapper.IntegralTransformer
import fr.telrobex.yatta.domain.section.mapper.ItemTransformerUtils
import fr.telrobex.yatta.domain.section.mapper.LinkTypeTransformer
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer
import fr.telrobex.yatta.domain.section.mapper.PlaylistTypeTransformer
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator
import fr.telrobex.yatta.domain.section.mapper.ProxyCategoryTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer
import fr.telrobex.yatta.domain.section.mapper.TagTransformer
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils
import fr.telrobex.yatta.presentation.common.mapper.CardPosterCollectionMapper
import fr.telrobex.yatta.presentation.common.mapper.CardPosterUiStateMapper
import fr.telrobex.yatta.presentation.common.mapper.LabelEditoMapper
import fr.telrobex.yatta.presentation.common.mapper.RegionTypeMapper
import fr.telrobex.yatta.presentation.presenter.event.mapper.EventHeaderMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardHorizontalUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.PartnerSectionMapper
import fr.telrobex.yatta.presentation.presenter.mapper.SubCategoryMapper
import fr.telrobex.yatta.presentation.presenter.program.mapper.MetadataHeaderMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer
import fr.telrobex.yatta.presentation.view.transformers.ProgressBarTransformer
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Inside each factory lambda, get() uses the type the constructor parameter expects to choose
 * which definition to resolve. For example, ItemTransformerUtils on the next lines asks for
 * Resources, which is defined further down; this still works because lookup happens when
 * ItemTransformerUtils is requested.
 */
val mapperModule = module {
    // TimeProvider is not registered in this module, so building this mapper fails unless another
    // loaded module defines it.
    factory { LabelStampMapper(timeProvider = get()) }
    factory { LinkTypeTransformer() }
    factory { JsonImageTransformer() }
    factory { PlaylistTypeTransformer() }
    factory { JsonPlaylistTypeTransformer() }
    factory { JsonPlaylistEditorializedChecker() }
    factory { RegionTransformer() }
    // Each of the transformers below that take itemTransformerUtils gets its own
    // ItemTransformerUtils, built from Resources at that moment.
    factory { ItemTransformerUtils(resources = get()) }
    factory { LabelStampUtils(labelStampMapper = get()) }
    // These positional get() calls are matched by the declared parameter types, not by their
    // position. Two parameters of the same type therefore receive separate instances of the same
    // definition.
    factory { IntegralTransformer(get(), get(), get(), get()) }
    factory { UnitaireTransformer(get(), get(), get(), get()) }
    factory { ProgramTransformer(itemTransformerUtils = get()) }
    factory { ChannelTransformer(itemTransformerUtils = get()) }
    factory { PartnerTransformer(itemTransformerUtils = get()) }
    factory { EventTransformer(itemTransformerUtils = get()) }
    factory { CategoryTransformer(itemTransformerUtils = get()) }
    factory { SubCategoryTransformer(itemTransformerUtils = get()) }
    factory { CollectionTransformer(itemTransformerUtils = get()) }
    factory { CompositeTransformer(itemTransformerUtils = get()) }
    factory { ArticleTransformer() }
    factory { TagTransformer() }
    // factoryOf resolves every constructor parameter with get(), so adding a parameter only needs
    // a matching definition somewhere in the loaded modules.
    factoryOf(::PartnerSectionTransformer)
    factoryOf(::SubCategoryMapper)
    factoryOf(::PartnerSectionMapper)
    // All fourteen arguments are resolved by type. A constructor parameter whose type has no
    // definition causes a resolution failure only when ProxyItemTransformer is first requested,
    // not at startup.
    factory {
        ProxyItemTransformer(
            get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get()
        )
    }
    factory { InterestTransformer(itemTransformer = get()) }
    factory { ProgressCalculator(timeProvider = get()) }
    // This is bound to the JsonArticleTransformer interface, so consumers must ask for that type.
    // Asking for JsonArticleTransformerImpl directly finds no definition.
    factory<JsonArticleTransformer> { JsonArticleTransformerImpl(imageTransformer = get(), sectionTransformer = get()) }
    factory { JsonItemTypeMapper() }
    factory { JsonSectionTransformer(get(), get(), get(), get()) }
    factoryOf(::JsonPageTransformer)
    // A new Resources lookup runs on each injection, always through the Context that Koin
    // supplies.
    factory<Resources> { get<Context>().resources }
    factory { DisplayableVideoTransformer() }
    factory { ProxyCategoryTransformer() }
    factory { CategoryTypeMapper() }
    factory { RegionTypeMapper() }
    // Uses named arguments, so reordering the constructor parameters does not break this line.
    // Changing their names does.
    factory { ProxySectionTransformer(playlistTypeTransformer = get(), linkTypeTransformer = get(), itemTransformer = get()) }
    factory { VideoOfflineEntityDataMapper(timeProvider = get()) }
    factory { JsonTabTransformer() }
    factory { JsonActionTransformer() }
    // The three dependencies are resolved by parameter type, like the other positional
    // definitions.
    factory { ProgramPageTransformer(get(), get(), get()) }
    factory { CardPosterCollectionMapper() }
    factory { LabelEditoMapper() }
    // Both of these UI mappers get their constructor dependencies through factoryOf, each freshly
    // built.
    factoryOf(::CardPosterUiStateMapper)
    factoryOf(::CardUiStateMapper)
    // Each of the four arguments is resolved by its constructor parameter type.
    factory { CardHorizontalUiStateMapper(get(), get(), get(), get()) }
    factory { MetadataHeaderMapper(resourcesProvider = get(), timeProvider = get()) }
    // typeMapper is whatever definition matches the parameter's declared type in
    // EventHeaderMapper.
    factory { EventHeaderMapper(typeMapper = get()) }
}
