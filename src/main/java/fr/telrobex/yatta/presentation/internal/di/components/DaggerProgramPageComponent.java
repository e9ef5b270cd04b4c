/*
 * Assembles the object graph for the program page and its offline-download section, then hands the
 * resulting view models to two fragments. Builder gathers modules and two parent components,
 * creates default instances for modules it has no setter for, and refuses to build without the
 * program page module, the offline page module, the tracking component and the program repository
 * component. The component then builds each dependency through private factory methods that
 * construct it anew on every call, pulling context, resources and tracking use cases from
 * TrackingComponent, the program cache from ProgramRepositoryComponent, and further services from
 * Koin's global container. The two inject methods are the entry points; nothing is built until one
 * of them runs.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository;

import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.common.network.JsonConfig;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.yatta.domain.user.repository.UserRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;
import fr.telrobex.yatta.data.user.factory.UserDataSource;
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider;
import fr.telrobex.common.data.repositories.user.AuthTokenProvider;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.interactors.program.CTAProgramUseCase;
import fr.telrobex.common.data.repositories.ProgramPageMetaRepositoryImpl;
import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl;
import fr.telrobex.common.data.transformers.DescriptionTransformer;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonTabTransformer;
import fr.telrobex.common.data.transformers.MetaTransformer;
import fr.telrobex.common.data.transformers.ProgramPageTransformer;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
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
import fr.telrobex.yatta.data.tutorial.TutorialRepositoryImpl;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserDataRepository;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.data.utils.BackgroundThreadExecutor;
import fr.telrobex.yatta.data.utils.MainThreadExecutor;
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.domain.vote.VoteRepositoryImpl;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OffLineViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramProgressRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.presenter.page.TabsPageViewModel;
import fr.telrobex.yatta.presentation.presenter.player.CurrentDateHelper;
import fr.telrobex.yatta.presentation.presenter.program.BookmarkUseCase;
import fr.telrobex.yatta.presentation.presenter.program.CTAButtonDisplayableBuilder;
import fr.telrobex.yatta.presentation.presenter.program.DescriptionDisplayableBuilder;
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialUseCase;
import fr.telrobex.yatta.presentation.presenter.program.MetaDisplayableBuilder;
import fr.telrobex.yatta.presentation.presenter.program.ProgramItemTransformer;
import fr.telrobex.yatta.presentation.presenter.program.TabsUseCase;
import fr.telrobex.yatta.presentation.view.fragment.page.TabsPageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramRepositoryComponent;
import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramPageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; a component is only reached through builder() and Builder.build().
 */
public final class DaggerProgramPageComponent {
  /**
   * Each call returns an independent Builder, so two components built from separate builders share
   * no module instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field stays null until set. Only four setters exist, so the seven modules without one are
   * always the no-argument instances created in build().
   */
  public static final class Builder {
    private ProgramPageModule programPageModule;

    private ProgramProgressRepositoryModule programProgressRepositoryModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private DatabaseModule databaseModule;

    private NonProxyApiModule nonProxyApiModule;

    private RemoteConfigModule remoteConfigModule;

    private OfflinePageModule offlinePageModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    /**
     * Parent component that supplies the Android context, resources and the send-event use case
     * used throughout the graph.
     */
    private TrackingComponent trackingComponent;

    /**
     * Parent component that supplies the program cache repository passed to the program page view
     * model factory.
     */
    private ProgramRepositoryComponent programRepositoryComponent;

    private Builder() {
    }

    public Builder programPageModule(ProgramPageModule programPageModule) {
      // checkNotNull throws at once on a null argument, so a missing module fails here rather than
      // later inside build().
      this.programPageModule = Preconditions.checkNotNull(programPageModule);
      return this;
    }

