/*
 * Builds the objects needed by MySpaceFragment (an offline-video view model) and by
 * ExplainAccountActivity (a CMP wrapper and a view model). Builder collects modules and a
 * TrackingComponent, fills in defaults, and passes them to OfflineComponentImpl. That class's
 * private methods assemble each dependency on demand from module provider methods, direct
 * constructors, the TrackingComponent (context and event use case) and the global Koin container.
 * The two inject methods are the only public entry points, so build() must succeed first, and Koin
 * must already hold every looked-up binding when inject is called.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.cmp.DidomiProvider;
import fr.telrobex.cmp.Platform;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.cmp.didomi.DidomiInitializer;
import fr.telrobex.cmp.didomi.DidomiWrapper;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.data.utils.BackgroundThreadExecutor;
import fr.telrobex.yatta.data.utils.MainThreadExecutor;
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule_ProvideDispatcherFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OffLineViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity;
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity_MembersInjector;
import fr.telrobex.yatta.presentation.view.activity.ExplainAccountViewModel;
import fr.telrobex.yatta.presentation.view.fragment.home.MySpaceFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.MySpaceFragment_MembersInjector;

public final class DaggerOfflineComponent {
  /**
   * Each call returns a new, empty Builder, so nothing is shared between builders until build()
   * runs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only OfflinePageModule, ExplainAccountModule and TrackingComponent have setters, so build()
   * always creates the other four modules with their no-arg constructors.
   */
  public static final class Builder {
    private OfflinePageModule offlinePageModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private LoginUtilsModule loginUtilsModule;

    private DatabaseModule databaseModule;

    private ExplainAccountModule explainAccountModule;

    private CmpModule cmpModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * Validation and defaulting happen together. A missing OfflinePageModule or
     * ExplainAccountModule makes checkBuilderRequirement throw IllegalStateException, and a
     * missing TrackingComponent throws the same exception type explicitly. The defaults are stored
     * back into the builder fields, so calling build() twice gives two components that share the
     * same module instances.
     */
    public fr.telrobex.yatta.presentation.internal.di.components.OfflineComponent build() {
      Preconditions.checkBuilderRequirement(offlinePageModule, OfflinePageModule.class);
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (cmpModule == null) {
        this.cmpModule = new CmpModule();
      }
      Preconditions.checkBuilderRequirement(explainAccountModule, ExplainAccountModule.class);
      if (trackingComponent == null) {
        throw new IllegalStateException(TrackingComponent.class.getCanonicalName() + " must be set");
      }
      return new OfflineComponentImpl(offlinePageModule, offlineRepositoryModule, loginUtilsModule, databaseModule, explainAccountModule, cmpModule, trackingComponent);
    }

    /**
     * Null is rejected here with a NullPointerException instead of at build(); returning this
     * allows chained calls.
     */
    public Builder offlinePageModule(OfflinePageModule offlinePageModule) {
      this.offlinePageModule = Preconditions.checkNotNull(offlinePageModule);
      return this;
    }

    public Builder explainAccountModule(ExplainAccountModule explainAccountModule) {
      this.explainAccountModule = Preconditions.checkNotNull(explainAccountModule);
      return this;
    }

    /**
     * This is the source of the Android context and sendEventUseCase for every provider below,
     * which is why build() refuses to run without it.
     */
    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }
  }

  /**
   * Keeps the modules and TrackingComponent for its whole lifetime but caches no results. Every
   * provider method reruns its module calls and constructors, so each injection gets new view
   * models unless a module method itself returns a shared instance.
   */
  private static final class OfflineComponentImpl implements OfflineComponent {
    private final OfflineRepositoryModule offlineRepositoryModule;

    private final OfflineComponentImpl offlineComponentImpl = this;

    private final LoginUtilsModule loginUtilsModule;

    private final DatabaseModule databaseModule;

    private final ExplainAccountModule explainAccountModule;

    private final CmpModule cmpModule;

    private final TrackingComponent trackingComponent;

    private final OfflinePageModule offlinePageModule;

    private OfflineComponentImpl(OfflinePageModule offlinePageModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam,
        LoginUtilsModule loginUtilsModuleParam, DatabaseModule databaseModuleParam,
        ExplainAccountModule explainAccountModuleParam, CmpModule cmpModuleParam,
        TrackingComponent trackingComponentParam) {
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.databaseModule = databaseModuleParam;
      this.explainAccountModule = explainAccountModuleParam;
      this.cmpModule = cmpModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.offlinePageModule = offlinePageModuleParam;
    }

    /**
     * The chain runs from TrackingComponent.context() to the offline database to the DAO, and the
     * database provider is called again on every call.
     */
    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    private YattaDatabaseOffline yattaDatabaseOffline() {
      // checkNotNullFromComponent throws NullPointerException if TrackingComponent.context()
      // returns null.
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      // Combines the DAO, offline manager and mapper from OfflineRepositoryModule with a
      // PlayerConsentWrapper taken from the global Koin container and a new
      // DefaultDispatcherProvider on each call.
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    /**
     * This is the main database from DatabaseModule, separate from YattaDatabaseOffline, although
     * both are opened from the same tracking context.
     */
    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private LocalUserDatastore localUserDatastore() {
      // The preferences manager comes from Koin, while the context comes from TrackingComponent,
      // which must not return null.
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      // Koin binds this under the UserInfoRepository interface, so the cast throws
      // ClassCastException if that binding is any other implementation.
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      // Resume positions come from the main database's DAO and user data from the Koin repository,
      // so building this opens the main database path as well as the offline one.
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    private OffLineViewModelFactory offLineViewModelFactory() {
      // The mapper is requested twice for each factory, once here and once inside
      // videoOfflineRepositoryImpl(), so the two uses may be different objects. sendEventUseCase()
      // must not return null.
      return new OffLineViewModelFactory(videoOfflineRepositoryImpl(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), playbackLocalVideoRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), new DownloadTrackingHelper());
    }

    private OffLineViewModel offLineViewModel() {
      // OfflinePageModule is the instance the caller supplied to the builder, and it turns the
      // factory into the view model.
      return OfflinePageModule_ProvideViewModelFactory.provideViewModel(offlinePageModule, offLineViewModelFactory());
    }

    private ExplainAccountFactory explainAccountFactory() {
      // The dispatcher comes from the caller-supplied ExplainAccountModule, and event sending
      // comes from TrackingComponent.
      return new ExplainAccountFactory(ExplainAccountModule_ProvideDispatcherFactory.provideDispatcher(explainAccountModule), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()));
    }

    private ExplainAccountViewModel explainAccountViewModel() {
      return ExplainAccountModule_ProvideViewModelFactory.provideViewModel(explainAccountModule, explainAccountFactory());
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private DidomiWrapper didomiWrapper() {
      // Platform.MOBILE is fixed here. This wrapper and LocalUserDatastore both get their
      // preferences manager through the same Koin lookup.
      return new DidomiWrapper(KoinJavaComponent.<DidomiProvider>get(DidomiProvider.class), sharedPreferencesManager(), Platform.MOBILE);
    }

    private CmpWrapper cmpWrapper() {
      return CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory.provideCmpWrapper$app_prodFtvRelease(cmpModule, didomiWrapper());
    }

    @Override
    public void inject(MySpaceFragment mySpaceFragment) {
      injectMySpaceFragment(mySpaceFragment);
    }

    @Override
    public void inject(ExplainAccountActivity explainAccountActivity) {
      injectExplainAccountActivity(explainAccountActivity);
    }

    private MySpaceFragment injectMySpaceFragment(MySpaceFragment instance) {
      MySpaceFragment_MembersInjector.injectOffLineViewModel(instance, offLineViewModel());
      return instance;
    }

    /**
     * Sets the CMP wrapper before the view model, and each is built new for this call.
     */
    private ExplainAccountActivity injectExplainAccountActivity(ExplainAccountActivity instance) {
      ExplainAccountActivity_MembersInjector.injectCmpWrapper(instance, cmpWrapper());
      ExplainAccountActivity_MembersInjector.injectViewModel(instance, explainAccountViewModel());
      return instance;
    }
  }
}
