/*
 * Assembles the object graph for the player screen. The nested implementation builds the
 * collaborators of the player video view model and the NPS view model through private provider
 * methods. Each provider takes its inputs from module instances, from the TrackingComponent
 * (context, resources, event and NPS sources), or from Koin lookups through KoinJavaComponent.get.
 * Data moves from context-based services and databases through repositories, transformers and
 * helpers into the two view-model factories. No provider keeps its result, so each call rebuilds
 * its whole subtree, except for what Koin or a module hands back. The Builder must receive the
 * player video module, fragment manager module, NPS module and tracking component before build();
 * it creates the other modules itself.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository;
import fr.telrobex.yatta.domain.video.repository.VideoRepository;
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.yatta.domain.user.repository.UserRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;
import fr.telrobex.cmp.DidomiProvider;
import fr.telrobex.cmp.Platform;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.cmp.didomi.DidomiInitializer;
import fr.telrobex.cmp.didomi.DidomiWrapper;
import fr.telrobex.common.data.repositories.PlayerLiveApiService;
import fr.telrobex.common.data.repositories.PlayerLivePageRepositoryImpl;
import fr.telrobex.common.data.repositories.PlayerReplayApiService;
import fr.telrobex.common.data.repositories.PlayerReplayPageRepositoryImpl;
import fr.telrobex.common.data.repositories.PlaylistApiService;
import fr.telrobex.common.data.repositories.PlaylistRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.domain.QuizPlayerUseCase;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.featureflipping.FeatureFlipManager;
import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService;
import fr.telrobex.yatta.data.internal.api.RetrofitApiService;
import fr.telrobex.yatta.data.internal.api.TransactionApiService;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
import fr.telrobex.yatta.data.recommendation.mapper.RecommendationRequestMapper;
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigLiveTransformer;
import fr.telrobex.yatta.data.savedcontent.ResumableVideoApiService;
import fr.telrobex.yatta.data.savedcontent.ResumableVideoRepositoryImpl;
import fr.telrobex.yatta.data.savedcontent.SavedContentDataRepository;
import fr.telrobex.yatta.data.savedcontent.UAirShipTagManagement;
import fr.telrobex.yatta.data.savedcontent.factory.CloudSavedContentDataStore;
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataStore;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserDataRepository;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.data.user.wrapper.NpsWrapperImpl;
import fr.telrobex.yatta.data.utils.BackgroundThreadExecutor;
import fr.telrobex.yatta.data.utils.MainThreadExecutor;
import fr.telrobex.yatta.data.video.factory.CloudVideoDatastore;
import fr.telrobex.yatta.data.video.mapper.VideoEntityBroadcastMapper;
import fr.telrobex.yatta.data.video.repository.VideoDataRepository;
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer;
import fr.telrobex.yatta.domain.recommendation.interactor.PlayerRecommendationEventUseCase;
import fr.telrobex.yatta.domain.recommendation.mapper.RecommendationMapper;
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
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper;
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.FragmentManagerModule;
import fr.telrobex.yatta.presentation.internal.di.modules.FragmentManagerModule_ProvideFragmentManager$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideRetrofitApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NpsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NpsModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NpsViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerRepositoriesModule;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerVideoModule;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerVideoViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlaylistRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.NpsViewModel;
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoAdsHelper;
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel;
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoZappingHelper;
import fr.telrobex.yatta.presentation.presenter.player.RecommendationEventHelper;
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView;
import fr.telrobex.yatta.presentation.view.views.player.QuizPlayerRepositoryImp;

import retrofit2.Retrofit;

/**
 * Entry point to the graph: builder() gives a fresh Builder, and its build() returns the
 * PlayerVideoComponent implementation below.
 */
public final class DaggerPlayerVideoComponent {
  /**
   * Each call returns a new Builder, so separate builders share no modules or tracking component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the modules and the tracking component handed over by Builder.build(). Every
   * provider method reads these final fields and creates its objects on demand, so no object other
   * than a module outlives a single provider call.
   */
  private static final class PlayerVideoComponentImpl implements PlayerVideoComponent {
    private final PlayerVideoComponentImpl playerVideoComponentImpl = this;

    /**
     * Source of context, resources, sendEventUseCase and npsRepository. Every read goes through
     * checkNotNullFromComponent, so a null from this component throws a NullPointerException when
     * the provider needing it runs, not when the graph is built.
     */
    private final TrackingComponent trackingComponent;

    private final NonProxyApiModule nonProxyApiModule;

    private final PlayerRepositoriesModule playerRepositoriesModule;

