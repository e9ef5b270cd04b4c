/*
 * Builds the object graph for an article page screen and injects two view models into an
 * ArticlePageFragment. The Builder collects three required inputs (an ArticlePageModule, a
 * VideoDownloadVideoModule and a TrackingComponent), fills in the other modules with default
 * instances, and passes them all to ArticlePageComponentImpl. That class resolves each dependency
 * through a private method that builds it on demand. Each method combines module provider calls,
 * direct constructors, values exposed by the TrackingComponent and lookups in the global Koin
 * container. The component stores none of the objects it builds, so each inject call walks the
 * whole chain again.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.article.ArticleApiService;
import fr.telrobex.common.data.repositories.EventApiService;
import fr.telrobex.common.domain.repositories.EventRepository;
import fr.telrobex.common.data.repositories.PlayerReplayApiService;
import fr.telrobex.common.data.repositories.PlayerReplayPageRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.domain.FetchEventUseCase;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.article.ArticleRepositoryImpl;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.data.utils.BackgroundThreadExecutor;
import fr.telrobex.yatta.data.utils.MainThreadExecutor;
import fr.telrobex.yatta.domain.article.usecase.GetArticlesUseCase;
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
import fr.telrobex.yatta.presentation.internal.di.modules.ArticlePageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ArticlePageModule_ProvideArticleTransformerFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ArticlePageModule_ProvideServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ArticlePageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ArticlePageModule_ProvidesArticleIDFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ArticlePageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerRepositoriesModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.article.ArticlePageViewModel;
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;
import fr.telrobex.yatta.presentation.view.fragment.article.ArticlePageFragment;
import fr.telrobex.yatta.presentation.view.fragment.article.ArticlePageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Has no state of its own; callers reach the graph only through builder(), because the
 * implementing class is private.
 */
public final class DaggerArticlePageComponent {
  /**
   * Returns a new, empty Builder on each call, so two components never share a builder's settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build(). Only three fields have setters, so build() always
   * fills the other six with default-constructed modules.
   */
  public static final class Builder {
    private ArticlePageModule articlePageModule;

    private PlayerRepositoriesModule playerRepositoriesModule;

    private LoginUtilsModule loginUtilsModule;

    private RemoteConfigModule remoteConfigModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private ProxyModule proxyModule;

    private EventRepositoryModule eventRepositoryModule;

    private VideoDownloadVideoModule videoDownloadVideoModule;

    private TrackingComponent trackingComponent;

    /**
     * Private, so instances come only from DaggerArticlePageComponent.builder().
     */
    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here at once rather than later in build();
     * calling the setter again replaces the earlier module.
     */
    public Builder articlePageModule(ArticlePageModule articlePageModule) {
      this.articlePageModule = Preconditions.checkNotNull(articlePageModule);
      return this;
    }

