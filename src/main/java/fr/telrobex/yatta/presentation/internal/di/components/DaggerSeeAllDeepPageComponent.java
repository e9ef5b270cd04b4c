/*
 * Wires a SeeAllDeepPageFragment to its view model by building, on each injection, the whole
 * object graph the view model factory needs. A caller gets a Builder, supplies the page module and
 * three parent components, and calls build(); the other four modules are created with their
 * no-argument constructors. The resulting component's inject method runs chains of private factory
 * methods that build transformers, Retrofit-backed API services, repositories and use cases, then
 * passes the finished view model to the fragment's members injector. Nothing is cached: every
 * factory method call creates new instances, and the parent components are queried again on each
 * call.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.article.ArticleApiService;
import fr.telrobex.common.data.repositories.GenericHeadlineRepositoryImpl;
import fr.telrobex.common.data.repositories.TagPageApiService;
import fr.telrobex.common.data.repositories.TagPageRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.article.ArticleRepositoryImpl;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.data.article.transformer.JsonArticleTransformerImpl;
import fr.telrobex.yatta.domain.article.usecase.AllArticlesUseCase;
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer;
import fr.telrobex.yatta.domain.section.mapper.ArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.CategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.ChannelTransformer;
import fr.telrobex.yatta.domain.section.mapper.CollectionTransformer;
import fr.telrobex.yatta.domain.section.mapper.CompositeTransformer;
import fr.telrobex.yatta.domain.section.mapper.EventTransformer;
import fr.telrobex.yatta.domain.section.mapper.IntegralTransformer;
import fr.telrobex.yatta.domain.section.mapper.ItemTransformerUtils;
import fr.telrobex.yatta.domain.section.mapper.LinkTypeTransformer;
import fr.telrobex.yatta.domain.section.mapper.PlaylistTypeTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer;
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.TagTransformer;
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer;
import fr.telrobex.yatta.domain.tag.SubTagUseCase;
import fr.telrobex.yatta.presentation.internal.di.modules.AllArticlesModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AllArticlesModule_ProvideServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SeeAllDeepPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.SeeAllDeepPageModule_ProvidesDeepPageTypeFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SeeAllViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.UnderTagRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.UnderTagRepositoryModule_ProvidesServiceFactory;
import fr.telrobex.yatta.presentation.presenter.SeeAllViewModel;
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.content.SeeAllDeepPageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramRepositoryComponent;

import retrofit2.Retrofit;

/**
 * Entry point: builder() is the only public way to obtain a SeeAllDeepPageComponent from this
 * class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSeeAllDeepPageComponent {
  public static Builder builder() {
    return new Builder();
  }

  // Collects constructor inputs for the component; four of them must be set through setters before
  // build(), and four are only ever defaulted.
  public static final class Builder {
    /**
     * Required; build() fails with IllegalStateException if it is still null.
     */
    private SeeAllDeepPageModule seeAllDeepPageModule;

    /**
     * No setter exists for this field or the next three modules, so build() always fills them with
     * new default instances.
     */
    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private AllArticlesModule allArticlesModule;

    private UnderTagRepositoryModule underTagRepositoryModule;

    /**
     * This and the next two components are required and only reachable through their setters.
     */
    private ProgramRepositoryComponent programRepositoryComponent;

    private TrackingComponent trackingComponent;

    private EventMarkerCacheComponent eventMarkerCacheComponent;

    private Builder() {
    }

    /**
     * Each setter rejects null immediately through checkNotNull, so a null argument fails at the
     * setter rather than in build().
     */
    public Builder seeAllDeepPageModule(SeeAllDeepPageModule seeAllDeepPageModule) {
      this.seeAllDeepPageModule = Preconditions.checkNotNull(seeAllDeepPageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public Builder programRepositoryComponent(
        ProgramRepositoryComponent programRepositoryComponent) {
      this.programRepositoryComponent = Preconditions.checkNotNull(programRepositoryComponent);
      return this;
    }

    public Builder eventMarkerCacheComponent(
        EventMarkerCacheComponent eventMarkerCacheComponent) {
      this.eventMarkerCacheComponent = Preconditions.checkNotNull(eventMarkerCacheComponent);
      return this;
    }

    /**
     * Validation order decides which error a caller sees: with both the page module and tracking
     * component unset, the exception names SeeAllDeepPageModule, because it is checked before the
     * defaults are created and before the three components are checked.
     */
    public SeeAllDeepPageComponent build() {
      Preconditions.checkBuilderRequirement(seeAllDeepPageModule, SeeAllDeepPageModule.class);
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (allArticlesModule == null) {
        this.allArticlesModule = new AllArticlesModule();
      }
      if (underTagRepositoryModule == null) {
        this.underTagRepositoryModule = new UnderTagRepositoryModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(programRepositoryComponent, ProgramRepositoryComponent.class);
      Preconditions.checkBuilderRequirement(eventMarkerCacheComponent, EventMarkerCacheComponent.class);
      // The builder passes every module and component straight through; calling build() twice
      // yields two separate components sharing the same module and component objects.
      return new SeeAllDeepPageComponentImpl(seeAllDeepPageModule, proxyModule, remoteConfigModule, allArticlesModule, underTagRepositoryModule, trackingComponent, programRepositoryComponent, eventMarkerCacheComponent);
    }
  }

  // Holds the modules and parent components and builds the injection graph on demand; no field
  // stores a built object, so each inject call produces a fresh graph.
  private static final class SeeAllDeepPageComponentImpl implements SeeAllDeepPageComponent {
    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final SeeAllDeepPageComponentImpl seeAllDeepPageComponentImpl = this;

    private final EventMarkerCacheComponent eventMarkerCacheComponent;

    private final UnderTagRepositoryModule underTagRepositoryModule;

    private final AllArticlesModule allArticlesModule;

    private final ProgramRepositoryComponent programRepositoryComponent;

    private final SeeAllDeepPageModule seeAllDeepPageModule;

    /**
     * Only stores the references; no provider runs until inject is called.
     */
    private SeeAllDeepPageComponentImpl(SeeAllDeepPageModule seeAllDeepPageModuleParam,
        ProxyModule proxyModuleParam, RemoteConfigModule remoteConfigModuleParam,
        AllArticlesModule allArticlesModuleParam,
        UnderTagRepositoryModule underTagRepositoryModuleParam,
        TrackingComponent trackingComponentParam,
        ProgramRepositoryComponent programRepositoryComponentParam,
        EventMarkerCacheComponent eventMarkerCacheComponentParam) {
      this.seeAllDeepPageModule = seeAllDeepPageModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.proxyModule = proxyModuleParam;
      this.allArticlesModule = allArticlesModuleParam;
      this.underTagRepositoryModule = underTagRepositoryModuleParam;
      this.programRepositoryComponent = programRepositoryComponentParam;
      this.eventMarkerCacheComponent = eventMarkerCacheComponentParam;
    }

    /**
     * Reads resources from the tracking component on every call; checkNotNullFromComponent throws
     * NullPointerException if that component returns null.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * A new TimeProvider per calculator, so each transformer using one gets its own.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * The label stamp helper and article transformer come from Koin's global container at call
     * time, so Koin must already be started with both definitions before injection.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Built from the same four kinds of inputs as the integral transformer, but each dependency is
     * a separate instance.
     */
    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private ProgramTransformer programTransformer() {
      return new ProgramTransformer(itemTransformerUtils());
    }

    private ChannelTransformer channelTransformer() {
      return new ChannelTransformer(itemTransformerUtils());
    }

    private EventTransformer eventTransformer() {
      return new EventTransformer(itemTransformerUtils());
    }

    private CategoryTransformer categoryTransformer() {
      return new CategoryTransformer(itemTransformerUtils());
    }

    private SubCategoryTransformer subCategoryTransformer() {
      return new SubCategoryTransformer(itemTransformerUtils());
    }

    private CollectionTransformer collectionTransformer() {
      return new CollectionTransformer(itemTransformerUtils());
    }

    private CompositeTransformer compositeTransformer() {
      return new CompositeTransformer(itemTransformerUtils());
    }

    /**
     * Each transformer here gets its own ItemTransformerUtils. Nine are built for one
     * ProxyItemTransformer, and each calls trackingComponent.resources() again. Integral and
     * unitaire transformers also get separate ProgressCalculator and TimeProvider instances.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      // Fourteen transformers are combined; ten of them receive an ItemTransformerUtils, so one
      // call reads trackingComponent.resources() ten times, while the region, article, tag and
      // partner section transformers take no arguments.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // The section transformer wraps the item transformer above, so every section item passes
      // through that fourteen-way item mapping.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private Retrofit retrofit() {
      // Builds Retrofit from the proxy module and the tracking component's context; a null context
      // throws NullPointerException here, before any API service exists.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private GenericHeadlineRepositoryImpl.GenericHeadlineApiService genericHeadlineApiService() {
      // The headline API service is provided by the page module, not by a dedicated service
      // module, using a Retrofit built for this call only.
      return seeAllDeepPageModule.provideService$telrobex_apps(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      // Each call yields a new section transformer with its own four helpers; one injection builds
      // three of them, for headlines, articles and tag pages.
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private GenericHeadlineRepositoryImpl genericHeadlineRepositoryImpl() {
      // The platform value is requested from the proxy module on each repository construction,
      // three times per injection.
      return new GenericHeadlineRepositoryImpl(genericHeadlineApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private ArticleApiService articleApiService() {
      return AllArticlesModule_ProvideServiceFactory.provideService(allArticlesModule, retrofit());
    }

    private JsonArticleTransformer jsonArticleTransformer() {
      // Unlike the integral and unitaire transformers, which take the article transformer from
      // Koin, the article repository gets this locally built implementation.
      return new JsonArticleTransformerImpl(new JsonImageTransformer(), jsonSectionTransformer());
    }

    private ArticleRepositoryImpl articleRepositoryImpl() {
      // The article repository combines its API service, the platform value and the article
      // transformer; argument order must match its constructor.
      return new ArticleRepositoryImpl(articleApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), jsonArticleTransformer());
    }

    private AllArticlesUseCase allArticlesUseCase() {
      return new AllArticlesUseCase(articleRepositoryImpl());
    }

    private TagPageApiService tagPageApiService() {
      // The tag page service comes from the under-tag module, with a third Retrofit built during
      // one injection after those for headlines and articles.
      return UnderTagRepositoryModule_ProvidesServiceFactory.providesService(underTagRepositoryModule, retrofit());
    }

    private JsonPageTransformer jsonPageTransformer() {
      // The page transformer reuses a fresh section transformer plus its own image, item type and
      // action helpers.
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    private TagPageRepositoryImpl tagPageRepositoryImpl() {
      return new TagPageRepositoryImpl(tagPageApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private SubTagUseCase subTagUseCase() {
      // The sub-tag use case is backed only by the tag page repository built just above.
      return new SubTagUseCase(tagPageRepositoryImpl());
    }

    private SeeAllViewModelFactory seeAllViewModelFactory() {
      // The factory gathers inputs from four sources: the page module (deep page type and section
      // link), the graph built above, the proxy module's dispatcher, and three parent components;
      // if any of the four component getters returns null, a NullPointerException is thrown and no
      // factory is created.
      return new SeeAllViewModelFactory(SeeAllDeepPageModule_ProvidesDeepPageTypeFactory.providesDeepPageType(seeAllDeepPageModule), seeAllDeepPageModule.provideSectionLink(), proxySectionTransformer(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), genericHeadlineRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), allArticlesUseCase(), subTagUseCase(), Preconditions.checkNotNullFromComponent(programRepositoryComponent.programCacheRepository()), Preconditions.checkNotNullFromComponent(eventMarkerCacheComponent.provideEventMarkerCacheRepository()));
    }

    private SeeAllViewModel seeAllViewModel() {
      // The page module turns the factory into the view model, so how the instance is created or
      // reused is decided there.
      return seeAllDeepPageModule.provideViewModel(seeAllViewModelFactory());
    }

    @Override
    public void inject(SeeAllDeepPageFragment fragment) {
      // Every call rebuilds the full graph, so injecting the same fragment twice assigns two
      // separately built view models.
      injectSeeAllDeepPageFragment(fragment);
    }

    private SeeAllDeepPageFragment injectSeeAllDeepPageFragment(SeeAllDeepPageFragment instance) {
      // Only the view model member is set on the fragment; the instance is returned for chaining,
      // and inject discards that return value.
      SeeAllDeepPageFragment_MembersInjector.injectViewModel(instance, seeAllViewModel());
      return instance;
    }
  }
}