    private final DatabaseModule databaseModule;

    private final PlaylistRepositoryModule playlistRepositoryModule;

    private final RemoteConfigModule remoteConfigModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final LoginUtilsModule loginUtilsModule;

    private final ProxyModule proxyModule;

    private final FragmentManagerModule fragmentManagerModule;

    private final NpsModule npsModule;

    private final CmpModule cmpModule;

    private final PlayerVideoModule playerVideoModule;

    /**
     * The constructor only stores references and builds nothing. A missing Koin definition or a
     * null context therefore surfaces at the first provider call that needs it, not here.
     */
    private PlayerVideoComponentImpl(PlayerVideoModule playerVideoModuleParam,
        NonProxyApiModule nonProxyApiModuleParam, DatabaseModule databaseModuleParam,
        PlayerRepositoriesModule playerRepositoriesModuleParam,
        LoginUtilsModule loginUtilsModuleParam, RemoteConfigModule remoteConfigModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam, ProxyModule proxyModuleParam,
        FragmentManagerModule fragmentManagerModuleParam, NpsModule npsModuleParam,
        CmpModule cmpModuleParam, PlaylistRepositoryModule playlistRepositoryModuleParam,
        TrackingComponent trackingComponentParam) {
      this.playerVideoModule = playerVideoModuleParam;
      this.playerRepositoriesModule = playerRepositoriesModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.nonProxyApiModule = nonProxyApiModuleParam;
      this.proxyModule = proxyModuleParam;
      this.databaseModule = databaseModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.playlistRepositoryModule = playlistRepositoryModuleParam;
      this.npsModule = npsModuleParam;
      this.fragmentManagerModule = fragmentManagerModuleParam;
      this.cmpModule = cmpModuleParam;


    }

