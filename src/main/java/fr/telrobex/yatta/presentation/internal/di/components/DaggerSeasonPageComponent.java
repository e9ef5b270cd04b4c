/*
 * Assembles the season page's dependencies and hands the fragment its view model. The Builder
 * collects a SeasonPageModule and a TrackingComponent, fills in the other three modules, and
 * build() returns the component. inject() then walks a chain of private getters: the view model
 * needs a factory, which needs a repository, a content transformer and a playback repository, and
 * each of those is built from further getters. Nothing is cached in the component itself, so each
 * getter call asks its module, Koin or a constructor again. Objects come from three sources:
 * module factory methods, Koin's global container, and direct constructor calls.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.SeasonPageApiService;
import fr.telrobex.common.data.repositories.SeasonPageRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SeasonPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.SeasonPageModule_ProvideSeasonIdFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SeasonPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SeasonPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.UserInfoRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.UserInfoRepositoryModule_ProvideLoginUtils$app_prodReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.season.SeasonPageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.program.SeasonPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.SeasonPageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Must be obtained through builder(), because the constructor is private.
 */
public final class DaggerSeasonPageComponent implements SeasonPageComponent {
  /**
   * All five references are fixed at construction and read by the getters on every inject call.
   */
  private final SeasonPageModule seasonPageModule;

  private final TrackingComponent trackingComponent;

  private final ProxyModule proxyModule;

  private final DatabaseModule databaseModule;

  private final UserInfoRepositoryModule userInfoRepositoryModule;

  private DaggerSeasonPageComponent(
      SeasonPageModule seasonPageModuleParam,
      DatabaseModule databaseModuleParam,
      UserInfoRepositoryModule userInfoRepositoryModuleParam,
      ProxyModule proxyModuleParam,
      TrackingComponent trackingComponentParam) {
    this.seasonPageModule = seasonPageModuleParam;
    this.trackingComponent = trackingComponentParam;
    this.proxyModule = proxyModuleParam;
    this.databaseModule = databaseModuleParam;
    this.userInfoRepositoryModule = userInfoRepositoryModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The Android context comes from the tracking component, and a null context throws a
   * NullPointerException before the proxy module is asked for a Retrofit.
   */
  private Retrofit getRetrofit() {
    return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a fresh Retrofit first on every call, because getRetrofit keeps no cached instance.
   */
  private SeasonPageApiService getSeasonPageApiService() {
    return seasonPageModule.provideService(getRetrofit());
  }

  /**
   * Each call wires new instances of all four sub-transformers into a new section transformer.
   */
  private JsonSectionTransformer getJsonSectionTransformer() {
    return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
  }

  /**
   * Joins the network service, the JSON section transformer and the platform value read from the
   * proxy module into one repository.
   */
  private SeasonPageRepositoryImpl getSeasonPageRepositoryImpl() {
    return new SeasonPageRepositoryImpl(getSeasonPageApiService(), getJsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
  }

  private ProgressCalculator getProgressCalculator() {
    return new ProgressCalculator(new TimeProvider());
  }

  /**
   * Resolved from Koin's global container at call time, so Koin must be started, with this type
   * declared, before a fragment is injected.
   */
  private ProxyItemTransformer getProxyItemTransformer() {
    return KoinJavaComponent.<ProxyItemTransformer>get(ProxyItemTransformer.class);
  }

  private ProxyContentTransformer getProxyContentTransformer() {
    return new ProxyContentTransformer(getProxyItemTransformer());
  }

  /**
   * Uses the same context lookup and null check as getRetrofit.
   */
  private YattaDatabase getYattaDatabase() {
    return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Asks the database module for the DAO, passing a database that getYattaDatabase has just
   * obtained.
   */
  private ResumableVideoDao getResumableVideoDao() {
    return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, getYattaDatabase());
  }

  private SharedPreferencesManager getSharedPreferencesManager() {
    return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
  }

  private LocalUserDatastore getLocalUserDatastore() {
    return new LocalUserDatastore(getSharedPreferencesManager(), Preconditions.checkNotNull(trackingComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Koin is asked for the interface type and the result is cast. If Koin binds UserInfoRepository
   * to any other implementation, this throws a ClassCastException at injection time.
   */
  private UserInfoRepositoryImplWithNewLogin getUserInfoRepositoryImplWithNewLogin() {
    return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
  }

  /**
   * Combines local resumable video storage with the user info repository.
   */
  private PlaybackLocalVideoRepositoryImpl getPlaybackLocalVideoRepositoryImpl() {
    return new PlaybackLocalVideoRepositoryImpl(getResumableVideoDao(), getUserInfoRepositoryImplWithNewLogin());
  }

  /**
   * Arguments are evaluated left to right. A null season id therefore fails before any network or
   * database objects are built, and a null send-event use case fails after the repositories are
   * built but before the dispatcher is fetched.
   */
  private SeasonPageViewModelFactory getSeasonPageViewModelFactory() {
    return new SeasonPageViewModelFactory(SeasonPageModule_ProvideSeasonIdFactory.provideSeasonId(seasonPageModule), getSeasonPageRepositoryImpl(), getProxyContentTransformer(), getPlaybackLocalVideoRepositoryImpl(), Preconditions.checkNotNull(trackingComponent.sendEventUseCase(), "Cannot return null from a non-@Nullable component method"), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
  }

  /**
   * The module decides how the factory becomes a view model, and a null result throws a
   * NullPointerException.
   */
  private SeasonPageViewModel getSeasonPageViewModel() {
    return SeasonPageModule_ProvideViewModelFactory.provideViewModel(seasonPageModule, getSeasonPageViewModelFactory());
  }

  /**
   * Each call builds a complete new object graph and a new view model for the given fragment.
   */
  @Override
  public void inject(SeasonPageFragment fragment) {
    injectSeasonPageFragment(fragment);
  }

  /**
   * Assigns the view model to the fragment through its members injector and returns the same
   * instance.
   */
  private SeasonPageFragment injectSeasonPageFragment(SeasonPageFragment instance) {
    SeasonPageFragment_MembersInjector.injectViewModel(instance, getSeasonPageViewModel());
    return instance;
  }

  /**
   * Exposes setters only for the season page module and the tracking component, so the database,
   * user info and proxy modules always come from their no-argument constructors.
   */
  public static final class Builder {
    private SeasonPageModule seasonPageModule;

    private DatabaseModule databaseModule;

    private UserInfoRepositoryModule userInfoRepositoryModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * Null is rejected here with a NullPointerException rather than being deferred to build().
     */
    public Builder seasonPageModule(SeasonPageModule seasonPageModule) {
      this.seasonPageModule = Preconditions.checkNotNull(seasonPageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Throws an IllegalStateException if seasonPageModule was never set. The three default modules
     * are created only when their fields are null, and the trackingComponent check then runs last.
     */
    public SeasonPageComponent build() {
      Preconditions.checkBuilderRequirement(seasonPageModule, SeasonPageModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (userInfoRepositoryModule == null) {
        this.userInfoRepositoryModule = new UserInfoRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      // If this check fails, the default modules created just above are discarded and no component
      // is returned.
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new DaggerSeasonPageComponent(seasonPageModule, databaseModule, userInfoRepositoryModule, proxyModule, trackingComponent);
    }
  }
}
