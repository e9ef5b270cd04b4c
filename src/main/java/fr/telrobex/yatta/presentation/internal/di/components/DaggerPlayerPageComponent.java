/*
 * Builds the object graph for the player page screen and injects a PlayerPageFragment with two
 * view models. The public builder collects a PlayerPageModule and a TrackingComponent, creates
 * default instances of the remaining modules, and hands them all to a private implementation. That
 * implementation keeps no cached objects. Each private provision method constructs a fresh object
 * tree on every call, taking the context, resources and send-event use case from the
 * TrackingComponent, network services from a Retrofit requested per call, and several
 * collaborators from the global Koin container. Only inject triggers this construction, so every
 * module call and Koin lookup happens during injection.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository;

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
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.tracking.TrackingPianoRepository;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.appinstaller.AppInstallationVerifier;
import fr.telrobex.yatta.data.apppromotion.AppPromotionRepositoryImpl;
import fr.telrobex.yatta.data.bookmarks.BookmarksRepositoryInteractor;
import fr.telrobex.yatta.data.internal.api.TransactionApiService;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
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
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerRepositoriesModule;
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
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.presenter.player.CurrentDateHelper;
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Exposes only builder(); all wiring lives in the nested Builder and implementation classes.
 */
public final class DaggerPlayerPageComponent {
  /**
   * Returns a new, empty Builder on each call, so separately built components never share module
   * objects through it.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build(). Only playerPageModule and trackingComponent have
   * setters here; every other module is created with its no-argument constructor inside build().
   */
  public static final class Builder {
    /**
     * Carries the per-screen values (video id, page number, channel URL, live flag, deeplink URL)
     * and the content-service and view-model providers used below. It is required.
     */
    private PlayerPageModule playerPageModule;

    private PlayerRepositoriesModule playerRepositoriesModule;

    private LoginUtilsModule loginUtilsModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private RemoteConfigModule remoteConfigModule;

    private TrackingPianoModule trackingPianoModule;

    private EventRepositoryModule eventRepositoryModule;

    private PlaylistRepositoryModule playlistRepositoryModule;

    private ProxyModule proxyModule;

    private NonProxyApiModule nonProxyApiModule;

    private DatabaseModule databaseModule;

    /**
     * Supplies the context, resources and send-event use case that the implementation reads on
     * demand. It is required.
     */
    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException from checkNotNull, instead of failing
     * later in build(). Calling it again replaces the earlier module.
     */
    public Builder playerPageModule(PlayerPageModule playerPageModule) {
      this.playerPageModule = Preconditions.checkNotNull(playerPageModule);
      return this;
    }

