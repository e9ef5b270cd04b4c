/*
 * Builds a MainComponent from four required modules and a NonProxyComponent, and creates five
 * other modules with their default constructors. The component caches nothing. Each provider
 * method assembles a fresh object graph, taking the Android Context and repositories from
 * NonProxyComponent and other pieces from Koin's global container. The graph feeds MainFragment,
 * which gets a MainPresenter, a CmpWrapper, an OffLineViewModel and a tracking view model. It also
 * backs the public accessors for the offline, NPS and my-list view models.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.provider.DefaultDispatcherProvider;
import fr.telrobex.cmp.DidomiProvider;
import fr.telrobex.cmp.Platform;
import fr.telrobex.yatta.data.user.factory.UserDataSource;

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
import fr.telrobex.yatta.data.tutorial.TutorialRepositoryImpl;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.yatta.data.user.repository.NpsRepositoryImpl;
import fr.telrobex.yatta.data.user.wrapper.NpsWrapperImpl;
import fr.telrobex.yatta.data.utils.BackgroundThreadExecutor;
import fr.telrobex.yatta.data.utils.MainThreadExecutor;
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase;
import fr.telrobex.yatta.domain.device.interactor.ShouldDisplayUpdateVersionUseCase;
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.domain.user.interactor.HomeTutorialUseCase;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.FragmentManagerModule;
import fr.telrobex.yatta.presentation.internal.di.modules.FragmentManagerModule_ProvideFragmentManager$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.MyListModule;
import fr.telrobex.yatta.presentation.internal.di.modules.MyListModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NpsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NpsModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NpsViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineViewModelModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineViewModelModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.NpsViewModel;
import fr.telrobex.yatta.presentation.presenter.TrackingTabOrNavBarViewModel;
import fr.telrobex.yatta.presentation.presenter.bookmarks.MyListViewModel;
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.presenter.user.MainPresenter;
import fr.telrobex.yatta.presentation.view.fragment.home.MainFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.MainFragment_MembersInjector;

public final class DaggerMainComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * fragmentManagerModule, npsModule, offlineViewModelModule, myListModule and nonProxyComponent
   * have setters, and each setter throws NullPointerException on null. cmpModule,
   * offlineRepositoryModule, databaseModule, airshipModule and proxyModule have no setter and are
   * always created in build.
   */
  public static final class Builder {
    private FragmentManagerModule fragmentManagerModule;

    private NpsModule npsModule;

    private CmpModule cmpModule;

    private OfflineViewModelModule offlineViewModelModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private DatabaseModule databaseModule;

    private MyListModule myListModule;

    private AirshipModule airshipModule;

    private ProxyModule proxyModule;

    private NonProxyComponent nonProxyComponent;

    private Builder() {
    }

    public Builder fragmentManagerModule(FragmentManagerModule fragmentManagerModule) {
      this.fragmentManagerModule = Preconditions.checkNotNull(fragmentManagerModule);
      return this;
    }

    public Builder npsModule(NpsModule npsModule) {
      this.npsModule = Preconditions.checkNotNull(npsModule);
      return this;
    }

    public Builder offlineViewModelModule(OfflineViewModelModule offlineViewModelModule) {
      this.offlineViewModelModule = Preconditions.checkNotNull(offlineViewModelModule);
      return this;
    }

    public Builder myListModule(MyListModule myListModule) {
      this.myListModule = Preconditions.checkNotNull(myListModule);
      return this;
    }

    public Builder nonProxyComponent(NonProxyComponent nonProxyComponent) {
      this.nonProxyComponent = Preconditions.checkNotNull(nonProxyComponent);
      return this;
    }

    /**
     * Required checks and defaults alternate in field order. The first missing required part makes
     * checkBuilderRequirement throw IllegalStateException. For example, a builder given everything
     * except myListModule fails at that check, after cmpModule, offlineRepositoryModule and
     * databaseModule have already been assigned.
     */
    public MainComponent build() {
      Preconditions.checkBuilderRequirement(fragmentManagerModule, FragmentManagerModule.class);
      Preconditions.checkBuilderRequirement(npsModule, NpsModule.class);
      if (cmpModule == null) {
        this.cmpModule = new CmpModule();
      }
      Preconditions.checkBuilderRequirement(offlineViewModelModule, OfflineViewModelModule.class);
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      Preconditions.checkBuilderRequirement(myListModule, MyListModule.class);
      if (airshipModule == null) {
        this.airshipModule = new AirshipModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(nonProxyComponent, NonProxyComponent.class);
      return new MainComponentImpl(fragmentManagerModule, npsModule, cmpModule, offlineViewModelModule, offlineRepositoryModule, databaseModule, myListModule, airshipModule, proxyModule, nonProxyComponent);
    }
  }

  /**
   * Keeps only the modules and the parent component. Every provider below builds new objects on
   * each call, so two callers of the same provider never share what it constructs.
   */
  private static final class MainComponentImpl implements MainComponent {
    private final OfflineViewModelModule offlineViewModelModule;

    private final NpsModule npsModule;

    private final MyListModule myListModule;

    private final FragmentManagerModule fragmentManagerModule;

    private final NonProxyComponent nonProxyComponent;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final CmpModule cmpModule;

    private final DatabaseModule databaseModule;

    private final ProxyModule proxyModule;

    private final AirshipModule airshipModule;

    private final MainComponentImpl mainComponentImpl = this;

    private MainComponentImpl(FragmentManagerModule fragmentManagerModuleParam,
        NpsModule npsModuleParam, CmpModule cmpModuleParam,
        OfflineViewModelModule offlineViewModelModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam, DatabaseModule databaseModuleParam,
        MyListModule myListModuleParam, AirshipModule airshipModuleParam,
        ProxyModule proxyModuleParam, NonProxyComponent nonProxyComponentParam) {
      this.nonProxyComponent = nonProxyComponentParam;
      this.cmpModule = cmpModuleParam;
      this.airshipModule = airshipModuleParam;
      this.proxyModule = proxyModuleParam;
      this.offlineViewModelModule = offlineViewModelModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.databaseModule = databaseModuleParam;
      this.npsModule = npsModuleParam;
      this.fragmentManagerModule = fragmentManagerModuleParam;
      this.myListModule = myListModuleParam;
    }

    /**
     * checkNotNullFromComponent throws NullPointerException if the parent returns null. The same
     * rule holds for every nonProxyComponent value used below.
     */
    private ShouldDisplayUpdateVersionUseCase shouldDisplayUpdateVersionUseCase() {
      return new ShouldDisplayUpdateVersionUseCase(Preconditions.checkNotNullFromComponent(nonProxyComponent.deviceRepository()));
    }

    /**
     * mainPresenter, trackingTabOrNavBarViewModel and offLineViewModelFactory each call this, so
     * each gets its own SendEventUseCase.
     */
    private SendEventUseCase sendEventUseCase() {
      return new SendEventUseCase(Preconditions.checkNotNullFromComponent(nonProxyComponent.analyticsRepository()));
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(nonProxyComponent.context()));
    }

    /**
     * The UserDataSource comes from Koin rather than the parent component. A new
     * DefaultDispatcherProvider is made for each repository.
     */
    private TutorialRepositoryImpl tutorialRepositoryImpl() {
      return new TutorialRepositoryImpl(KoinJavaComponent.<UserDataSource>get(UserDataSource.class), sharedPreferencesManager(), new DefaultDispatcherProvider());
    }

    private HomeTutorialUseCase homeTutorialUseCase() {
      return new HomeTutorialUseCase(tutorialRepositoryImpl());
    }

    private DidomiWrapper didomiWrapper() {
      return new DidomiWrapper(KoinJavaComponent.<DidomiProvider>get(DidomiProvider.class), sharedPreferencesManager(), Platform.MOBILE);
    }

    /**
     * Each call creates a new DidomiWrapper from Koin's DidomiProvider and passes it to cmpModule,
     * which returns the CmpWrapper.
     */
    private CmpWrapper cmpWrapper() {
      return CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory.provideCmpWrapper$app_prodFtvRelease(cmpModule, didomiWrapper());
    }

    /**
     * Combines three use cases, a new CmpWrapper, and the values that airshipModule and
     * proxyModule provide. It is built only while injecting a MainFragment.
     */
    private MainPresenter mainPresenter() {
      return new MainPresenter(shouldDisplayUpdateVersionUseCase(), sendEventUseCase(), homeTutorialUseCase(), cmpWrapper(), AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory.provideUAirship$app_prodFtvRelease(airshipModule), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private TrackingTabOrNavBarViewModel trackingTabOrNavBarViewModel() {
      return new TrackingTabOrNavBarViewModel(sendEventUseCase());
    }

    /**
     * The offline database comes from offlineRepositoryModule with the parent's Context.
     * videoOfflineDao then reads its DAO from that database.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(nonProxyComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(nonProxyComponent.context()));
    }

    /**
     * Takes five inputs: the offline DAO, the offline manager, the mapper from
     * offlineRepositoryModule, Koin's PlayerConsentWrapper and a new dispatcher provider.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(nonProxyComponent.context()));
    }

    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    /**
     * Pairs the resumable-video DAO from the main database with the parent's user repository.
     */
    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), Preconditions.checkNotNullFromComponent(nonProxyComponent.userInfoRepository()));
    }

    /**
     * provideOfflineVideoMapper is called twice per factory, once inside
     * videoOfflineRepositoryImpl and once here. A new DownloadTrackingHelper is also made each
     * time.
     */
    private OfflineViewModelModule.OffLineViewModelFactory offLineViewModelFactory() {
      return new OfflineViewModelModule.OffLineViewModelFactory(videoOfflineRepositoryImpl(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), playbackLocalVideoRepositoryImpl(), sendEventUseCase(), new DownloadTrackingHelper());
    }

    private NpsRepositoryImpl npsRepositoryImpl() {
      return new NpsRepositoryImpl(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), sharedPreferencesManager(), cmpWrapper());
    }

    private NpsWrapperImpl npsWrapperImpl() {
      return new NpsWrapperImpl(Preconditions.checkNotNullFromComponent(nonProxyComponent.context()), cmpWrapper(), npsRepositoryImpl());
    }

    /**
     * npsRepositoryImpl is built twice: one copy goes straight into the factory and the other into
     * npsWrapperImpl. Each repository calls cmpWrapper, and the wrapper calls it once more. One
     * factory therefore creates two NpsRepositoryImpl and three DidomiWrapper instances.
     */
    private NpsViewModelFactory npsViewModelFactory() {
      return new NpsViewModelFactory(npsRepositoryImpl(), npsWrapperImpl());
    }

    @Override
    public void inject(MainFragment fragment) {
      injectMainFragment(fragment);
    }

    /**
     * injectMainFragment calls this too. A fragment injection and a direct call each build their
     * own OffLineViewModelFactory before offlineViewModelModule provides the view model.
     */
    @Override
    public OffLineViewModel offlineViewModel() {
      return OfflineViewModelModule_ProvideViewModelFactory.provideViewModel(offlineViewModelModule, offLineViewModelFactory());
    }

    @Override
    public NpsViewModel npsViewModel() {
      return NpsModule_ProvideViewModelFactory.provideViewModel(npsModule, npsViewModelFactory());
    }

    /**
     * The MyListViewModelFactory takes no dependencies and is created anew on every call.
     */
    @Override
    public MyListViewModel myListViewModel() {
      return MyListModule_ProvideViewModelFactory.provideViewModel(myListModule, new MyListModule.MyListViewModelFactory());
    }

    /**
     * Sets four members in order: presenter, CmpWrapper, offline view model and tracking view
     * model. mainPresenter builds its own CmpWrapper, so the presenter and the injected field are
     * each made from a separate DidomiWrapper.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragment_MembersInjector.injectMainPresenter(instance, mainPresenter());
      MainFragment_MembersInjector.injectCmpWrapper(instance, cmpWrapper());
      MainFragment_MembersInjector.injectOffLineViewModel(instance, offlineViewModel());
      MainFragment_MembersInjector.injectTrackingViewModel(instance, trackingTabOrNavBarViewModel());
      return instance;
    }
  }
}