    public Builder videoDownloadVideoModule(VideoDownloadVideoModule videoDownloadVideoModule) {
      this.videoDownloadVideoModule = Preconditions.checkNotNull(videoDownloadVideoModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Checks the required inputs in the order written and stops at the first one missing:
     * checkBuilderRequirement throws IllegalStateException for an unset ArticlePageModule,
     * VideoDownloadVideoModule or TrackingComponent. Example: with only trackingComponent set, the
     * exception names ArticlePageModule, because that check runs first.
     */
    public ArticlePageComponent build() {
      Preconditions.checkBuilderRequirement(articlePageModule, ArticlePageModule.class);
      // The modules created here are stored back into the Builder's fields, so a second build() on
      // the same Builder passes the same six module instances to the new component.
      if (playerRepositoriesModule == null) {
        this.playerRepositoriesModule = new PlayerRepositoriesModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (eventRepositoryModule == null) {
        this.eventRepositoryModule = new EventRepositoryModule();
      }
      Preconditions.checkBuilderRequirement(videoDownloadVideoModule, VideoDownloadVideoModule.class);
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // The arguments are positional and must follow the constructor's parameter order: article
      // page, player repositories, login utils, remote config, offline repository, proxy, event
      // repository, video download, tracking.
      return new ArticlePageComponentImpl(articlePageModule, playerRepositoriesModule, loginUtilsModule, remoteConfigModule, offlineRepositoryModule, proxyModule, eventRepositoryModule, videoDownloadVideoModule, trackingComponent);
    }
  }

  /**
   * Each dependency comes from a private method that builds it anew. The only state is the module
   * and component references set in the constructor, plus a reference to itself.
   */
  private static final class ArticlePageComponentImpl implements ArticlePageComponent {
    private final ArticlePageModule articlePageModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final PlayerRepositoriesModule playerRepositoriesModule;

    private final EventRepositoryModule eventRepositoryModule;

    private final RemoteConfigModule remoteConfigModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final VideoDownloadVideoModule videoDownloadVideoModule;

    private final LoginUtilsModule loginUtilsModule;

    private final ArticlePageComponentImpl articlePageComponentImpl = this;

    private ArticlePageComponentImpl(ArticlePageModule articlePageModuleParam,
        PlayerRepositoriesModule playerRepositoriesModuleParam,
        LoginUtilsModule loginUtilsModuleParam, RemoteConfigModule remoteConfigModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam, ProxyModule proxyModuleParam,
        EventRepositoryModule eventRepositoryModuleParam,
        VideoDownloadVideoModule videoDownloadVideoModuleParam,
        TrackingComponent trackingComponentParam) {
      this.articlePageModule = articlePageModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.playerRepositoriesModule = playerRepositoriesModuleParam;
      this.eventRepositoryModule = eventRepositoryModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.videoDownloadVideoModule = videoDownloadVideoModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;

    }

    /**
     * Asks ProxyModule for a Retrofit using the Context from trackingComponent;
     * checkNotNullFromComponent throws NullPointerException if that Context is null. The article,
     * player replay and event service methods each call this again instead of sharing one result.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * ArticlePageModule creates the article service from a Retrofit obtained by its own call to
     * retrofit().
     */
    private ArticleApiService articleApiService() {
      return ArticlePageModule_ProvideServiceFactory.provideService(articlePageModule, retrofit());
    }

    /**
     * Each call creates new helper transformers. Both jsonArticleTransformer and
     * jsonPageTransformer call this method, so one article view model factory ends up holding two
     * separate section transformers.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * This JsonArticleTransformer comes from ArticlePageModule. The integral and unitaire
     * transformers below take theirs from Koin instead, so nothing here makes the two the same
     * object.
     */
    private JsonArticleTransformer jsonArticleTransformer() {
      return ArticlePageModule_ProvideArticleTransformerFactory.provideArticleTransformer(articlePageModule, new JsonImageTransformer(), jsonSectionTransformer());
    }

    /**
     * Combines the article service, the platform value from ProxyModule and the article JSON
     * transformer into the article repository.
     */
    private ArticleRepositoryImpl articleRepositoryImpl() {
      return new ArticleRepositoryImpl(articleApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), jsonArticleTransformer());
    }

    private PlayerReplayApiService playerReplayApiService() {
      return playerRepositoriesModule.providePlayerReplayApiService(retrofit());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Queries the same ProxyModule platform provider as articleRepositoryImpl, but calls it again
     * here.
     */
    private PlayerReplayPageRepositoryImpl playerReplayPageRepositoryImpl() {
      return new PlayerReplayPageRepositoryImpl(playerReplayApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Joins the article repository and the player replay page repository. Each repository carries
     * its own service, built from its own retrofit() call.
     */
    private GetArticlesUseCase getArticlesUseCase() {
      return new GetArticlesUseCase(articleRepositoryImpl(), playerReplayPageRepositoryImpl());
    }

    private EventApiService eventApiService() {
      return eventRepositoryModule.provideService(retrofit());
    }

    /**
     * Resolved from the global Koin container rather than built here. Koin must therefore hold an
     * EventRepository definition before inject runs, or this lookup fails.
     */
    private EventRepository eventRepositoryImpl() {
      return KoinJavaComponent.<EventRepository>get(EventRepository.class);
    }

    /**
     * Pairs the Koin event repository with the ProxyModule dispatcher. articlePageViewModelFactory
     * asks ProxyModule for the dispatcher again separately.
     */
    private FetchEventUseCase fetchEventUseCase() {
      return new FetchEventUseCase(eventRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * Needs the Resources from trackingComponent; a null value throws NullPointerException. Every
     * item transformer below calls this method, so one proxyItemTransformer call creates ten
     * ItemTransformerUtils instances.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each calculator gets its own new TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * Draws on three sources: LabelStampUtils and JsonArticleTransformer from Koin,
     * ItemTransformerUtils from the TrackingComponent resources, and a new ProgressCalculator.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Takes the same four kinds of input as integralTransformer, with each one resolved or built
     * again.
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
     * Gathers fourteen per-type transformers into one; the argument order must match the
     * ProxyItemTransformer constructor. articlePageViewModelFactory calls this directly, and
     * proxySectionTransformer calls it once more, so the factory holds two independent item
     * transformer trees.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Wraps a fresh ProxyItemTransformer together with new playlist-type and link-type
     * transformers.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * OfflineRepositoryModule opens the offline database using the TrackingComponent Context.
     * videoOfflineDao asks for the database again on each of its calls.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    /**
     * Also uses the TrackingComponent Context, which is fetched and null-checked again here.
     */
    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Combines the DAO, the offline manager, the module's mapper, a PlayerConsentWrapper from Koin
     * and a new DefaultDispatcherProvider. Both view model factories call this method, so the
     * article page and video download view models each get a separate repository instance.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    /**
     * Argument order follows the ArticlePageViewModelFactory constructor. The arguments are: the
     * article ID from the ArticlePageModule given to the builder, the articles use case, the
     * tracking send-event use case (null-checked), the ProxyModule dispatcher, event fetching, the
     * item and section transformers, a new DownloadTrackingHelper, and the offline repository.
     */
    private ArticlePageViewModelFactory articlePageViewModelFactory() {
      return new ArticlePageViewModelFactory(ArticlePageModule_ProvidesArticleIDFactory.providesArticleID(articlePageModule), getArticlesUseCase(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), fetchEventUseCase(), proxyItemTransformer(), new DownloadTrackingHelper(), proxySectionTransformer(), videoOfflineRepositoryImpl());
    }

    /**
     * ArticlePageModule turns the factory into the view model the fragment receives.
     */
    private ArticlePageViewModel articlePageViewModel() {
      return ArticlePageModule_ProvideViewModelFactory.provideViewModel(articlePageModule, articlePageViewModelFactory());
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast down. If Koin
     * holds any other implementation, this throws ClassCastException when inject runs.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    /**
     * Shares no instances with the article page graph: the dispatcher, offline repository and
     * DownloadTrackingHelper are all obtained or built again here.
     */
    private VideoDownloadViewModelFactory videoDownloadViewModelFactory() {
      return new VideoDownloadViewModelFactory(Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), userInfoRepositoryImplWithNewLogin(), videoOfflineRepositoryImpl(), new DownloadTrackingHelper());
    }

    /**
     * VideoDownloadVideoModule turns this factory into the view model the fragment receives.
     */
    private VideoDownloadViewModel videoDownloadViewModel() {
      return VideoDownloadVideoModule_ProvideViewModelFactory.provideViewModel(videoDownloadVideoModule, videoDownloadViewModelFactory());
    }

    /**
     * Each call rebuilds both view models and all their dependencies, so injecting the same
     * fragment twice gives it new instances.
     */
    @Override
    public void inject(ArticlePageFragment fragment) {
      injectArticlePageFragment(fragment);
    }

    /**
     * The article page view model is built and set first. If any step of its graph throws, the
     * video download view model is never built and the fragment is left half-injected.
     */
    private ArticlePageFragment injectArticlePageFragment(ArticlePageFragment instance) {
      ArticlePageFragment_MembersInjector.injectArticlePageViewModel(instance, articlePageViewModel());
      ArticlePageFragment_MembersInjector.injectVideoDownloadViewModel(instance, videoDownloadViewModel());
      return instance;
    }
  }
}
