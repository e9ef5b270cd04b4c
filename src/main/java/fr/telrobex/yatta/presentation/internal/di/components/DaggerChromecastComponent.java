/*
 * Wires up the Chromecast control screen. A builder collects three required inputs: the player
 * video module, the player page module and the tracking component. It then fills every other
 * module with a new default instance. The component implementation builds two view models and sets
 * them on a YattaCastControlActivity, the page view model first and then the video view model.
 * Every private provider method builds a fresh object on each call from module factories, direct
 * constructors and global Koin lookups, taking the Android context and resources from the tracking
 * component. No built dependency is stored in a field, so one inject call builds the whole tree
 * from scratch and makes a separate instance for each use of a shared sub-object.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository;
import fr.telrobex.yatta.domain.video.repository.VideoRepository;
import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper;

import fr.telrobex.common.data.interactors.program.UserContextInfoProvider;
import fr.telrobex.common.data.repositories.user.AuthTokenProvider;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.yatta.domain.user.repository.UserRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;
import fr.telrobex.yatta.data.user.factory.UserDataSource;
import fr.telrobex.common.network.JsonConfig;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.ContentPageApiService;
import fr.telrobex.common.data.repositories.ContentPagePlaybackRepositoryImpl;
import fr.telrobex.common.data.repositories.EventApiService;
import fr.telrobex.common.domain.repositories.EventRepository;
import fr.telrobex.common.data.repositories.PlayerChannelApiService;
import fr.telrobex.common.data.repositories.PlayerChannelPageRepositoryImpl;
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
import fr.telrobex.common.domain.FetchEventUseCase;
import fr.telrobex.common.domain.QuizPlayerUseCase;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.tracking.TrackingPianoRepository;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.appinstaller.AppInstallationVerifier;
import fr.telrobex.yatta.data.apppromotion.AppPromotionRepositoryImpl;
import fr.telrobex.yatta.data.bookmarks.BookmarksRepositoryInteractor;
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
import fr.telrobex.yatta.data.sportsresults.SportsResultsRepository;
import fr.telrobex.yatta.data.sportsresults.mapper.SportsResultsMapper;
import fr.telrobex.yatta.data.tutorial.TutorialRepositoryImpl;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserDataRepository;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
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
import fr.telrobex.yatta.domain.section.mapper.LinkTypeTransformer;
import fr.telrobex.yatta.domain.section.mapper.PlaylistTypeTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer;
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer;
import fr.telrobex.yatta.domain.section.mapper.TagTransformer;
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer;
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase;
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper;
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideRetrofitApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerPageViewModelFactory;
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
import fr.telrobex.yatta.presentation.internal.di.modules.TrackingPianoModule;
import fr.telrobex.yatta.presentation.internal.di.modules.TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.player.CurrentDateHelper;
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel;
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoAdsHelper;
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel;
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoZappingHelper;
import fr.telrobex.yatta.presentation.presenter.player.RecommendationEventHelper;
import fr.telrobex.yatta.presentation.view.fragment.player.YattaCastControlActivity;
import fr.telrobex.yatta.presentation.view.fragment.player.YattaCastControlActivity_MembersInjector;
import fr.telrobex.yatta.presentation.view.views.player.QuizPlayerRepositoryImp;

import retrofit2.Retrofit;

/**
 * The entry point is reachable only through builder(), because the implementation class is private
 * and the Builder constructor is private.
 */
public final class DaggerChromecastComponent {
  /**
   * Returns a new Builder on each call, so separate builders never share module instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules handed over by Builder.build and exposes only inject. No field stores a
   * built dependency, so each provider below constructs its result again every time it is called.
   */
  private static final class ChromecastComponentImpl implements ChromecastComponent {
    private final ChromecastComponentImpl chromecastComponentImpl = this;

    private final PlayerPageModule playerPageModule;

    private final PlayerRepositoriesModule playerRepositoriesModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final LoginUtilsModule loginUtilsModule;

    private final DatabaseModule databaseModule;

    private final NonProxyApiModule nonProxyApiModule;

    private final RemoteConfigModule remoteConfigModule;