    /**
     * Same contract as playerPageModule(): a null argument throws at once, and a repeated call
     * overwrites the stored component.
     */
    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either required dependency was
     * never set. The trackingComponent check runs after the defaults are filled in, so it is
     * reported only once playerPageModule has passed.
     */
    public PlayerPageComponent build() {
      Preconditions.checkBuilderRequirement(playerPageModule, PlayerPageModule.class);
      // No setter exists for these optional modules, so on the first build() each of these null
      // checks passes and a default module is created. A second build() on the same builder reuses
      // those same default objects.
      if (playerRepositoriesModule == null) {
        this.playerRepositoriesModule = new PlayerRepositoriesModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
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
      if (nonProxyApiModule == null) {
        this.nonProxyApiModule = new NonProxyApiModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // Each build() returns a new component, but repeated builds from one builder pass the same
      // module objects into each of them.
      return new PlayerPageComponentImpl(playerPageModule, playerRepositoriesModule, loginUtilsModule, offlineRepositoryModule, remoteConfigModule, trackingPianoModule, eventRepositoryModule, playlistRepositoryModule, proxyModule, nonProxyApiModule, databaseModule, trackingComponent);
    }
  }

  /**
   * Has no scoping or memoization. Every private method below returns whatever it constructs, or
   * whatever the module or Koin returns, on each call, so two consumers of the same type receive
   * separately requested instances.
   */
  private static final class PlayerPageComponentImpl implements PlayerPageComponent {
    private final PlayerPageModule playerPageModule;

    private final PlayerRepositoriesModule playerRepositoriesModule;

    private final LoginUtilsModule loginUtilsModule;

    private final DatabaseModule databaseModule;

    private final NonProxyApiModule nonProxyApiModule;

    private final RemoteConfigModule remoteConfigModule;

    private final PlaylistRepositoryModule playlistRepositoryModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final TrackingPianoModule trackingPianoModule;

    private final EventRepositoryModule eventRepositoryModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final PlayerPageComponentImpl playerPageComponentImpl = this;

    private PlayerPageComponentImpl(PlayerPageModule playerPageModuleParam,
        PlayerRepositoriesModule playerRepositoriesModuleParam,
        LoginUtilsModule loginUtilsModuleParam, OfflineRepositoryModule offlineRepositoryModuleParam,
        RemoteConfigModule remoteConfigModuleParam, TrackingPianoModule trackingPianoModuleParam,
        EventRepositoryModule eventRepositoryModuleParam,
        PlaylistRepositoryModule playlistRepositoryModuleParam, ProxyModule proxyModuleParam,
        NonProxyApiModule nonProxyApiModuleParam, DatabaseModule databaseModuleParam,
        TrackingComponent trackingComponentParam) {
      // Only stores references and resolves nothing. A missing Koin definition or a null context
      // therefore surfaces when inject runs, not when build() runs.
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
    }

    /**
     * Called once for each API service. A single playerPageViewModelFactory() call reaches it five
     * times: for the replay, live, content-page, channel and playlist services. Each call passes
     * the tracking context through checkNotNullFromComponent, which throws NullPointerException if
     * context() returns null.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private PlayerReplayApiService playerReplayApiService() {
      return playerRepositoriesModule.providePlayerReplayApiService(retrofit());
    }

    /**
     * Creates fresh JSON mappers on each call. jsonPageTransformer and the content-page and
     * playlist repositories each call this separately, so none of them shares a section
     * transformer.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Holds two JsonImageTransformer and two JsonItemTypeMapper instances. One pair sits inside
     * the nested section transformer and the other is passed in directly.
     */
    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * The replay, live and channel page repositories all follow this pattern: an API service from
     * its own Retrofit, a new JsonPageTransformer, and the platform value from ProxyModule.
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
     * Looked up in the global Koin container on every call, so Koin must hold a
     * SharedPreferencesManager definition before injection. Both the app-promotion and tutorial
     * repositories reach it during one injection.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private AppPromotionRepositoryImpl appPromotionRepositoryImpl() {
      return new AppPromotionRepositoryImpl(sharedPreferencesManager());
    }

    private AppInstallationVerifier appInstallationVerifier() {
      return new AppInstallationVerifier(Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Reads resources() from the tracking component on each call. The null check throws
     * NullPointerException if resources() returns null.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each calculator gets its own new TimeProvider, so calculators never share one.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * Fetches LabelStampUtils and JsonArticleTransformer from Koin on every call.
     * unitaireTransformer repeats the same two lookups, so both types must be registered before
     * injection.
     */
    private IntegralTransformer integralTransformer() {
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

    /**
     * Each item transformer receives its own ItemTransformerUtils. The integral and unitaire
     * transformers also each get their own ProgressCalculator and TimeProvider. RegionTransformer,
     * ArticleTransformer and TagTransformer take no dependencies.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      // Called twice per view-model factory: once directly and once through
      // proxySectionTransformer. Each call creates ten ItemTransformerUtils (integral, unitaire,
      // program, channel, partner, event, category, sub-category, collection, composite), so one
      // injection creates twenty of them and reads resources() twenty times.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Koin's UserInfoRepository binding must be a UserInfoRepositoryImplWithNewLogin. Any other
     * implementation makes this cast throw ClassCastException during injection.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * The same rule applies here: Koin's UserRepository must be a UserDataRepository, or injection
     * fails with ClassCastException.
     */
    private UserDataRepository userDataRepository() {
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    private ContentPageApiService contentPageApiService() {
      // This service comes from PlayerPageModule rather than PlayerRepositoriesModule, but it
      // still uses its own per-call Retrofit.
      return playerPageModule.provideService(retrofit());
    }

    private ContentPagePlaybackRepositoryImpl contentPagePlaybackRepositoryImpl() {
      // Unlike the page repositories, this one takes a JsonSectionTransformer. It also needs
      // UserContextInfoProvider and AuthTokenProvider, both looked up in Koin here.
      return new ContentPagePlaybackRepositoryImpl(contentPageApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), KoinJavaComponent.<UserContextInfoProvider>get(UserContextInfoProvider.class), KoinJavaComponent.<AuthTokenProvider>get(AuthTokenProvider.class));
    }

    private PlayerChannelApiService playerChannelApiService() {
      return playerRepositoriesModule.provideChannelService(retrofit());
    }

    private PlayerChannelPageRepositoryImpl playerChannelPageRepositoryImpl() {
      return new PlayerChannelPageRepositoryImpl(playerChannelApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private YattaDatabase yattaDatabase() {
      // Asks DatabaseModule for the database each time, passing the tracking context after its
      // null check.
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private ResumableVideoDao resumableVideoDao() {
      // Reached twice per injection, once for each PlaybackLocalVideoRepositoryImpl, and it asks
      // for the database again each time.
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
      // Koin's SavedContentRepository must be a SavedContentDataRepository, or this cast throws
      // ClassCastException.
      return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
    }

    private BookmarksRepositoryInteractor bookmarksRepositoryInteractor() {
      // Wraps the saved-content repository taken from Koin. A new interactor is built each time
      // the view-model factory is built.
      return new BookmarksRepositoryInteractor(savedContentDataRepository());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // Builds a ProxyItemTransformer tree of its own, separate from the one the view-model
      // factory receives directly.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private PlaylistApiService playlistApiService() {
      return playlistRepositoryModule.provideApiService(retrofit());
    }

    private PlaylistRepositoryImpl playlistRepositoryImpl() {
      // Each repository that needs a dispatcher provider gets its own DefaultDispatcherProvider.
      // The playlist, offline-video and tutorial repositories each create one rather than sharing
      // one.
      return new PlaylistRepositoryImpl(playlistApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), new DefaultDispatcherProvider());
    }

    private YattaDatabaseOffline yattaDatabaseOffline() {
      // Offline videos use a database separate from yattaDatabase. It is obtained through
      // OfflineRepositoryModule with the same tracking context.
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      // Built twice per injection: once for the player view-model factory and once for the offline
      // view model. Each build requests its DAO, offline manager and mapper from the module again,
      // so the two view models hold different repository objects.
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private TutorialRepositoryImpl tutorialRepositoryImpl() {
      // UserDataSource comes from Koin, while the preferences manager is looked up again here,
      // apart from the one given to the app-promotion repository.
      return new TutorialRepositoryImpl(KoinJavaComponent.<UserDataSource>get(UserDataSource.class), sharedPreferencesManager(), new DefaultDispatcherProvider());
    }

    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      // Combines the resumable-video DAO with the cast user-info repository, so it carries that
      // cast's ClassCastException precondition to both view models.
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    private TrackingPianoRepository trackingPianoRepository() {
      // Built from the tracking context through TrackingPianoModule. One instance is created each
      // time the view-model factory is built.
      return TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory.providesTrackingPianoRepository(trackingPianoModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private EventApiService eventApiService() {
      return eventRepositoryModule.provideService(retrofit());
    }

    private EventRepository eventRepositoryImpl() {
      return KoinJavaComponent.<EventRepository>get(EventRepository.class);
    }

    private FetchEventUseCase fetchEventUseCase() {
      // EventRepository comes from Koin, and the dispatcher is requested from ProxyModule again
      // rather than reused.
      return new FetchEventUseCase(eventRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private SportsResultsRepository sportsResultsRepository() {
      // RemoteConfig is referenced by its fully qualified name and looked up in Koin. The mapper
      // receives a new JsonConfig on every call.
      return new SportsResultsRepository(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new SportsResultsMapper(new JsonConfig()));
    }

    private SportsResultsUseCase sportsResultsUseCase() {
      return new SportsResultsUseCase(sportsResultsRepository());
    }

    private PlayerPageViewModelFactory playerPageViewModelFactory() {
      // Arguments are positional and must stay in the constructor's order. The five
      // PlayerPageModule values are read on every call, so they reflect the module passed to the
      // builder. Building this factory triggers every service, repository and transformer above:
      // five Retrofit requests, two ProxyItemTransformer trees and all the Koin lookups on this
      // path.
      return new PlayerPageViewModelFactory(playerReplayPageRepositoryImpl(), playerLivePageRepositoryImpl(), appPromotionRepositoryImpl(), playerPageModule.provideVideoId(), playerPageModule.providePageNumber(), playerPageModule.providesPlayerChannelUrl(), playerPageModule.provideIsPlayerLive(), playerPageModule.providePlayerDeeplinkUrl(), appInstallationVerifier(), proxyItemTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), userDataRepository(), contentPagePlaybackRepositoryImpl(), playerChannelPageRepositoryImpl(), bookmarksRepositoryInteractor(), proxySectionTransformer(), playlistRepositoryImpl(), new CurrentDateHelper(), videoOfflineRepositoryImpl(), tutorialRepositoryImpl(), playbackLocalVideoRepositoryImpl(), new DownloadTrackingHelper(), trackingPianoRepository(), fetchEventUseCase(), sportsResultsUseCase());
    }

    private PlayerPageViewModel playerPageViewModel() {
      // The whole factory is constructed before provideViewModel receives it, on every injection.
      return playerPageModule.provideViewModel(playerPageViewModelFactory());
    }

    private OffLineViewModel offLineViewModel() {
      // Shares no constructed objects with the player view model. The offline repository, mapper,
      // playback repository and DownloadTrackingHelper are built again. The send-event use case
      // and dispatcher are requested again from the tracking component and ProxyModule.
      return new OffLineViewModel(videoOfflineRepositoryImpl(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), playbackLocalVideoRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), new DownloadTrackingHelper());
    }

    @Override
    public void inject(PlayerPageFragment fragment) {
      // The only public entry point, and all construction above runs from here once per call.
      // Injecting the same fragment twice sets both view-model fields again with newly built
      // graphs.
      injectPlayerPageFragment(fragment);
    }

    private PlayerPageFragment injectPlayerPageFragment(PlayerPageFragment instance) {
      // The player view model is built and set before the offline view model. If building it
      // throws, the offline view model is never built or set.
      PlayerPageFragment_MembersInjector.injectViewModel(instance, playerPageViewModel());
      PlayerPageFragment_MembersInjector.injectOffLineViewModel(instance, offLineViewModel());
      return instance;
    }
  }
}