    private ResumableVideoApiService resumableVideoApiService() {
      // Uses the API-service factory on playerRepositoriesModule with the tracking context; a
      // fresh lookup on every call.
      return playerRepositoriesModule.provideResumableVideoApiService(Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      // Every call asks Koin, so a SharedPreferencesManager definition must be registered before
      // any provider that reads preferences runs, such as videoEntityBroadcastMapper,
      // featureFlipManager or didomiWrapper.
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      // A new LocalUserDatastore each call, combining the Koin preferences manager with the
      // tracking context.
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      // Koin is queried by the UserInfoRepository interface and the result is cast to the concrete
      // class. If the registered binding is another implementation, the cast throws
      // ClassCastException at this call.
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private ResumableVideoRepositoryImpl resumableVideoRepositoryImpl() {
      // Pairs the remote resumable-video service with the user info repository, so resume
      // positions can be tied to the signed-in user.
      return new ResumableVideoRepositoryImpl(resumableVideoApiService(), userInfoRepositoryImplWithNewLogin());
    }

    private RetrofitApiService retrofitApiService() {
      // Built from nonProxyApiModule and the context, so it is independent of the proxy Retrofit
      // returned by retrofit() below.
      return NonProxyApiModule_ProvideRetrofitApiServiceFactory.provideRetrofitApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private RecommendationNodeApiService recommendationNodeApiService() {
      // Same module and context as retrofitApiService(), but a separate service for recommendation
      // requests.
      return NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory.provideRecommendationNodeApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoEntityBroadcastMapper videoEntityBroadcastMapper() {
      // The mapper gets the Koin preferences manager; each call triggers its own Koin lookup.
      return new VideoEntityBroadcastMapper(sharedPreferencesManager());
    }

    private CloudVideoDatastore cloudVideoDatastore() {
      // One call makes four inputs: two API services, a broadcast mapper and an inline
      // RecommendationRequestMapper that needs no dependencies. Each input is created fresh.
      return new CloudVideoDatastore(retrofitApiService(), recommendationNodeApiService(), videoEntityBroadcastMapper(), new RecommendationRequestMapper());
    }

    private VideoEntityDataMapper videoEntityDataMapper() {
      // Taken whole from Koin rather than built here, so its own dependencies are outside this
      // graph.
      return KoinJavaComponent.<VideoEntityDataMapper>get(VideoEntityDataMapper.class);
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      // Requests the dispatcher from proxyModule. The view-model factory requests it again in a
      // separate call, and whether both get the same dispatcher depends on ProxyModule.
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private UserDataRepository userDataRepository() {
      // Same cast pattern as the user info lookup: the Koin binding for UserRepository must be a
      // UserDataRepository or ClassCastException is thrown.
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    private YattaDatabase yattaDatabase() {
      // Each DAO provider calls this again. For example, localSavedContentDataStore() requests the
      // database twice, once for each DAO; whether both calls share one instance is up to
      // DatabaseModule.
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private ResumableVideoDao resumableVideoDao() {
      // The DAO comes from the main database. playbackLocalVideoRepositoryImpl also reads resume
      // data through it.
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private BookmarkDao bookmarkDao() {
      return DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory.provideFavoriteVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private LocalSavedContentDataStore localSavedContentDataStore() {
      // Local store built from two DAOs, and each DAO asks for the database separately.
      return new LocalSavedContentDataStore(resumableVideoDao(), bookmarkDao());
    }

    private TransactionApiService transactionApiService() {
      // A third service from nonProxyApiModule with the same context argument as the others.
      return NonProxyApiModule_ProvideTransactiontApiServiceFactory.provideTransactiontApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CloudSavedContentDataStore cloudSavedContentDataStore() {
      return new CloudSavedContentDataStore(transactionApiService());
    }

    private SavedContentDataRepository savedContentDataRepository() {
      // The SavedContentRepository binding in Koin must be a SavedContentDataRepository; otherwise
      // the cast fails at call time.
      return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
    }

    private VideoDataRepository videoDataRepository() {
      // Cast from the Koin VideoRepository binding; playerRecommendationEventUseCase depends on
      // this succeeding.
      return (VideoDataRepository) KoinJavaComponent.<VideoRepository>get(VideoRepository.class);
    }

    private PlayerRecommendationEventUseCase playerRecommendationEventUseCase() {
      // Takes its CmpWrapper straight from Koin, not from cmpWrapper() below, which wraps a fresh
      // DidomiWrapper. The two consent wrappers can therefore be different objects.
      return new PlayerRecommendationEventUseCase(videoDataRepository(), KoinJavaComponent.<CmpWrapper>get(CmpWrapper.class), new DefaultDispatcherProvider());
    }

    private YattaDatabaseOffline yattaDatabaseOffline() {
      // The offline database comes from OfflineRepositoryModule and is separate from
      // yattaDatabase(), so offline videos and resume/bookmark data live in different databases.
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      // Each call asks for the offline database again before taking its DAO.
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    private FtvOfflineManager ftvOfflineManager() {
      // The offline manager is built from the module and the tracking context.
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      // Argument order must match the VideoOfflineRepositoryImpl constructor: DAO, offline
      // manager, mapper, the Koin consent wrapper, then a new dispatcher provider.
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      // Reads local resume positions through the main-database DAO, scoped by the same user info
      // repository that resumableVideoRepositoryImpl uses.
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    private FeatureFlipManager featureFlipManager() {
      // The feature flags come from the offline module and are read from the Koin preferences
      // manager.
      return OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory.provideFeatureFlipManager$app_prodFtvRelease(offlineRepositoryModule, sharedPreferencesManager());
    }

    private Retrofit retrofit() {
      // The proxy Retrofit behind the replay, live and playlist services. Each of those providers
      // calls this again, so one zapping helper makes two Retrofit requests.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private PlayerReplayApiService playerReplayApiService() {
      // The replay API service is created from the proxy Retrofit by playerRepositoriesModule.
      return playerRepositoriesModule.providePlayerReplayApiService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      // All four helpers are created inline with no arguments. Both jsonPageTransformer and
      // playlistRepositoryImpl call this, and each gets its own copy.
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      // Its JsonImageTransformer and JsonItemTypeMapper are new instances, separate from the ones
      // inside the section transformer passed as the first argument.
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    private PlayerReplayPageRepositoryImpl playerReplayPageRepositoryImpl() {
      // The platform value comes from proxyModule and is shared in form with the live and playlist
      // repositories, which use the same factory call.
      return new PlayerReplayPageRepositoryImpl(playerReplayApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // Needs the Resources from the tracking component; a null there throws here before any
      // transformer is built.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      // A new TimeProvider every time, so progress is computed against the clock at call time, not
      // a shared time source.
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // Two Koin lookups plus fresh utils and calculator. The unitaire transformer below receives
      // the same four kinds of argument in the same order.
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      // Gets its own LabelStampUtils and JsonArticleTransformer lookups, and a new
      // ItemTransformerUtils and ProgressCalculator, separate from the integral transformer's.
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
      // Fourteen constructor arguments whose order must match ProxyItemTransformer exactly.
      // Building it creates ten separate ItemTransformerUtils: one each for integral, unitaire,
      // program, channel, partner, event, category, subcategory, collection and composite. It also
      // creates two ProgressCalculator instances, while the region, article, tag and
      // partner-section transformers take no dependencies.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private PlayerLiveApiService playerLiveApiService() {
      // The live service is built from the proxy Retrofit, like the replay and playlist services.
      return playerRepositoriesModule.provideLiveService(retrofit());
    }

    private PlayerLivePageRepositoryImpl playerLivePageRepositoryImpl() {
      // Mirrors the replay page repository but with the live service. It gets a new
      // JsonPageTransformer of its own.
      return new PlayerLivePageRepositoryImpl(playerLiveApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private PlayerVideoZappingHelper playerVideoZappingHelper() {
      // Joins the replay page repository, the item transformer and the live page repository. One
      // call therefore builds two page transformers, two Retrofit requests and the full proxy item
      // transformer tree.
      return new PlayerVideoZappingHelper(playerReplayPageRepositoryImpl(), proxyItemTransformer(), playerLivePageRepositoryImpl());
    }

    private PlayerVideoAdsHelper playerVideoAdsHelper() {
      // Reads ads settings from the remote config supplied by remoteConfigModule, with a new
      // live-config transformer.
      return new PlayerVideoAdsHelper(RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule), new RemoteConfigLiveTransformer());
    }

    private QuizPlayerRepositoryImp quizPlayerRepositoryImp() {
      // Combines the same remote config factory call with the user info repository, so quiz data
      // can depend on both config and user.
      return new QuizPlayerRepositoryImp(RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule), userInfoRepositoryImplWithNewLogin());
    }

    private QuizPlayerUseCase quizPlayerUseCase() {
      return new QuizPlayerUseCase(quizPlayerRepositoryImp());
    }

    private PlaylistApiService playlistApiService() {
      // The playlist API service is created from the proxy Retrofit by playlistRepositoryModule.
      return playlistRepositoryModule.provideApiService(retrofit());
    }

    private PlaylistRepositoryImpl playlistRepositoryImpl() {
      // Uses a section transformer rather than a page transformer, because playlists are mapped at
      // section level. It also gets its own DefaultDispatcherProvider.
      return new PlaylistRepositoryImpl(playlistApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), new DefaultDispatcherProvider());
    }


    /**
     * Fully qualified because the domain RecommendationMapper is imported under the same simple
     * name; the short name in this file refers to the domain class.
     */
    private fr.telrobex.yatta.presentation.presenter.player.RecommendationMapper recommendationMapper(
        ) {
      // Needs the tracking context and a VideoPlayerHelper registered in Koin.
      return new fr.telrobex.yatta.presentation.presenter.player.RecommendationMapper(Preconditions.checkNotNullFromComponent(trackingComponent.context()), KoinJavaComponent.<VideoPlayerHelper>get(VideoPlayerHelper.class));
    }

    /**
     * Builds the whole view-model dependency tree in one call. The dispatcher from proxyModule is
     * requested again here, separately from the one given to quizPlayerUseCase().
     * Arguments must follow the PlayerVideoViewModelFactory
     * constructor order.
     */
    private PlayerVideoViewModelFactory playerVideoViewModelFactory() {
      // One call looks up the user info repository in Koin three times (resumable, playback and
      // quiz repositories) and the main database once. It also reads sendEventUseCase from the
      // tracking component, whose null throws before the factory exists.
      return new PlayerVideoViewModelFactory(resumableVideoRepositoryImpl(), playerRecommendationEventUseCase(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), playerVideoModule.provideWatchVideoTimer(), videoOfflineRepositoryImpl(), playbackLocalVideoRepositoryImpl(), featureFlipManager(), playerVideoZappingHelper(), playerVideoAdsHelper(), new RecommendationEventHelper(), quizPlayerUseCase(), userDataRepository(), recommendationMapper());
    }

    private PlayerVideoViewModel playerVideoViewModel() {
      // PlayerVideoModule turns the factory into the view model; each call builds a new factory
      // and its whole tree first.
      return playerVideoModule.provideViewModel(playerVideoViewModelFactory());
    }

    private DidomiWrapper didomiWrapper() {
      // The platform is fixed to MOBILE. The wrapper pairs the Koin Didomi provider with the
      // preferences manager.
      return new DidomiWrapper(KoinJavaComponent.<DidomiProvider>get(DidomiProvider.class), sharedPreferencesManager(), Platform.MOBILE);
    }

    private CmpWrapper cmpWrapper() {
      // The CMP wrapper comes from cmpModule around a fresh DidomiWrapper, so each call yields a
      // newly wrapped consent layer.
      return CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory.provideCmpWrapper$app_prodFtvRelease(cmpModule, didomiWrapper());
    }

    private NpsWrapperImpl npsWrapperImpl() {
      // npsRepository is read from the tracking component here, and again by npsViewModelFactory.
      // Both reads go through the null check.
      return new NpsWrapperImpl(Preconditions.checkNotNullFromComponent(trackingComponent.context()), cmpWrapper(), Preconditions.checkNotNullFromComponent(trackingComponent.npsRepository()));
    }

    private NpsViewModelFactory npsViewModelFactory() {
      // The factory receives the repository directly as well as inside the wrapper, so both must
      // come from the same tracking component.
      return new NpsViewModelFactory(Preconditions.checkNotNullFromComponent(trackingComponent.npsRepository()), npsWrapperImpl());
    }

    private NpsViewModel npsViewModel() {
      // NpsModule converts the factory into the view model; npsModule is required by build(), so
      // it is never null here.
      return NpsModule_ProvideViewModelFactory.provideViewModel(npsModule, npsViewModelFactory());
    }

    @Override
    public void inject(PlayerVideoView playerVideoView) {
      injectPlayerVideoView(playerVideoView);
    }

    private PlayerVideoView injectPlayerVideoView(PlayerVideoView instance) {
      // PlayerVideoView has no injected members: it takes its view models through initialize().
      return instance;
    }
  }

  /**
   * Collects the modules before build(). Only four have setters; the other fields stay null until
   * build() fills them with defaults.
   */
  public static final class Builder {
    private PlayerVideoModule playerVideoModule;

    private NonProxyApiModule nonProxyApiModule;

    private DatabaseModule databaseModule;

    private PlayerRepositoriesModule playerRepositoriesModule;

    private LoginUtilsModule loginUtilsModule;

    private RemoteConfigModule remoteConfigModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private ProxyModule proxyModule;

    private FragmentManagerModule fragmentManagerModule;

    private NpsModule npsModule;

    private CmpModule cmpModule;

    private PlaylistRepositoryModule playlistRepositoryModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException immediately. Calling again replaces the earlier
     * module, and each setter returns this for chaining.
     */
    public Builder playerVideoModule(PlayerVideoModule playerVideoModule) {
      this.playerVideoModule = Preconditions.checkNotNull(playerVideoModule);
      return this;
    }

    /**
     * Required by build(), which throws if this setter was never called, even though the component
     * keeps the module only as a field.
     */
    public Builder fragmentManagerModule(FragmentManagerModule fragmentManagerModule) {
      this.fragmentManagerModule = Preconditions.checkNotNull(fragmentManagerModule);
      return this;
    }

    /**
     * Required by build(); npsViewModel() passes this module to its factory.
     */
    public Builder npsModule(NpsModule npsModule) {
      this.npsModule = Preconditions.checkNotNull(npsModule);
      return this;
    }

    /**
     * Required by build(). It supplies the context, resources and NPS and event sources that most
     * providers read.
     */
    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public PlayerVideoComponent build() {
      // Checked first, so a missing player video module fails before any default module is
      // created.
      Preconditions.checkBuilderRequirement(playerVideoModule, PlayerVideoModule.class);
      // No setter exists for this or the other optional modules, so on a first build each is null
      // and a default is created. A second build() on the same builder reuses those defaults, so
      // both components share the module instances.
      if (nonProxyApiModule == null) {
        this.nonProxyApiModule = new NonProxyApiModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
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
      // The first missing requirement, in the order player video, fragment manager, NPS, tracking,
      // is the one reported. For example, leaving out only the NPS module throws after seven
      // defaults have already been assigned.
      Preconditions.checkBuilderRequirement(fragmentManagerModule, FragmentManagerModule.class);
      Preconditions.checkBuilderRequirement(npsModule, NpsModule.class);
      if (cmpModule == null) {
        this.cmpModule = new CmpModule();
      }
      if (playlistRepositoryModule == null) {
        this.playlistRepositoryModule = new PlaylistRepositoryModule();
      }
      // The tracking component is checked last, after cmpModule and playlistRepositoryModule get
      // their defaults.
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // The argument order follows the constructor's parameters, which differs from the field
      // order in both classes; swapping two modules of the same type would not compile, but a
      // reordering of the signature must be mirrored here.
      return new PlayerVideoComponentImpl(playerVideoModule, nonProxyApiModule, databaseModule,
          playerRepositoriesModule, loginUtilsModule, remoteConfigModule, offlineRepositoryModule,
          proxyModule, fragmentManagerModule, npsModule, cmpModule, playlistRepositoryModule, trackingComponent);
    }
  }
}