    private final PlaylistRepositoryModule playlistRepositoryModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final TrackingPianoModule trackingPianoModule;

    private final EventRepositoryModule eventRepositoryModule;

    private final PlayerVideoModule playerVideoModule;

    /**
     * The parameter order is the order Builder.build passes them in. Every argument is non-null,
     * because build either checked each one or replaced a missing one with a default.
     */
    private ChromecastComponentImpl(PlayerVideoModule playerVideoModuleParam,
        NonProxyApiModule nonProxyApiModuleParam, DatabaseModule databaseModuleParam,
        PlayerRepositoriesModule playerRepositoriesModuleParam,
        LoginUtilsModule loginUtilsModuleParam, RemoteConfigModule remoteConfigModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam,
        PlayerPageModule playerPageModuleParam, TrackingPianoModule trackingPianoModuleParam,
        EventRepositoryModule eventRepositoryModuleParam,
        PlaylistRepositoryModule playlistRepositoryModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {


      this.playerPageModule = playerPageModuleParam;
      this.playerRepositoriesModule = playerRepositoriesModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.databaseModule = databaseModuleParam;
      this.nonProxyApiModule = nonProxyApiModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.playlistRepositoryModule = playlistRepositoryModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.trackingPianoModule = trackingPianoModuleParam;
      this.eventRepositoryModule = eventRepositoryModuleParam;
      this.playerVideoModule = playerVideoModuleParam;

    }

    /**
     * Asks ProxyModule for a Retrofit built from the tracking component's context.
     * checkNotNullFromComponent throws NullPointerException if context() returns null. It is
     * reached once per API service, so one inject call goes through here seven times: five for the
     * page factory (replay, live, content page, channel, playlist) and two for the zapping helper
     * (replay, live). Whether those calls return one shared Retrofit is decided inside the
     * ProxyModule factory.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The replay API service is created on the proxy Retrofit through PlayerRepositoriesModule.
     * The live, channel, content page, playlist and event services follow the same pattern through
     * their own module methods.
     */
    private PlayerReplayApiService playerReplayApiService() {
      return playerRepositoriesModule.providePlayerReplayApiService(retrofit());
    }

    /**
     * Each call makes its own four helper transformers. No instance is shared with the page
     * transformer below or with another caller.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Embeds a freshly built section transformer plus its own image transformer and item-type
     * mapper. The page-level and section-level image transformers are therefore two distinct
     * objects.
     */
    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Combines the replay service, a new page transformer and the platform value that ProxyModule
     * supplies for proxy requests. The live and channel page repositories below have the same
     * three-part shape.
     */
    private PlayerReplayPageRepositoryImpl playerReplayPageRepositoryImpl() {
      return new PlayerReplayPageRepositoryImpl(playerReplayApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private PlayerLiveApiService playerLiveApiService() {
      return playerRepositoriesModule.provideLiveService(retrofit());
    }

    private PlayerLivePageRepositoryImpl playerLivePageRepositoryImpl() {
      return new PlayerLivePageRepositoryImpl(playerLiveApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Resolved from the global Koin container on every call, so Koin must already be started with
     * a SharedPreferencesManager definition before inject runs; otherwise Koin throws at this
     * point. Several providers call this, each doing its own lookup.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    /**
     * App promotion state is backed by the preferences manager from Koin, looked up again for each
     * repository built.
     */
    private AppPromotionRepositoryImpl appPromotionRepositoryImpl() {
      return new AppPromotionRepositoryImpl(sharedPreferencesManager());
    }

    private AppInstallationVerifier appInstallationVerifier() {
      return new AppInstallationVerifier(Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Built from the tracking component's Resources. A null resources() fails here with
     * NullPointerException rather than later inside a transformer.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each calculator gets its own TimeProvider, so the integral and unitaire transformers each
     * hold a separate calculator and clock pair.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * The integral and unitaire transformers take the same four inputs in the same order: a
     * LabelStampUtils and a JsonArticleTransformer looked up in Koin, plus a fresh item utils and
     * a fresh progress calculator.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * The program, channel, event, category, sub-category, collection and composite transformers
     * each take only a fresh ItemTransformerUtils, so each holds its own Resources-backed helper.
     */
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
     * One call builds nine ItemTransformerUtils (integral, unitaire, program, channel, event,
     * category, sub-category, collection, composite), two ProgressCalculator and two TimeProvider
     * instances. The argument order must match the ProxyItemTransformer constructor.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Queries Koin for the UserInfoRepository interface and casts the result to the concrete
     * class. If the Koin binding is any other implementation, this throws ClassCastException
     * during inject. The playback, resume and quiz repositories each do their own lookup through
     * this method.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * Uses the same interface-to-concrete cast as the user info lookup. Both view model factories
     * call this, so it runs twice per inject, and a binding of another type fails with
     * ClassCastException.
     */
    private UserDataRepository userDataRepository() {
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    private ContentPageApiService contentPageApiService() {
      return playerPageModule.provideService(retrofit());
    }

    /**
     * Parses responses with the section transformer rather than the page transformer. It also
     * pulls the user context provider and the auth token provider from Koin on each call.
     */
    private ContentPagePlaybackRepositoryImpl contentPagePlaybackRepositoryImpl() {
      return new ContentPagePlaybackRepositoryImpl(contentPageApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), KoinJavaComponent.<UserContextInfoProvider>get(UserContextInfoProvider.class), KoinJavaComponent.<AuthTokenProvider>get(AuthTokenProvider.class));
    }

    private PlayerChannelApiService playerChannelApiService() {
      return playerRepositoriesModule.provideChannelService(retrofit());
    }

    private PlayerChannelPageRepositoryImpl playerChannelPageRepositoryImpl() {
      return new PlayerChannelPageRepositoryImpl(playerChannelApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Gets the database from DatabaseModule using the tracking context. The resume and bookmark
     * DAO providers each call this separately, so whether they see one database object depends on
     * the module.
     */
    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Each call reaches yattaDatabase() again. The DAO is handed to the playback repository, which
     * both view model factories build.
     */
    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private BookmarkDao bookmarkDao() {
      return DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory.provideFavoriteVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private LocalSavedContentDataStore localSavedContentDataStore() {
      return new LocalSavedContentDataStore(resumableVideoDao(), bookmarkDao());
    }

    private TransactionApiService transactionApiService() {
      return NonProxyApiModule_ProvideTransactiontApiServiceFactory.provideTransactiontApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CloudSavedContentDataStore cloudSavedContentDataStore() {
      return new CloudSavedContentDataStore(transactionApiService());
    }

    private SavedContentDataRepository savedContentDataRepository() {
      // A Koin lookup cast to the concrete saved content repository, which throws
      // ClassCastException if Koin binds another implementation. The bookmarks interactor below
      // wraps this result.
      return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
    }

    private BookmarksRepositoryInteractor bookmarksRepositoryInteractor() {
      return new BookmarksRepositoryInteractor(savedContentDataRepository());
    }

    /**
     * Builds a second, separate ProxyItemTransformer tree. The page factory therefore receives one
     * tree directly and another one inside this section transformer.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private PlaylistApiService playlistApiService() {
      return playlistRepositoryModule.provideApiService(retrofit());
    }

    /**
     * The playlist repository gets a new DefaultDispatcherProvider instead of ProxyModule's
     * dispatcher. The offline, tutorial and recommendation-event objects below do the same.
     */
    private PlaylistRepositoryImpl playlistRepositoryImpl() {
      return new PlaylistRepositoryImpl(playlistApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), new DefaultDispatcherProvider());
    }

    /**
     * The offline video database is a separate database from YattaDatabase and comes from
     * OfflineRepositoryModule with the tracking context.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    /**
     * The offline manager is produced by OfflineRepositoryModule from the context, once per
     * offline repository built.
     */
    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Both view model factories call this, so each gets its own offline repository with its own
     * DAO, offline manager and mapper. The consent wrapper is resolved from Koin each time.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    /**
     * Pairs the UserDataSource from Koin with the preferences manager and a new dispatcher
     * provider.
     */
    private TutorialRepositoryImpl tutorialRepositoryImpl() {
      return new TutorialRepositoryImpl(KoinJavaComponent.<UserDataSource>get(UserDataSource.class), sharedPreferencesManager(), new DefaultDispatcherProvider());
    }

    /**
     * Reads resume positions through the main database DAO and pairs them with the concrete user
     * info repository. As with the offline repository, each view model factory gets a separate
     * instance.
     */
    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    /**
     * The tracking repository is produced by TrackingPianoModule from the tracking context and is
     * passed only to the page factory.
     */
    private TrackingPianoRepository trackingPianoRepository() {
      return TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory.providesTrackingPianoRepository(trackingPianoModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private EventApiService eventApiService() {
      return eventRepositoryModule.provideService(retrofit());
    }

    /**
     * Returns whatever Koin binds to EventRepository. FetchEventUseCase therefore works on the
     * repository held by Koin, not on one assembled in this component.
     */
    private EventRepository eventRepositoryImpl() {
      return KoinJavaComponent.<EventRepository>get(EventRepository.class);
    }

    /**
     * Runs on the dispatcher from ProxyModule, the same provider method used by both view model
     * factories.
     */
    private FetchEventUseCase fetchEventUseCase() {
      return new FetchEventUseCase(eventRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private SportsResultsRepository sportsResultsRepository() {
      // Takes RemoteConfig from Koin, by its fully qualified name. The ads helper and the quiz
      // repository instead get theirs from RemoteConfigModule. The results mapper gets a new
      // JsonConfig.
      return new SportsResultsRepository(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new SportsResultsMapper(new JsonConfig()));
    }

    private SportsResultsUseCase sportsResultsUseCase() {
      return new SportsResultsUseCase(sportsResultsRepository());
    }

    /**
     * Arguments are positional and must match the PlayerPageViewModelFactory constructor order.
     * Five of them (video id, page number, channel URL, live flag, deeplink URL) are screen values
     * read straight from the PlayerPageModule set on the Builder.
     */
    private PlayerPageViewModelFactory playerPageViewModelFactory(
        ) {
      // One call creates five API services on the proxy Retrofit and two separate
      // ProxyItemTransformer trees. It also takes the send-event use case from the tracking
      // component, which must not return null, or checkNotNullFromComponent throws
      // NullPointerException.
      return new PlayerPageViewModelFactory(playerReplayPageRepositoryImpl(), playerLivePageRepositoryImpl(), appPromotionRepositoryImpl(), playerPageModule.provideVideoId(), playerPageModule.providePageNumber(), playerPageModule.providesPlayerChannelUrl(), playerPageModule.provideIsPlayerLive(), playerPageModule.providePlayerDeeplinkUrl(), appInstallationVerifier(), proxyItemTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), userDataRepository(), contentPagePlaybackRepositoryImpl(), playerChannelPageRepositoryImpl(), bookmarksRepositoryInteractor(), proxySectionTransformer(), playlistRepositoryImpl(), new CurrentDateHelper(), videoOfflineRepositoryImpl(), tutorialRepositoryImpl(), playbackLocalVideoRepositoryImpl(), new DownloadTrackingHelper(), trackingPianoRepository(), fetchEventUseCase(), sportsResultsUseCase());
    }

    /**
     * PlayerPageModule turns the factory into the view model. How that view model is stored or
     * reused is decided inside the module.
     */
    private PlayerPageViewModel playerPageViewModel() {
      return playerPageModule.provideViewModel(playerPageViewModelFactory());
    }

    /**
     * The resume API service is built from the context alone, through PlayerRepositoriesModule,
     * not on the proxy Retrofit.
     */
    private ResumableVideoApiService resumableVideoApiService() {
      return playerRepositoriesModule.provideResumableVideoApiService(Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Pairs the context-built resume API service with its own user info lookup, including that
     * lookup's cast.
     */
    private ResumableVideoRepositoryImpl resumableVideoRepositoryImpl() {
      return new ResumableVideoRepositoryImpl(resumableVideoApiService(), userInfoRepositoryImplWithNewLogin());
    }

    /**
     * This service and the recommendation node service below come from NonProxyApiModule using the
     * context, not from the proxy Retrofit.
     */
    private RetrofitApiService retrofitApiService() {
      return NonProxyApiModule_ProvideRetrofitApiServiceFactory.provideRetrofitApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private RecommendationNodeApiService recommendationNodeApiService() {
      return NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory.provideRecommendationNodeApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoEntityBroadcastMapper videoEntityBroadcastMapper() {
      return new VideoEntityBroadcastMapper(sharedPreferencesManager());
    }

    private CloudVideoDatastore cloudVideoDatastore() {
      return new CloudVideoDatastore(retrofitApiService(), recommendationNodeApiService(), videoEntityBroadcastMapper(), new RecommendationRequestMapper());
    }

    private VideoEntityDataMapper videoEntityDataMapper() {
      return KoinJavaComponent.<VideoEntityDataMapper>get(VideoEntityDataMapper.class);
    }

    /**
     * Another Koin interface lookup cast to a concrete class, here VideoDataRepository. It fails
     * with ClassCastException if Koin binds a different type.
     */
    private VideoDataRepository videoDataRepository() {
      return (VideoDataRepository) KoinJavaComponent.<VideoRepository>get(VideoRepository.class);
    }

    /**
     * Combines the Koin video repository, a CmpWrapper from Koin and a new dispatcher provider.
     */
    private PlayerRecommendationEventUseCase playerRecommendationEventUseCase() {
      return new PlayerRecommendationEventUseCase(videoDataRepository(), KoinJavaComponent.<CmpWrapper>get(CmpWrapper.class), new DefaultDispatcherProvider());
    }

    /**
     * Feature flags come from OfflineRepositoryModule, built on the preferences manager from Koin.
     */
    private FeatureFlipManager featureFlipManager() {
      return OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory.provideFeatureFlipManager$app_prodFtvRelease(offlineRepositoryModule, sharedPreferencesManager());
    }

    /**
     * Builds its own replay and live page repositories and a third ProxyItemTransformer tree.
     * These are separate from the ones inside the page factory.
     */
    private PlayerVideoZappingHelper playerVideoZappingHelper() {
      return new PlayerVideoZappingHelper(playerReplayPageRepositoryImpl(), proxyItemTransformer(), playerLivePageRepositoryImpl());
    }

    private PlayerVideoAdsHelper playerVideoAdsHelper() {
      // The remote config for this helper and for the quiz repository comes from
      // RemoteConfigModule, and the module is asked once per object built.
      return new PlayerVideoAdsHelper(RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule), new RemoteConfigLiveTransformer());
    }

    private QuizPlayerRepositoryImp quizPlayerRepositoryImp() {
      return new QuizPlayerRepositoryImp(RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule), userInfoRepositoryImplWithNewLogin());
    }

    /**
     * The quiz use case wraps a repository that reads remote config and user info. Both are
     * fetched anew each time this runs.
     */
    private QuizPlayerUseCase quizPlayerUseCase() {
      return new QuizPlayerUseCase(quizPlayerRepositoryImp());
    }


    /**
     * Written fully qualified because the domain RecommendationMapper is imported under the same
     * simple name. This mapper takes the context and a VideoPlayerHelper resolved from Koin.
     */
    private fr.telrobex.yatta.presentation.presenter.player.RecommendationMapper recommendationMapper() {
      return new fr.telrobex.yatta.presentation.presenter.player.RecommendationMapper(Preconditions.checkNotNullFromComponent(trackingComponent.context()), KoinJavaComponent.<VideoPlayerHelper>get(VideoPlayerHelper.class));
    }

    /**
     * Arguments are positional and must match the PlayerVideoViewModelFactory constructor order.
     * The watch timer is the only value read from PlayerVideoModule here. Everything constructed
     * here is new, so it shares objects with the page factory only where a module or Koin returns
     * the same one.
     */
    private PlayerVideoViewModelFactory playerVideoViewModelFactory() {
      return new PlayerVideoViewModelFactory(resumableVideoRepositoryImpl(), playerRecommendationEventUseCase(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), playerVideoModule.provideWatchVideoTimer(), videoOfflineRepositoryImpl(), playbackLocalVideoRepositoryImpl(), featureFlipManager(), playerVideoZappingHelper(), playerVideoAdsHelper(), new RecommendationEventHelper(), quizPlayerUseCase(), userDataRepository(), recommendationMapper());
    }

    /**
     * PlayerVideoModule turns the factory into the video view model, mirroring the page side.
     */
    private PlayerVideoViewModel playerVideoViewModel() {
      return playerVideoModule.provideViewModel(playerVideoViewModelFactory());
    }

    /**
     * The only public operation of the component. Each call builds a completely new pair of view
     * models and every object beneath them.
     */
    @Override
    public void inject(YattaCastControlActivity activity) {
      injectYattaCastControlActivity(activity);
    }

    private YattaCastControlActivity injectYattaCastControlActivity(YattaCastControlActivity instance) {
      // The page view model is fully built before anything is set on the activity. If building it
      // throws, for example on a missing Koin definition or a failed cast, neither view model is
      // injected.
      YattaCastControlActivity_MembersInjector.injectViewModel(instance, playerPageViewModel());
      // Built only after the page view model has been set. A failure here leaves the activity
      // holding the page view model alone.
      YattaCastControlActivity_MembersInjector.injectVideoViewModel(instance, playerVideoViewModel());
      return instance;
    }
  }

  /**
   * Collects the three required inputs. The other ten module fields have no setter on this
   * Builder, so build always fills them with default instances.
   */
  public static final class Builder {
    private PlayerVideoModule playerVideoModule;

    private NonProxyApiModule nonProxyApiModule;

    private DatabaseModule databaseModule;

    private PlayerRepositoriesModule playerRepositoriesModule;

    private LoginUtilsModule loginUtilsModule;

    private RemoteConfigModule remoteConfigModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private PlayerPageModule playerPageModule;

    private TrackingPianoModule trackingPianoModule;

    private EventRepositoryModule eventRepositoryModule;

    private PlaylistRepositoryModule playlistRepositoryModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder playerVideoModule(PlayerVideoModule playerVideoModule) {
      // Dagger's checkNotNull throws NullPointerException on null, so a null argument fails at
      // this setter instead of in build. Calling the setter again overwrites the earlier value.
      this.playerVideoModule = Preconditions.checkNotNull(playerVideoModule);
      return this;
    }

    public Builder playerPageModule(PlayerPageModule playerPageModule) {
      this.playerPageModule = Preconditions.checkNotNull(playerPageModule);
      return this;
    }

    /**
     * The tracking component supplies the context, resources and send-event use case read
     * throughout the implementation, and null is rejected here as with the other setters.
     */
    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Requirements are checked in field order. For example, with only playerPageModule and
     * trackingComponent set, build throws IllegalStateException naming PlayerVideoModule before
     * any default module is created.
     */
    public ChromecastComponent build() {
      Preconditions.checkBuilderRequirement(playerVideoModule, PlayerVideoModule.class);
      // Defaults are written back into the builder's own fields. A second build on the same
      // Builder therefore reuses the module instances created by the first one.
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
      // If playerPageModule is missing, the defaults above have already been stored in the builder
      // before this check throws.
      Preconditions.checkBuilderRequirement(playerPageModule, PlayerPageModule.class);
      if (trackingPianoModule == null) {
        this.trackingPianoModule = new TrackingPianoModule();
      }
      if (eventRepositoryModule == null) {
        this.eventRepositoryModule = new EventRepositoryModule();
      }
      if (playlistRepositoryModule == null) {
        this.playlistRepositoryModule = new PlaylistRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      // Checked last. A builder missing only the tracking component still gets every default
      // module created before the exception.
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // The argument order follows the constructor, which differs from the field declaration order
      // in the implementation class.
      return new ChromecastComponentImpl(playerVideoModule, nonProxyApiModule, databaseModule, playerRepositoriesModule, loginUtilsModule, remoteConfigModule, offlineRepositoryModule, playerPageModule, trackingPianoModule, eventRepositoryModule, playlistRepositoryModule, proxyModule, trackingComponent);
    }
  }
}
