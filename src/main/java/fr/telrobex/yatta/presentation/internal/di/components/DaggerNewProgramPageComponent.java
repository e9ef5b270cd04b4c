/*
 * Assembles the objects needed by the program page fragment and injects two view models into a
 * TabsProgramPageFragment. The tabs view model's factory fetches program metadata through a
 * Retrofit-backed API service and JSON transformers, and also receives bookmark, tutorial and vote
 * collaborators. The offline view model's factory combines an offline video repository, the
 * resumable-video DAO and the user info repository. Collaborators come from three sources: module
 * provider methods, direct constructor calls, and lookups in Koin's global container. No getter
 * stores what it returns, so each inject call asks the modules, Koin and the constructors again; a
 * component must first be created through builder() and build().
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

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.interactors.program.CTAProgramUseCase;
import fr.telrobex.common.data.repositories.ProgramPageMetaRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonTabTransformer;
import fr.telrobex.common.data.transformers.ProgramPageTransformer;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.bookmarks.BookmarksRepositoryInteractor;
import fr.telrobex.yatta.data.featureflipping.FeatureFlipManager;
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
import fr.telrobex.yatta.presentation.internal.di.modules.NewProgramPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NewProgramPageModule_ProvideProgramCodeFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NewProgramPageModule_ProvideTabsProgramPageApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NewProgramPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NewProgramPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OffLineViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.UserInfoRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.UserInfoRepositoryModule_ProvideLoginUtils$app_prodReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.presenter.page.TabsPageViewModel;
import fr.telrobex.yatta.presentation.presenter.player.CurrentDateHelper;
import fr.telrobex.yatta.presentation.presenter.program.BookmarkUseCase;
import fr.telrobex.yatta.presentation.presenter.program.CTAButtonDisplayableBuilder;
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialUseCase;
import fr.telrobex.yatta.presentation.presenter.program.ProgramItemTransformer;
import fr.telrobex.yatta.presentation.presenter.program.TabsUseCase;
import fr.telrobex.yatta.presentation.view.fragment.page.TabsPageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramRepositoryComponent;
import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Implements the single inject method of NewProgramPageComponent. The constructor is private, so
 * instances come only from Builder.build, which checks for null or supplies a default for every
 * argument before any field is set.
 */
@SuppressWarnings("all")
public final class DaggerNewProgramPageComponent implements NewProgramPageComponent {
  /**
   * Required by build; supplies the program code, the deep link URL, the metadata API service and
   * the final TabsPageViewModel.
   */
  private final NewProgramPageModule newProgramPageModule;

  /**
   * Always a default instance, because Builder has no setter for it; supplies the Retrofit
   * instance, the platform value and the dispatcher.
   */
  private final ProxyModule proxyModule;

  /**
   * Parent component that supplies the Android context, resources and sendEventUseCase; every
   * value read from it is passed through checkNotNull before use.
   */
  private final TrackingComponent trackingComponent;

  /**
   * Opens YattaDatabase from the context; on the inject path its only consumer is the
   * resumable-video DAO.
   */
  private final DatabaseModule databaseModule;

  private final NonProxyApiModule nonProxyApiModule;

  private final UserInfoRepositoryModule userInfoRepositoryModule;

  private final RemoteConfigModule remoteConfigModule;

  /**
   * Parent component whose programCacheRepository is the last argument of
   * NewProgramPageViewModelFactory.
   */
  private final ProgramRepositoryComponent programRepositoryComponent;

  /**
   * Always a default instance; supplies the offline database, the offline DAO, the offline manager
   * and the offline video mapper.
   */
  private final OfflineRepositoryModule offlineRepositoryModule;

  /**
   * Required by build; turns OffLineViewModelFactory into the OffLineViewModel.
   */
  private final OfflinePageModule offlinePageModule;

