/*
 * Builds one Koin module that registers the content, JSON and page mapping components, each as a
 * factory, so every resolution constructs a new instance and nothing is shared. Each definition is
 * written either as a local lambda with a Module receiver or as a local extension function, and is
 * invoked at once on the module being built; both forms just call factory or factoryOf.
 * Collaborators are wired by type through get, and get runs only when an instance is requested, so
 * the order of registration here does not fix the order of construction. getModule hands out the
 * one module instance for loading into the Koin application.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.transformers.JsonTabTransformer
import fr.telrobex.common.data.transformers.ProgramPageTransformer

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The block runs once, when this top-level property is initialized, and only records definitions;
 * no component is constructed until something asks Koin for it.
 */
private val module: Module = module {
    // HttpClient3 has no definition in this module, so RemoteDataSource, ItemDataSource,
    // OfflineVideoMapper and MetadataMapper resolve only if another loaded module provides it;
    // otherwise Koin throws when this get runs.
    val remoteDataSourceDefinition: Module.() -> KoinDefinition<RemoteDataSource> = {factory<RemoteDataSource>{RemoteDataSource(get<HttpClient3>())}}
    remoteDataSourceDefinition()
    fun Module.contentTypeMapperDefinition(): KoinDefinition<ContentTypeMapper> {
        return factory<ContentTypeMapper>{ContentTypeMapper()}
    }
    contentTypeMapperDefinition()
    val jsonImageTransformerDefinition: Module.() -> KoinDefinition<JsonImageTransformer> = {factory<JsonImageTransformer>{JsonImageTransformer()}}
    jsonImageTransformerDefinition()
    val sectionParserDefinition: Module.() -> KoinDefinition<SectionParser> = {factory<SectionParser>{SectionParser()}}
    sectionParserDefinition()
    val jsonPlaylistTypeTransformerDefinition: Module.() -> KoinDefinition<JsonPlaylistTypeTransformer> = {factory<JsonPlaylistTypeTransformer>{JsonPlaylistTypeTransformer()}}
    jsonPlaylistTypeTransformerDefinition()
    fun Module.jsonPlaylistEditorializedCheckerDefinition(): KoinDefinition<JsonPlaylistEditorializedChecker> {
        return factory<JsonPlaylistEditorializedChecker>{JsonPlaylistEditorializedChecker()}
    }
    jsonPlaylistEditorializedCheckerDefinition()
    val itemKindMapperDefinition: Module.() -> KoinDefinition<ItemKindMapper> = {factory<ItemKindMapper>{ItemKindMapper()}}
    itemKindMapperDefinition()
    // factoryOf resolves each constructor parameter of ContentPresentationHelper by type through
    // get, so a new parameter needs a matching definition among the loaded modules but no edit
    // here.
    val definition: Module.() -> KoinDefinition<ContentPresentationHelper> = {factoryOf(::ContentPresentationHelper)}
    definition()
    val remoteRepositoryDefinition: Module.() -> KoinDefinition<RemoteRepository> = {factory<RemoteRepository>{RemoteRepository(get<RemoteDataSource>())}}
    remoteRepositoryDefinition()
    fun Module.itemConverterDefinition(): KoinDefinition<ItemConverter> {
        return factoryOf(::ItemConverter)
    }
    itemConverterDefinition()
    fun Module.variantServiceDefinition(): KoinDefinition<VariantService> {
        return factoryOf(::VariantService)
    }
    variantServiceDefinition()
    fun Module.itemModelFactoryDefinition(): KoinDefinition<ItemModelFactory> {
        return factoryOf(::ItemModelFactory)
    }
    itemModelFactoryDefinition()
    fun Module.bridgeServiceDefinition(): KoinDefinition<BridgeService> {
        return factoryOf(::BridgeService)
    }
    bridgeServiceDefinition()
    fun Module.configServiceDefinition(): KoinDefinition<ConfigService> {
        return factoryOf(::ConfigService)
    }
    configServiceDefinition()
    fun Module.cacheServiceDefinition(): KoinDefinition<CacheService> {
        return factoryOf(::CacheService)
    }
    cacheServiceDefinition()
    // Because ContentPresentationHelper is a factory, each of these four mappers receives its own
    // helper instance, and state held in one helper is not seen by the others.
    val formattedItemMapperDefinition: Module.() -> KoinDefinition<FormattedItemMapper> = {factory<FormattedItemMapper>{FormattedItemMapper(get<ContentPresentationHelper>())}}
    formattedItemMapperDefinition()
    val labeledItemMapperDefinition: Module.() -> KoinDefinition<LabeledItemMapper> = {factory<LabeledItemMapper>{LabeledItemMapper(get<ContentPresentationHelper>())}}
    labeledItemMapperDefinition()
    val definition2: Module.() -> KoinDefinition<ContentItemMapper> = {factory<ContentItemMapper>{ContentItemMapper(get<ContentPresentationHelper>())}}
    definition2()
    val displayItemMapperDefinition: Module.() -> KoinDefinition<DisplayItemMapper> = {factory<DisplayItemMapper>{DisplayItemMapper(get<ContentPresentationHelper>())}}
    displayItemMapperDefinition()
    val articleMapperDefinition: Module.() -> KoinDefinition<ArticleMapper> = {factory<ArticleMapper>{ArticleMapper()}}
    articleMapperDefinition()
    val plainItemMapperDefinition: Module.() -> KoinDefinition<PlainItemMapper> = {factory<PlainItemMapper>{PlainItemMapper()}}
    plainItemMapperDefinition()
    val simpleServiceDefinition: Module.() -> KoinDefinition<SimpleService> = {factoryOf(::SimpleService)}
    simpleServiceDefinition()
    fun Module.categoryServiceDefinition(): KoinDefinition<CategoryService> {
        return factoryOf(::CategoryService)
    }
    categoryServiceDefinition()
    fun Module.playerServiceDefinition(): KoinDefinition<PlayerService> {
        return factoryOf(::PlayerService)
    }
    playerServiceDefinition()
    fun Module.itemMapperDefinition(): KoinDefinition<ItemMapper> {
        // One ItemMapper request builds fourteen fresh collaborators, four of which each resolve
        // their own ContentPresentationHelper, so at least nineteen objects are constructed per
        // ItemMapper before counting what the factoryOf classes pull in.
        return factory<ItemMapper>{
            // Dependencies are resolved in this order before the constructor call
            val itemKindMapper = get<ItemKindMapper>()
            val itemConverter = get<ItemConverter>()
            val variantService = get<VariantService>()
            val itemModelFactory = get<ItemModelFactory>()
            val bridgeService = get<BridgeService>()
            val cacheService = get<CacheService>()
            val formattedItemMapper = get<FormattedItemMapper>()
            val labeledItemMapper = get<LabeledItemMapper>()
            val contentItemMapper = get<ContentItemMapper>()
            val displayItemMapper = get<DisplayItemMapper>()
            val articleMapper = get<ArticleMapper>()
            val plainItemMapper = get<PlainItemMapper>()
            val configService = get<ConfigService>()
            val simpleService = get<SimpleService>()
            // Arguments are passed by position: configService is resolved after cacheService but
            // goes sixth in the call, so reordering the locals is harmless, while reordering the
            // arguments must follow ItemMapper's parameter list.
            ItemMapper(itemKindMapper, itemConverter, variantService, itemModelFactory, bridgeService, configService, cacheService, formattedItemMapper, labeledItemMapper, contentItemMapper, displayItemMapper, articleMapper, plainItemMapper, simpleService)
        }
    }
    itemMapperDefinition()
    // ItemListMapper and SectionTransformer each call get for ItemMapper, so each of them receives
    // a separate, fully rebuilt ItemMapper graph.
    val definition3: Module.() -> KoinDefinition<ItemListMapper> = {factory<ItemListMapper>{ItemListMapper(get<ItemMapper>())}}
    definition3()
    fun Module.itemDataSourceDefinition(): KoinDefinition<ItemDataSource> {
        return factory<ItemDataSource>{ItemDataSource(get<HttpClient3>())}
    }
    itemDataSourceDefinition()
    fun Module.articleMapper2Definition(): KoinDefinition<ArticleMapper2> {
        // Registered under the ArticleMapper2 type only, so callers must request ArticleMapper2 to
        // get this ArticleMapperImpl; JsonSectionTransformer is defined further down, which works
        // because get runs only at resolution time.
        return factory<ArticleMapper2>{ArticleMapperImpl(get<JsonImageTransformer>(), get<JsonSectionTransformer>())}
    }
    articleMapper2Definition()
    val jsonItemTypeMapperDefinition: Module.() -> KoinDefinition<JsonItemTypeMapper> = {factory<JsonItemTypeMapper>{JsonItemTypeMapper()}}
    jsonItemTypeMapperDefinition()
    fun Module.sectionTransformerDefinition(): KoinDefinition<JsonSectionTransformer> {
        // All four arguments are registered above as factories with no-argument constructors, so
        // this transformer's graph needs nothing from outside the module.
        return factory<JsonSectionTransformer>{JsonSectionTransformer(get<JsonPlaylistTypeTransformer>(), get<JsonImageTransformer>(), get<JsonPlaylistEditorializedChecker>(), get<JsonItemTypeMapper>())}
    }
    sectionTransformerDefinition()
    fun Module.jsonPageTransformerDefinition(): KoinDefinition<JsonPageTransformer> {
        return factoryOf(::JsonPageTransformer)
    }
    jsonPageTransformerDefinition()
    fun Module.resourcesDefinition(): KoinDefinition<Resources> {
        // Reads Resources from the registered Context on every request; without a Context
        // definition in a loaded module, this get throws.
        return factory<Resources>{get<Context>().getResources()}
    }
    resourcesDefinition()
    val cardMapperDefinition: Module.() -> KoinDefinition<CardMapper> = {factory<CardMapper>{CardMapper()}}
    cardMapperDefinition()
    fun Module.categoryTransformerDefinition(): KoinDefinition<CategoryTransformer> {
        return factory<CategoryTransformer>{CategoryTransformer()}
    }
    categoryTransformerDefinition()
    val categoryTypeMapperDefinition: Module.() -> KoinDefinition<CategoryTypeMapper> = {factory<CategoryTypeMapper>{CategoryTypeMapper()}}
    categoryTypeMapperDefinition()
    val httpClient2Definition: Module.() -> KoinDefinition<HttpClient2> = {factory<HttpClient2>{HttpClient2()}}
    httpClient2Definition()
    fun Module.pageSectionTransformerDefinition(): KoinDefinition<SectionTransformer> {
        // Like ItemListMapper, this pulls in a complete ItemMapper graph in addition to
        // SectionParser and ContentTypeMapper, so each SectionTransformer carries its own set of
        // item mappers.
        return factory<SectionTransformer>{SectionTransformer(get<SectionParser>(), get<ContentTypeMapper>(), get<ItemMapper>())}
    }
    pageSectionTransformerDefinition()
    val offlineVideoMapperDefinition: Module.() -> KoinDefinition<OfflineVideoMapper> = {factory<OfflineVideoMapper>{OfflineVideoMapper(get<HttpClient3>())}}
    offlineVideoMapperDefinition()
    val tabTransformerDefinition: Module.() -> KoinDefinition<JsonTabTransformer> = {factory<JsonTabTransformer>{JsonTabTransformer()}}
    tabTransformerDefinition()
    val actionTransformerDefinition: Module.() -> KoinDefinition<JsonActionTransformer> = {factory<JsonActionTransformer>{JsonActionTransformer()}}
    actionTransformerDefinition()
    fun Module.programPageTransformerDefinition(): KoinDefinition<ProgramPageTransformer> {
        // ProgramPageTransformer shares its image transformer type with JsonSectionTransformer and
        // ArticleMapperImpl, but since every definition here is a factory, each receives a
        // distinct JsonImageTransformer.
        return factory<ProgramPageTransformer>{ProgramPageTransformer(get<JsonImageTransformer>(), get<JsonTabTransformer>(), get<JsonActionTransformer>())}
    }
    programPageTransformerDefinition()
    val urlCategoryMapperDefinition: Module.() -> KoinDefinition<UrlCategoryMapper> = {factory<UrlCategoryMapper>{UrlCategoryMapper()}}
    urlCategoryMapperDefinition()
    val labelFactoryDefinition: Module.() -> KoinDefinition<LabelFactory> = {factory<LabelFactory>{LabelFactory()}}
    labelFactoryDefinition()
    fun Module.editorializedCheckerDefinition(): KoinDefinition<EpisodeStore> {
        return factoryOf(::EpisodeStore)
    }
    editorializedCheckerDefinition()
    fun Module.sectionItemMapperDefinition(): KoinDefinition<SectionItemMapper2> {
        return factoryOf(::SectionItemMapper2)
    }
    sectionItemMapperDefinition()
    fun Module.sectionModelMapperDefinition(): KoinDefinition<SectionModelMapper> {
        // CsaIconMapper, ResourceProvider and VideoProgressMapper have no definition in this
        // module, so SectionModelMapper resolves only when other loaded modules supply all three.
        return factory<SectionModelMapper>{SectionModelMapper(get<LabelFactory>(), get<CsaIconMapper>(), get<ResourceProvider>(), get<VideoProgressMapper>())}
    }
    sectionModelMapperDefinition()
    fun Module.metadataMapperDefinition(): KoinDefinition<MetadataMapper> {
        // Both arguments come from outside this module; ResourceProvider is the same external
        // dependency SectionModelMapper needs, and HttpClient3 the one the remote sources need.
        return factory<MetadataMapper>{MetadataMapper(get<ResourceProvider>(), get<HttpClient3>())}
    }
    metadataMapperDefinition()
    fun Module.categoryResolverDefinition(): KoinDefinition<CategoryResolver> {
        // CategoryResolver depends only on CategoryTypeMapper, registered above with no arguments,
        // and gets a fresh one on each resolution.
        return factory<CategoryResolver>{CategoryResolver(get<CategoryTypeMapper>())}
    }
    categoryResolverDefinition()
}

/**
 * Returns the same Module object on every call; its definitions were recorded once, when the
 * property was initialized, not per call.
 */
fun getModule(): Module {
    return module
}
