/*
 * Builds the dependency graph that gives a results page fragment its view model. The Builder
 * collects modules and parent components, and build() fills in default modules and checks that the
 * required pieces are set. ArticleComponentImpl then creates every dependency on demand through
 * private factory methods, combining module providers, direct constructor calls, getters on the
 * two parent components and lookups in Koin's global container. Nothing is cached: each factory
 * method builds fresh objects on every call, so one inject() builds the whole tree from scratch.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.common.network.JsonConfig;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.article.ArticleApiService;
import fr.telrobex.common.data.repositories.EventApiService;
import fr.telrobex.common.domain.repositories.EventRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.domain.FetchEventUseCase;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.article.ArticleRepositoryImpl;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.data.article.transformer.JsonArticleTransformerImpl;
import fr.telrobex.yatta.data.sportsresults.SportsResultsRepository;
import fr.telrobex.yatta.data.sportsresults.mapper.SportsResultsMapper;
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
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.TagTransformer;
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer;
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase;
import fr.telrobex.yatta.presentation.internal.di.modules.AllArticlesModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AllArticlesModule_ProvideServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ResultsPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ResultsPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SportsRepositoryModule;
import fr.telrobex.yatta.presentation.presenter.result.ResultsPageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.result.ResultsPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.result.ResultsPageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerArticleComponent {
  /**
   * Entry point: call the setters on the returned Builder, then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field stays null until its setter runs or build() puts a default in its place.
   */
  public static final class Builder {
    private ResultsPageModule resultsPageModule;

    private ProxyModule proxyModule;

    private EventRepositoryModule eventRepositoryModule;

    private AllArticlesModule allArticlesModule;

    private RemoteConfigModule remoteConfigModule;

    private TrackingComponent trackingComponent;

    private EventMarkerCacheComponent eventMarkerCacheComponent;

    private Builder() {
    }

    /**
     * Dagger's checkNotNull throws a NullPointerException at once on a null module, so the failure
     * happens here rather than later in build().
     */
    public Builder resultsPageModule(ResultsPageModule resultsPageModule) {
      this.resultsPageModule = Preconditions.checkNotNull(resultsPageModule);
      return this;
    }

    @Deprecated
    public Builder sportsRepositoryModule(SportsRepositoryModule sportsRepositoryModule) {
      Preconditions.checkNotNull(sportsRepositoryModule);
      return this;
    }

    /**
     * Required: build() fails if this is not set, because the component takes the Retrofit
     * context, resources and the send-event use case from it.
     */
    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Required: the view model factory gets its event marker cache repository from this component.
     */
    public Builder eventMarkerCacheComponent(EventMarkerCacheComponent eventMarkerCacheComponent) {
      this.eventMarkerCacheComponent = Preconditions.checkNotNull(eventMarkerCacheComponent);
      return this;
    }

    /**
     * Checks run in field order, so a missing ResultsPageModule is reported before the parent
     * components are checked. For example,
     * builder().resultsPageModule(m).trackingComponent(t).build() with no
     * eventMarkerCacheComponent creates the four default modules and then throws an
     * IllegalStateException at the last check.
     */
    public ArticleComponent build() {
      Preconditions.checkBuilderRequirement(resultsPageModule, ResultsPageModule.class);
      // This Builder has no setters for these four modules, so each of them is always created here
      // with its no-argument constructor.
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (eventRepositoryModule == null) {
        this.eventRepositoryModule = new EventRepositoryModule();
      }
      if (allArticlesModule == null) {
        this.allArticlesModule = new AllArticlesModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(eventMarkerCacheComponent, EventMarkerCacheComponent.class);
      return new ArticleComponentImpl(resultsPageModule, proxyModule, eventRepositoryModule, allArticlesModule, remoteConfigModule, trackingComponent, eventMarkerCacheComponent);
    }
  }

  /**
   * Keeps the modules and parent components passed in by build() and uses them as the sources for
   * every factory method below.
   */
  private static final class ArticleComponentImpl implements ArticleComponent {
    private final ArticleComponentImpl articleComponentImpl = this;

    private final ResultsPageModule resultsPageModule;

    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final EventMarkerCacheComponent eventMarkerCacheComponent;

    private final EventRepositoryModule eventRepositoryModule;

    private final AllArticlesModule allArticlesModule;

    private ArticleComponentImpl(ResultsPageModule resultsPageModuleParam, ProxyModule proxyModuleParam, EventRepositoryModule eventRepositoryModuleParam, AllArticlesModule allArticlesModuleParam, RemoteConfigModule remoteConfigModuleParam, TrackingComponent trackingComponentParam, EventMarkerCacheComponent eventMarkerCacheComponentParam) {

      this.resultsPageModule = resultsPageModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.eventMarkerCacheComponent = eventMarkerCacheComponentParam;
      this.eventRepositoryModule = eventRepositoryModuleParam;
      this.allArticlesModule = allArticlesModuleParam;
    }

    private SportsResultsRepository sportsResultsRepository() {
      // The RemoteConfig comes from Koin's global container, so Koin must already be started with
      // a definition for it, or this lookup fails when the fragment is injected.
      return new SportsResultsRepository(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new SportsResultsMapper(new JsonConfig()));
    }

    private SportsResultsUseCase sportsResultsUseCase() {
      return new SportsResultsUseCase(sportsResultsRepository());
    }

    private Retrofit retrofit() {
      // A new Retrofit is built on each call. checkNotNullFromComponent throws if the tracking
      // component returns a null context.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private EventApiService eventApiService() {
      return eventRepositoryModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    private EventRepository eventRepositoryImpl() {
      // Both the result and its lifetime come from Koin's container, not from a constructor in
      // this component.
      return KoinJavaComponent.<EventRepository>get(EventRepository.class);
    }

    private FetchEventUseCase fetchEventUseCase() {
      // The dispatcher comes from ProxyModule; resultsPageViewModelFactory asks for it again
      // separately, so the module's provider runs twice for each injection.
      return new FetchEventUseCase(eventRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // A new instance on each call: one proxyItemTransformer() builds ten of these, one each for
      // the integral, unitaire, program, channel, partner, event, category, sub-category,
      // collection and composite transformers.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      // Integral and unitaire transformers each get their own calculator with its own TimeProvider.
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // The JsonArticleTransformer here, and in unitaireTransformer, comes from Koin, not from
      // jsonArticleTransformer() below, so changing that method does not affect these two
      // transformers.
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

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

    private ProxyItemTransformer proxyItemTransformer() {
      // The fourteen arguments are passed by position, so their order must match the
      // ProxyItemTransformer constructor; several of them are built inline, not through factory
      // methods.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ArticleApiService articleApiService() {
      // Calls retrofit() again, so the article service gets its own new Retrofit instance.
      return AllArticlesModule_ProvideServiceFactory.provideService(allArticlesModule, retrofit());
    }

    private JsonArticleTransformer jsonArticleTransformer() {
      return new JsonArticleTransformerImpl(new JsonImageTransformer(), jsonSectionTransformer());
    }

    private ArticleRepositoryImpl articleRepositoryImpl() {
      // The platform value comes from ProxyModule, while the service and the JSON transformer are
      // built by this component.
      return new ArticleRepositoryImpl(articleApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), jsonArticleTransformer());
    }

    private AllArticlesUseCase allArticlesUseCase() {
      return new AllArticlesUseCase(articleRepositoryImpl());
    }

    private ResultsPageViewModelFactory resultsPageViewModelFactory() {
      // Collects every dependency of the results page: sports results, the dispatcher, the
      // send-event use case, the event marker cache, event fetching, item transformation and
      // articles. If either parent component returns null for its part, an exception is thrown
      // while the factory is being built, before any view model exists.
      return new ResultsPageViewModelFactory(sportsResultsUseCase(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), Preconditions.checkNotNullFromComponent(eventMarkerCacheComponent.provideEventMarkerCacheRepository()), fetchEventUseCase(), proxyItemTransformer(), allArticlesUseCase());
    }

    private ResultsPageViewModel resultsPageViewModel() {
      // Whether the view model is new or shared is decided by ResultsPageModule.provideViewModel;
      // this component only passes it a freshly built factory.
      return resultsPageModule.provideViewModel(resultsPageViewModelFactory());
    }

    @Override
    public void inject(ResultsPageFragment fragment) {
      injectResultsPageFragment(fragment);
    }

    private ResultsPageFragment injectResultsPageFragment(ResultsPageFragment instance) {
      // The view model is set on the fragment through its members injector; the returned instance
      // is the same fragment that was passed in.
      ResultsPageFragment_MembersInjector.injectViewModel(instance, resultsPageViewModel());
      return instance;
    }
  }
}