  /**
   * Parameters are assigned to fields by name, so the order of assignments has no effect;
   * Builder.build must still pass its arguments in this parameter order, because several share no
   * type that would catch a swap only where types differ.
   */
  private DaggerNewProgramPageComponent(
      NewProgramPageModule newProgramPageModuleParam,
      UserInfoRepositoryModule userInfoRepositoryModuleParam,
      ProxyModule proxyModuleParam,
      DatabaseModule databaseModuleParam,
      NonProxyApiModule nonProxyApiModuleParam,
      RemoteConfigModule remoteConfigModuleParam,
      OfflinePageModule offlinePageModuleParam,
      OfflineRepositoryModule offlineRepositoryModuleParam,
      TrackingComponent trackingComponentParam,
      ProgramRepositoryComponent programRepositoryComponentParam) {
    this.newProgramPageModule = newProgramPageModuleParam;
    this.proxyModule = proxyModuleParam;
    this.trackingComponent = trackingComponentParam;
    this.databaseModule = databaseModuleParam;
    this.nonProxyApiModule = nonProxyApiModuleParam;
    this.userInfoRepositoryModule = userInfoRepositoryModuleParam;
    this.remoteConfigModule = remoteConfigModuleParam;
    this.programRepositoryComponent = programRepositoryComponentParam;
    this.offlineRepositoryModule = offlineRepositoryModuleParam;
    this.offlinePageModule = offlinePageModuleParam;
  }

  /**
   * Returns an empty builder; build must be called on it before inject is available.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call sets both view models on the given fragment, building a fresh chain of collaborators
   * every time.
   */
  @Override
  public void inject(TabsProgramPageFragment programPageFragment) {
    injectTabsProgramPageFragment(programPageFragment);
  }