    /**
     * Mandatory in build(); it supplies the offline view model from its factory.
     */
    public Builder offlinePageModule(OfflinePageModule offlinePageModule) {
      this.offlinePageModule = Preconditions.checkNotNull(offlinePageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public Builder programRepositoryComponent(ProgramRepositoryComponent programRepositoryComponent) {
      this.programRepositoryComponent = Preconditions.checkNotNull(programRepositoryComponent);
      return this;
    }

    /**
     * Checks run in field order and stop at the first missing required part. For example, setting
     * only programPageModule and offlinePageModule throws for TrackingComponent. Defaults are
     * stored back into the builder, so calling build() twice yields two components sharing the
     * same module instances.
     */
    public ProgramPageComponent build() {
      if (programPageModule == null) {
        throw new IllegalStateException(ProgramPageModule.class.getCanonicalName() + " must be set");
      }
      if (programProgressRepositoryModule == null) {
        this.programProgressRepositoryModule = new ProgramProgressRepositoryModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (nonProxyApiModule == null) {
        this.nonProxyApiModule = new NonProxyApiModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (offlinePageModule == null) {
        throw new IllegalStateException(OfflinePageModule.class.getCanonicalName() + " must be set");
      }
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (trackingComponent == null) {
        throw new IllegalStateException(TrackingComponent.class.getCanonicalName() + " must be set");
      }
      if (programRepositoryComponent == null) {
        throw new IllegalStateException(ProgramRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      // Argument order must match the constructor's parameter order exactly, since several
      // parameters differ only by type.
      return new ProgramPageComponentImpl(programPageModule, programProgressRepositoryModule, loginUtilsModule, proxyModule, databaseModule, nonProxyApiModule, remoteConfigModule, offlinePageModule, offlineRepositoryModule, trackingComponent, programRepositoryComponent);
    }
  }

  /**
   * Has no caching: every private provider below returns a new object, or whatever its module
   * returns, each time it is called, so two callers of the same provider never share an instance
   * through this class.
   */
  private static final class ProgramPageComponentImpl implements ProgramPageComponent {
    private final ProxyModule proxyModule;

    private final ProgramPageModule programPageModule;

    private final NonProxyApiModule nonProxyApiModule;

    private final RemoteConfigModule remoteConfigModule;

    private final OfflinePageModule offlinePageModule;

    private final DatabaseModule databaseModule;

    private final ProgramProgressRepositoryModule programProgressRepositoryModule;

    private final LoginUtilsModule loginUtilsModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final ProgramRepositoryComponent programRepositoryComponent;

    private final TrackingComponent trackingComponent;

    private final ProgramPageComponentImpl programPageComponentImpl = this;

    /**
     * Only stores references; no dependency is created until an inject method walks the provider
     * chain.
     */
    private ProgramPageComponentImpl(ProgramPageModule programPageModuleParam, ProgramProgressRepositoryModule programProgressRepositoryModuleParam, LoginUtilsModule loginUtilsModuleParam, ProxyModule proxyModuleParam, DatabaseModule databaseModuleParam, NonProxyApiModule nonProxyApiModuleParam, RemoteConfigModule remoteConfigModuleParam, OfflinePageModule offlinePageModuleParam, OfflineRepositoryModule offlineRepositoryModuleParam, TrackingComponent trackingComponentParam, ProgramRepositoryComponent programRepositoryComponentParam) {
      this.proxyModule = proxyModuleParam;
      this.programPageModule = programPageModuleParam;
      this.nonProxyApiModule = nonProxyApiModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.offlinePageModule = offlinePageModuleParam;
      this.databaseModule = databaseModuleParam;
      this.programProgressRepositoryModule = programProgressRepositoryModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.programRepositoryComponent = programRepositoryComponentParam;
      this.trackingComponent = trackingComponentParam;

    }

    /**
     * Asks the proxy module for a Retrofit on each call. checkNotNullFromComponent throws if
     * TrackingComponent returns a null context, so the parent must be fully initialised before
     * injection.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Builds the program page API service on top of a Retrofit requested just for this call.
     */
    private ProgramPageMetaRepositoryImpl.ProgramPageMetaApiService programPageMetaApiService() {
      return programPageModule.provideTabsProgramPageApiService(retrofit());
    }

    /**
     * Combines fresh image, tab and action transformers; none of them take dependencies.
     */
    private ProgramPageTransformer programPageTransformer() {
      return new ProgramPageTransformer(new JsonImageTransformer(), new JsonTabTransformer(), new JsonActionTransformer());
    }

    /**
     * Program metadata repository: the API service fetches, the transformer maps the response, and
     * the proxy module supplies the platform value the repository sends along.
     */
    private ProgramPageMetaRepositoryImpl programPageMetaRepositoryImpl() {
      return new ProgramPageMetaRepositoryImpl(programPageMetaApiService(), programPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Requests its own Retrofit, so building both repositories for one view model asks the proxy
     * module for Retrofit twice.
     */
    private ProgramProgressRepositoryImpl.ProgramProgressApiService programProgressApiService() {
      return programProgressRepositoryModule.provideProgramProgressApiService(retrofit());
    }

    /**
     * User context and auth token are resolved from Koin at call time, so Koin must already hold
     * definitions for both types when inject runs.
     */
    private ProgramProgressRepositoryImpl programProgressRepositoryImpl() {
      return new ProgramProgressRepositoryImpl(programProgressApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), KoinJavaComponent.<UserContextInfoProvider>get(UserContextInfoProvider.class), KoinJavaComponent.<AuthTokenProvider>get(AuthTokenProvider.class));
    }

    /**
     * Needs the resources from TrackingComponent; a null from the parent throws here.
     */
    private CTAButtonDisplayableBuilder cTAButtonDisplayableBuilder() {
      return new CTAButtonDisplayableBuilder(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Every DAO provider calls this, so each DAO request asks the database module again with the
     * tracking context.
     */
    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Resumable video DAO, also used by the playback repository of the offline section.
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

    /**
     * Looked up in Koin on every call; tutorialRepositoryImpl is the only caller on an inject
     * path.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast to the concrete
     * class, so the Koin binding must be this implementation or the cast throws
     * ClassCastException.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private UserDataRepository userDataRepository() {
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    /**
     * Same interface-to-concrete cast as above; the Koin definition for SavedContentRepository
     * must be a SavedContentDataRepository.
     */
    private SavedContentDataRepository savedContentDataRepository() {
      return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
    }

    /**
     * Wraps the saved-content repository from Koin so bookmark operations go through the
     * interactor rather than the repository directly.
     */
    private BookmarksRepositoryInteractor bookmarksRepositoryInteractor() {
      return new BookmarksRepositoryInteractor(savedContentDataRepository());
    }

    /**
     * The bookmark use case sits at the end of the chain Koin repository, interactor, use case;
     * each call rebuilds the whole chain.
     */
    private BookmarkUseCase bookmarkUseCase() {
      return new BookmarkUseCase(bookmarksRepositoryInteractor());
    }

    /**
     * Combines the Koin user data source, shared preferences and a new dispatcher provider; the
     * favorite tutorial use case depends on it.
     */
    private TutorialRepositoryImpl tutorialRepositoryImpl() {
      return new TutorialRepositoryImpl(KoinJavaComponent.<UserDataSource>get(UserDataSource.class), sharedPreferencesManager(), new DefaultDispatcherProvider());
    }

    private FavoriteTutorialUseCase favoriteTutorialUseCase() {
      return new FavoriteTutorialUseCase(tutorialRepositoryImpl());
    }

    /**
     * Remote config comes from Koin, while the time provider and JSON config are created fresh for
     * each repository.
     */
    private VoteRepositoryImpl voteRepositoryImpl() {
      return new VoteRepositoryImpl(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new TimeProvider(), new JsonConfig());
    }

    /**
     * Uses the same tracking resources as the CTA button builder.
     */
    private MetaDisplayableBuilder metaDisplayableBuilder() {
      return new MetaDisplayableBuilder(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Passes nineteen arguments positionally, so their order must match the factory constructor.
     * Program code and deep link URL come from ProgramPageModule, which is why build() requires
     * it. One call builds the meta and progress repositories, each with its own Retrofit, and
     * reads the send-event use case and program cache from the parent components, throwing if
     * either returns null.
     */
    private ProgramPageViewModelFactory programPageViewModelFactory() {
      return new ProgramPageViewModelFactory(programPageModule.provideProgramCode(), programPageModule.provideDeepLinkUrl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), programPageMetaRepositoryImpl(), programProgressRepositoryImpl(), cTAButtonDisplayableBuilder(), new CTAProgramUseCase(), new TabsUseCase(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), new ProgramItemTransformer(), bookmarkUseCase(), favoriteTutorialUseCase(), voteRepositoryImpl(), userInfoRepositoryImplWithNewLogin(), Preconditions.checkNotNullFromComponent(programRepositoryComponent.programCacheRepository()), new MetaTransformer(), metaDisplayableBuilder(), new DescriptionDisplayableBuilder(), new DescriptionTransformer());
    }

    /**
     * The module turns the factory into the TabsPageViewModel; this component never keeps a
     * reference to the result.
     */
    private TabsPageViewModel tabsPageViewModel() {
      return programPageModule.provideViewModel(programPageViewModelFactory());
    }

    /**
     * Offline database, obtained through OfflineRepositoryModule and separate from the main
     * database above.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Each call asks the offline module for the database again before extracting the DAO.
     */
    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    /**
     * Offline download manager created through the offline module from the tracking context.
     */
    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Offline video repository: DAO for stored rows, offline manager for downloads, mapper from
     * the module, player consent from Koin, plus a fresh dispatcher provider.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    /**
     * Reads resume positions through the main database's ResumableVideoDao and the user info
     * repository from Koin, so the offline section also depends on the main database module.
     */
    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    /**
     * The offline video mapper is requested here and again inside videoOfflineRepositoryImpl, so
     * one factory build asks the module for it twice.
     */
    private OffLineViewModelFactory offLineViewModelFactory() {
      return new OffLineViewModelFactory(videoOfflineRepositoryImpl(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), playbackLocalVideoRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), new DownloadTrackingHelper());
    }

    /**
     * The offline page module turns the factory into the OffLineViewModel.
     */
    private OffLineViewModel offLineViewModel() {
      return OfflinePageModule_ProvideViewModelFactory.provideViewModel(offlinePageModule, offLineViewModelFactory());
    }

    @Override
    public void inject(TabsProgramPageFragment fragment) {
      injectTabsProgramPageFragment(fragment);
    }

    @Override
    public void inject(ProgramPageFragment fragment) {
      ProgramPageFragment_MembersInjector.injectOffLineViewModel(fragment, offLineViewModel());
    }

    /**
     * Injects the tabs view model first, then the offline view model. The two graphs are built
     * separately, so objects such as the send-event use case are requested from TrackingComponent
     * once for each.
     */
    private TabsProgramPageFragment injectTabsProgramPageFragment(TabsProgramPageFragment instance) {
      TabsPageFragment_MembersInjector.injectViewModel(instance, tabsPageViewModel());
      TabsProgramPageFragment_MembersInjector.injectOffLineViewModel(instance, offLineViewModel());
      return instance;
    }
  }
}