  /**
   * checkNotNull runs before the module is called, so a null context from the parent component
   * throws NullPointerException with the given message instead of reaching Retrofit setup. On the
   * inject path this runs once per call, through the metadata API service.
   */
  private Retrofit getRetrofit() {
    return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the program metadata API service on top of the Retrofit instance returned by
   * getRetrofit.
   */
  private ProgramPageMetaRepositoryImpl.ProgramPageMetaApiService getProgramPageMetaApiService() {
    return NewProgramPageModule_ProvideTabsProgramPageApiServiceFactory.provideTabsProgramPageApiService(newProgramPageModule, getRetrofit());
  }

  /**
   * Composes the page transformer from new image, tab and action JSON transformers; nothing here
   * is shared with other getters.
   */
  private ProgramPageTransformer getProgramPageTransformer() {
    return new ProgramPageTransformer(new JsonImageTransformer(), new JsonTabTransformer(), new JsonActionTransformer());
  }

  /**
   * Joins the API service, the transformer and the platform value from the proxy module into the
   * repository the tabs view model reads program metadata from.
   */
  private ProgramPageMetaRepositoryImpl getProgramPageMetaRepositoryImpl() {
    return new ProgramPageMetaRepositoryImpl(getProgramPageMetaApiService(), getProgramPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
  }

  /**
   * Each call opens the database again through the module; per inject, only getResumableVideoDao
   * reaches it, and only once.
   */
  private YattaDatabase getYattaDatabase() {
    return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The DAO used by PlaybackLocalVideoRepositoryImpl to read resumable videos.
   */
  private ResumableVideoDao getResumableVideoDao() {
    return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, getYattaDatabase());
  }

  private BookmarkDao getBookmarkDao() {
    return DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory.provideFavoriteVideoDao$app_prodFtvRelease(databaseModule, getYattaDatabase());
  }

  private LocalSavedContentDataStore getLocalSavedContentDataStore() {
    return new LocalSavedContentDataStore(getResumableVideoDao(), getBookmarkDao());
  }

  private TransactionApiService getTransactionApiService() {
    return NonProxyApiModule_ProvideTransactiontApiServiceFactory.provideTransactiontApiService(nonProxyApiModule, Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  private CloudSavedContentDataStore getCloudSavedContentDataStore() {
    return new CloudSavedContentDataStore(getTransactionApiService());
  }

  /**
   * Lookup in Koin's global container, which must already hold a definition for
   * SharedPreferencesManager; whether repeated calls yield the same instance depends on that
   * definition.
   */
  private SharedPreferencesManager getSharedPreferencesManager() {
    return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
  }

  private LocalUserDatastore getLocalUserDatastore() {
    return new LocalUserDatastore(getSharedPreferencesManager(), Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The cast requires Koin to bind UserInfoRepository to exactly
   * UserInfoRepositoryImplWithNewLogin; any other implementation throws ClassCastException here,
   * during the offline half of inject.
   */
  private UserInfoRepositoryImplWithNewLogin getUserInfoRepositoryImplWithNewLogin() {
    return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
  }

  private DmpStoreRatingChecker getDmpStoreRatingChecker() {
    return new DmpStoreRatingChecker(Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
  }

  private UserDataRepository getUserDataRepository() {
    return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
  }

  /**
   * Same pattern as the user info lookup: Koin must bind SavedContentRepository to
   * SavedContentDataRepository, or the cast throws ClassCastException.
   */
  private SavedContentDataRepository getSavedContentDataRepository() {
    return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
  }

  /**
   * Wraps the saved-content repository; BookmarkUseCase in turn wraps this interactor, giving a
   * three-step chain repository, interactor, use case.
   */
  private BookmarksRepositoryInteractor getBookmarksRepositoryInteractor() {
    return new BookmarksRepositoryInteractor(getSavedContentDataRepository());
  }

  private BookmarkUseCase getBookmarkInteractor() {
    return new BookmarkUseCase(getBookmarksRepositoryInteractor());
  }

  /**
   * Takes the user data source from Koin, the shared preferences manager from
   * getSharedPreferencesManager, and a new DefaultDispatcherProvider.
   */
  private TutorialRepositoryImpl getTutorialRepositoryImpl() {
    return new TutorialRepositoryImpl(KoinJavaComponent.<UserDataSource>get(UserDataSource.class), getSharedPreferencesManager(), new DefaultDispatcherProvider());
  }

  /**
   * Wraps the tutorial repository for the tabs view model factory.
   */
  private FavoriteTutorialUseCase getFavoriteTutorialInteractor() {
    return new FavoriteTutorialUseCase(getTutorialRepositoryImpl());
  }

  /**
   * RemoteConfig is fetched from Koin by its fully qualified type; the time provider and the JSON
   * config are new instances on every call.
   */
  private VoteRepositoryImpl getVoteRepositoryImpl() {
    return new VoteRepositoryImpl(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new TimeProvider(), new JsonConfig());
  }

  /**
   * Java evaluates these arguments left to right, so a failure late in the list happens after
   * earlier work. For example, if trackingComponent.resources() is null, the program code, deep
   * link URL and dispatcher are already read and a Retrofit-backed metadata repository is already
   * built before checkNotNull throws. sendEventUseCase and programCacheRepository are null-checked
   * the same way, further along.
   */
  private NewProgramPageViewModelFactory getNewProgramPageViewModelFactory() {
    return new NewProgramPageViewModelFactory(NewProgramPageModule_ProvideProgramCodeFactory.provideProgramCode(newProgramPageModule), newProgramPageModule.provideDeepLinkUrl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), getProgramPageMetaRepositoryImpl(), new CTAButtonDisplayableBuilder(Preconditions.checkNotNull(trackingComponent.resources(), "Cannot return null from a non-@Nullable component method")), new CTAProgramUseCase(), new TabsUseCase(), Preconditions.checkNotNull(trackingComponent.sendEventUseCase(), "Cannot return null from a non-@Nullable component method"), new ProgramItemTransformer(), getBookmarkInteractor(), getFavoriteTutorialInteractor(), getVoteRepositoryImpl(), Preconditions.checkNotNull(programRepositoryComponent.programCacheRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The module turns the factory into the TabsPageViewModel that is set on the fragment.
   */
  private TabsPageViewModel getTabsPageViewModel() {
    return NewProgramPageModule_ProvideViewModelFactory.provideViewModel(newProgramPageModule, getNewProgramPageViewModelFactory());
  }

  /**
   * Separate database from YattaDatabase, opened through the offline module from the same
   * null-checked context.
   */
  private YattaDatabaseOffline getYattaDatabaseOffline() {
    return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * DAO for offline videos, read from the offline database built just above.
   */
  private VideoOfflineDao getVideoOfflineDao() {
    return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, getYattaDatabaseOffline());
  }

  /**
   * Offline manager built by the module from the context; it is passed to the offline repository
   * together with the DAO.
   */
  private FtvOfflineManager getFtvOffline() {
    return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Combines the offline DAO, the offline manager, a mapper from the module, a consent wrapper
   * taken from Koin and a new dispatcher provider.
   */
  private VideoOfflineRepositoryImpl getVideoOfflineRepositoryImpl() {
    return new VideoOfflineRepositoryImpl(getVideoOfflineDao(), getFtvOffline(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
  }

  private FeatureFlipManager getFeatureFlipManager() {
    return OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory.provideFeatureFlipManager$app_prodFtvRelease(offlineRepositoryModule, getSharedPreferencesManager());
  }

  /**
   * Pairs the resumable-video DAO with the user info repository; this is where the Koin cast in
   * getUserInfoRepositoryImplWithNewLogin runs.
   */
  private PlaybackLocalVideoRepositoryImpl getPlaybackLocalVideoRepositoryImpl() {
    return new PlaybackLocalVideoRepositoryImpl(getResumableVideoDao(), getUserInfoRepositoryImplWithNewLogin());
  }

  /**
   * The mapper is requested from the module a second time here, separately from the call inside
   * getVideoOfflineRepositoryImpl; whether both calls return one object depends on the module.
   * sendEventUseCase is null-checked again, and DownloadTrackingHelper is new on every call.
   */
  private OffLineViewModelFactory getOffLineViewModelFactory() {
    return new OffLineViewModelFactory(getVideoOfflineRepositoryImpl(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), getPlaybackLocalVideoRepositoryImpl(), Preconditions.checkNotNull(trackingComponent.sendEventUseCase(), "Cannot return null from a non-@Nullable component method"), new DownloadTrackingHelper());
  }

  /**
   * The module turns the offline factory into the OffLineViewModel that is set on the fragment.
   */
  private OffLineViewModel getOffLineViewModel() {
    return OfflinePageModule_ProvideViewModelFactory.provideViewModel(offlinePageModule, getOffLineViewModelFactory());
  }

  /**
   * The tabs view model is built and set first. If building the offline graph then throws, for
   * example on a Koin cast, the fragment keeps the tabs view model but gets no offline one.
   * Returns the same instance it was given.
   */
  private TabsProgramPageFragment injectTabsProgramPageFragment(
      TabsProgramPageFragment instance) {
    TabsPageFragment_MembersInjector.injectViewModel(instance, getTabsPageViewModel());
    TabsProgramPageFragment_MembersInjector.injectOffLineViewModel(instance, getOffLineViewModel());
    return instance;
  }

  /**
   * Only four setters exist, so the other module fields stay null until build replaces them with
   * new default instances.
   */
  public static final class Builder {
    private NewProgramPageModule newProgramPageModule;

    private UserInfoRepositoryModule userInfoRepositoryModule;

    private ProxyModule proxyModule;

    private DatabaseModule databaseModule;

    private NonProxyApiModule nonProxyApiModule;

    private RemoteConfigModule remoteConfigModule;

    private OfflinePageModule offlinePageModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private TrackingComponent trackingComponent;

    private ProgramRepositoryComponent programRepositoryComponent;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException at once rather than at build; calling a setter
     * again replaces the earlier value.
     */
    public Builder newProgramPageModule(NewProgramPageModule newProgramPageModule) {
      this.newProgramPageModule = Preconditions.checkNotNull(newProgramPageModule);
      return this;
    }

    public Builder offlinePageModule(OfflinePageModule offlinePageModule) {
      this.offlinePageModule = Preconditions.checkNotNull(offlinePageModule);
      return this;
    }

    /**
     * Required; the component reads context, resources and sendEventUseCase from it during every
     * inject.
     */
    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Required; only its programCacheRepository is read, when the tabs view model factory is
     * built.
     */
    public Builder programRepositoryComponent(ProgramRepositoryComponent programRepositoryComponent) {
      this.programRepositoryComponent = Preconditions.checkNotNull(programRepositoryComponent);
      return this;
    }

    /**
     * Required parts are checked in order: newProgramPageModule, offlinePageModule,
     * trackingComponent, programRepositoryComponent. checkBuilderRequirement throws
     * IllegalStateException for the first one that is missing. Defaults are stored in the
     * builder's own fields, so a second build on the same builder reuses the module instances
     * created by the first build.
     */
    public NewProgramPageComponent build() {
      Preconditions.checkBuilderRequirement(newProgramPageModule, NewProgramPageModule.class);
      if (userInfoRepositoryModule == null) {
        this.userInfoRepositoryModule = new UserInfoRepositoryModule();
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
      Preconditions.checkBuilderRequirement(offlinePageModule, OfflinePageModule.class);
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(programRepositoryComponent, ProgramRepositoryComponent.class);
      // Arguments follow the constructor's parameter order, not the order the fields are declared
      // in.
      return new DaggerNewProgramPageComponent(newProgramPageModule, userInfoRepositoryModule, proxyModule, databaseModule, nonProxyApiModule, remoteConfigModule, offlinePageModule, offlineRepositoryModule, trackingComponent, programRepositoryComponent);
    }
  }
}
