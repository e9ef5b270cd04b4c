/*
 * Builds the app's dependency graphs by hand and delivers their objects to the application,
 * activities, fragments and view holders through inject methods. Builder.build requires an
 * ApplicationModule, defaults the other twelve modules and creates the root TrackingComponentImpl,
 * whose initialize step memoizes just four objects per root: the tracking executor, the thread
 * executor, the post-execution thread and the AdjustInstance. The root's nonProxyComponent() adds
 * database and API modules, and that child creates the fragment, activity and view-holder
 * components, which read from both. Everything else is either built anew on each call or fetched
 * from Koin, which must already be started.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.common.provider.DefaultDispatcherProvider;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository;
import fr.telrobex.yatta.domain.program.repository.ProgramRepository;
import fr.telrobex.yatta.domain.video.repository.VideoRepository;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.user.repository.UserRepository;
import fr.telrobex.cmp.DidomiProvider;
import fr.telrobex.cmp.Platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.adjust.sdk.AdjustInstance;
import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.cmp.didomi.DidomiInitializer;
import fr.telrobex.cmp.didomi.DidomiWrapper;
import fr.telrobex.common.data.repositories.VideoContentApiService;
import fr.telrobex.common.data.repositories.VideoContentRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.tracking.TrackingPianoRepository;
import fr.telrobex.yatta.data.analytics.AnalyticsDataRepository;
import fr.telrobex.yatta.data.analytics.factory.AdjustFactory;
import fr.telrobex.yatta.data.analytics.factory.DMPWrapper;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.analytics.factory.FTVDMPFactory;
import fr.telrobex.yatta.data.analytics.factory.FirebaseAnalyticsFactory;
import fr.telrobex.yatta.data.analytics.trackers.FirebaseAnalyticsWrapper;
import fr.telrobex.yatta.data.analytics.factory.FirebaseFactory;
import fr.telrobex.yatta.data.category.mapper.CategoryEntityBroadcastMapper;
import fr.telrobex.yatta.data.channel.mapper.ChannelEntityBroadcastMapper;
import fr.telrobex.yatta.data.content.ContentDataRepository;
import fr.telrobex.yatta.data.content.factory.CloudContentDatastore;
import fr.telrobex.yatta.data.content.mapper.ContentEntityBroadcastMapper;
import fr.telrobex.yatta.data.device.DeviceDataRepository;
import fr.telrobex.yatta.data.device.factory.CloudDeviceDatastore;
import fr.telrobex.yatta.data.device.factory.LocalDeviceDatastore;
import fr.telrobex.yatta.data.device.mapper.DeviceEntityBroadcastMapper;
import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService;
import fr.telrobex.yatta.data.internal.api.RetrofitApiService;
import fr.telrobex.yatta.data.internal.api.TransactionApiService;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.internal.executor.JobExecutor_Factory;
import fr.telrobex.yatta.data.internal.executor.TrackingExecutor;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
import fr.telrobex.yatta.data.okoo.OkooAppInstallationVerifier;
import fr.telrobex.yatta.data.program.ProgramDataRepository;
import fr.telrobex.yatta.data.program.factory.CloudProgramDatastore;
import fr.telrobex.yatta.data.program.mapper.ProgramEntityBroadcastMapper;
import fr.telrobex.yatta.data.recommendation.mapper.RecommendationRequestMapper;
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig;
import fr.telrobex.yatta.data.savedcontent.SavedContentDataRepository;
import fr.telrobex.yatta.data.savedcontent.UAirShipTagManagement;
import fr.telrobex.yatta.data.savedcontent.factory.CloudSavedContentDataStore;
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataStore;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.NpsRepositoryImpl;
import fr.telrobex.yatta.data.user.repository.UserDataRepository;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
import fr.telrobex.yatta.data.utils.BackgroundThreadExecutor;
import fr.telrobex.yatta.data.utils.BuildVersionProviderImp;
import fr.telrobex.yatta.data.utils.MainThreadExecutor;
import fr.telrobex.yatta.data.video.factory.CloudVideoDatastore;
import fr.telrobex.yatta.data.video.mapper.VideoEntityBroadcastMapper;
import fr.telrobex.yatta.data.video.repository.VideoDataRepository;
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository;
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase;
import fr.telrobex.yatta.domain.category.mapper.CategoryEntityDataMapper;
import fr.telrobex.yatta.domain.channel.mapper.ChannelEntityDataMapper;
import fr.telrobex.yatta.domain.content.interactor.GetHeadlinesUseCase;
import fr.telrobex.yatta.domain.content.mapper.ContentEntityDataMapper;
import fr.telrobex.yatta.domain.device.interactor.GetDeviceUseCase;
import fr.telrobex.yatta.domain.device.mapper.DeviceEntityDataMapper;
import fr.telrobex.yatta.domain.device.repository.DeviceRepository;
import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread;
import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor;
import fr.telrobex.yatta.domain.program.interactor.GetFavoriteProgramsUseCase;
import fr.telrobex.yatta.domain.program.mapper.ProgramEntityDataMapper;
import fr.telrobex.yatta.domain.recommendation.mapper.RecommendationMapper;
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper;
import fr.telrobex.yatta.domain.user.interactor.CheckStoreRatingUseCase;
import fr.telrobex.yatta.domain.user.interactor.SetCrashDateUseCase;
import fr.telrobex.yatta.domain.user.interactor.SetStoreRatingDisplayedUseCase;
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase;
import fr.telrobex.yatta.domain.video.interactor.GetFavoriteVideoListUseCase;
import fr.telrobex.yatta.domain.video.interactor.GetResumeVideoListUseCase;
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper;
import fr.telrobex.yatta.presentation.internal.TrackingInjector;
import fr.telrobex.yatta.presentation.internal.UIThread_Factory;
import fr.telrobex.yatta.presentation.internal.UserInjector;
import fr.telrobex.yatta.presentation.internal.UserInjector_MembersInjector;
import fr.telrobex.yatta.presentation.internal.YattaApplication;
import fr.telrobex.yatta.presentation.internal.di.modules.AdjustModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AdjustModule_ProvideAdjust$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ApplicationModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ApplicationModule_ProvideContext$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ApplicationModule_ProvideResources$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ContentRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ContentRepositoryModule_ProvideVideoContentServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CrashlyticsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CrashlyticsModule_ProvideCrashlytics$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExecutorModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ExecutorModule_ProvidesTrackingExecutorFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideApiAvailabilityFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideRetrofitApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.SharedPreferencesModule;
import fr.telrobex.yatta.presentation.internal.di.modules.SharedPreferencesModule_ProvideSharedPreferences$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.TrackingPianoModule;
import fr.telrobex.yatta.presentation.internal.di.modules.TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory;
import fr.telrobex.yatta.presentation.internal.utils.CmpInitializerWrapper;
import fr.telrobex.yatta.presentation.presenter.TrackingTabOrNavBarViewModel;
import fr.telrobex.yatta.presentation.presenter.okoo.OkooViewModel;
import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsSectionInMySpaceTabPresenter;
import fr.telrobex.yatta.presentation.presenter.settings.SettingsPresenter;
import fr.telrobex.yatta.presentation.presenter.video.CastPresenter;
import fr.telrobex.yatta.presentation.presenter.video.HeadlinesSectionPresenter;
import fr.telrobex.yatta.presentation.presenter.video.VideoListPresenter;
import fr.telrobex.yatta.presentation.view.activity.BaseActivity;
import fr.telrobex.yatta.presentation.view.activity.CastActivity;
import fr.telrobex.yatta.presentation.view.fragment.home.SettingsFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.SettingsFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.okoo.OkooFragment;
import fr.telrobex.yatta.presentation.view.fragment.okoo.OkooFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.viewholders.sections.CategoriesSectionInSearchHomeViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.SubcategoriesSectionInCategoryHomeViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.SubcategoriesSectionInCategoryHomeViewHolder_MembersInjector;
import fr.telrobex.yatta.presentation.presenter.categories.SubcategoriesSectionInCategoryHomePresenter;
import fr.telrobex.yatta.presentation.view.fragment.sport.AppSportFragment;
import fr.telrobex.yatta.presentation.view.fragment.sport.AppSportFragment_MembersInjector;
import fr.telrobex.yatta.presentation.presenter.sport.AppSportViewModel;
import fr.telrobex.yatta.data.sport.AppSportInstallationVerifier;
import fr.telrobex.yatta.presentation.view.viewholders.sections.CollectionsSectionViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.CollectionsSectionViewHolder_MembersInjector;
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionInMySpaceTabViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionInMySpaceTabViewHolder_MembersInjector;
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder_MembersInjector;
import fr.telrobex.yatta.presentation.view.viewholders.sections.VideosSectionInMySpaceTabViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.VideosSectionInMySpaceTabViewHolder_MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; graphs are obtained through builder(), and every object is built by
 * the nested implementation classes.
 */
public final class DaggerTrackingComponent {
  /**
   * Returns a new Builder each time, so separate calls lead to separate root components, each with
   * its own executor and AdjustInstance singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Activity-level graph, one instance per call to NonProxyComponentImpl.activityComponent(); it
   * keeps no objects of its own beyond the two parent references it reads modules and use cases
   * from.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityComponentImpl activityComponentImpl = this;

    private final NonProxyComponentImpl nonProxyComponentImpl;

    private final TrackingComponentImpl trackingComponentImpl;

    /**
     * Both parents are needed because presenters here take the API availability from the non-proxy
     * parent's NonProxyApiModule, and the context, dispatcher and SendEventUseCase from the
     * tracking root.
     */
    private ActivityComponentImpl(TrackingComponentImpl trackingComponentImpl, NonProxyComponentImpl nonProxyComponentImpl) {

      this.nonProxyComponentImpl = nonProxyComponentImpl;
      this.trackingComponentImpl = trackingComponentImpl;


    }

    /**
     * Assembles a fresh CastPresenter on each call from four inputs: API availability from
     * NonProxyApiModule, the application context, a newly built SendEventUseCase and the
     * dispatcher from ProxyModule.
     */
    private CastPresenter castPresenter() {
      return new CastPresenter(NonProxyApiModule_ProvideApiAvailabilityFactory.provideApiAvailability(nonProxyComponentImpl.nonProxyApiModule), ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule), trackingComponentImpl.sendEventUseCase(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(trackingComponentImpl.proxyModule));
    }

    /**
     * Each call yields a new view model with its own SendEventUseCase, and therefore its own
     * AnalyticsDataRepository chain.
     */
    private TrackingTabOrNavBarViewModel trackingTabOrNavBarViewModel() {
      return new TrackingTabOrNavBarViewModel(trackingComponentImpl.sendEventUseCase());
    }

    @Override
    public void inject(CastActivity activity) {
      // Delegates to the private member-injection routine; the activity instance is only passed
      // through.
      injectCastActivity(activity);
    }

    /**
     * Nothing is set: the built CastActivity has no injected member (its view model comes from
     * Koin). The same instance is returned so the call can be chained.
     */
    private CastActivity injectCastActivity(CastActivity instance) {
      return instance;
    }
  }

  /**
   * Fragment-level graph, created fresh by NonProxyComponentImpl.fragmentComponent(); every
   * presenter, view model and verifier it hands out is a new object per injection.
   */
  private static final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentComponentImpl fragmentComponentImpl = this;

    private final NonProxyComponentImpl nonProxyComponentImpl;

    private final TrackingComponentImpl trackingComponentImpl;

    private FragmentComponentImpl(TrackingComponentImpl trackingComponentImpl, NonProxyComponentImpl nonProxyComponentImpl) {

      this.nonProxyComponentImpl = nonProxyComponentImpl;
      this.trackingComponentImpl = trackingComponentImpl;


    }

    /**
     * Each call builds a new OkooViewModel with its own event use case and the dispatcher supplied
     * by ProxyModule.
     */
    private OkooViewModel okooViewModel() {
      return new OkooViewModel(trackingComponentImpl.sendEventUseCase(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(trackingComponentImpl.proxyModule));
    }

    /**
     * The verifier needs only the application context from ApplicationModule.
     */
    private OkooAppInstallationVerifier okooAppInstallationVerifier() {
      return new OkooAppInstallationVerifier(ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule));
    }

    /**
     * Wraps the device repository that the tracking root fetches from Koin on every call.
     */
    private GetDeviceUseCase getDeviceUseCase() {
      return new GetDeviceUseCase(trackingComponentImpl.deviceDataRepository());
    }

    /**
     * SettingsPresenter combines the application context, a GetDeviceUseCase and a
     * SendEventUseCase, each built or fetched anew for this one presenter.
     */
    private SettingsPresenter settingsPresenter() {
      return new SettingsPresenter(ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule), getDeviceUseCase(), trackingComponentImpl.sendEventUseCase());
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    @Override
    public void inject(OkooFragment fragment) {
      injectOkooFragment(fragment);
    }

    @Override
    public void inject(AppSportFragment fragment) {
      injectAppSportFragment(fragment);
    }

    /**
     * Each injection creates its own AppSportViewModel and AppSportInstallationVerifier, so two
     * fragments never share either object.
     */
    private AppSportFragment injectAppSportFragment(AppSportFragment instance) {
      AppSportFragment_MembersInjector.injectViewModel(instance, new AppSportViewModel(trackingComponentImpl.sendEventUseCase()));
      AppSportFragment_MembersInjector.injectVerifier(instance, new AppSportInstallationVerifier(ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule)));
      return instance;
    }

    /**
     * Each call builds a new SettingsPresenter, with its own analytics chain, for the fragment.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectSettingsPresenter(instance, settingsPresenter());
      return instance;
    }

    /**
     * Sets the view model and the app-installation verifier, both newly built for this fragment.
     */
    private OkooFragment injectOkooFragment(OkooFragment instance) {
      OkooFragment_MembersInjector.injectViewModel(instance, okooViewModel());
      OkooFragment_MembersInjector.injectVerifier(instance, okooAppInstallationVerifier());
      return instance;
    }
  }

  /**
   * View-holder graph, one per NonProxyComponentImpl.viewHolderComponent() call; it reads
   * repositories from the non-proxy parent and the memoized executors and event use case from the
   * tracking root.
   */
  private static final class ViewHolderComponentImpl implements ViewHolderComponent {
    private final ViewHolderComponentImpl viewHolderComponentImpl = this;

    private final NonProxyComponentImpl nonProxyComponentImpl;

    private final TrackingComponentImpl trackingComponentImpl;

    private ViewHolderComponentImpl(TrackingComponentImpl trackingComponentImpl, NonProxyComponentImpl nonProxyComponentImpl) {

      this.nonProxyComponentImpl = nonProxyComponentImpl;
      this.trackingComponentImpl = trackingComponentImpl;


    }

    /**
     * The use case gets the content repository built by the non-proxy parent plus the root's
     * memoized ThreadExecutor and PostExecutionThread, so every headlines use case from one root
     * receives the same two executor objects.
     */
    private GetHeadlinesUseCase getHeadlinesUseCase() {
      return new GetHeadlinesUseCase(nonProxyComponentImpl.contentDataRepository(), trackingComponentImpl.bindThreadExecutorProvider.get(), trackingComponentImpl.bindPostExecutionThreadProvider.get());
    }

    /**
     * A new presenter, use case and analytics chain per call; HeadlinesSectionViewHolder and
     * CollectionsSectionViewHolder each receive their own.
     */
    private HeadlinesSectionPresenter headlinesSectionPresenter() {
      return new HeadlinesSectionPresenter(getHeadlinesUseCase(), trackingComponentImpl.sendEventUseCase());
    }

    /**
     * The program repository comes from Koin through the non-proxy parent's cast.
     */
    private GetFavoriteProgramsUseCase getFavoriteProgramsUseCase() {
      return new GetFavoriteProgramsUseCase(nonProxyComponentImpl.programDataRepository());
    }

    private FavoriteProgramsSectionInMySpaceTabPresenter favoriteProgramsSectionInMySpaceTabPresenter() {
      return new FavoriteProgramsSectionInMySpaceTabPresenter(getFavoriteProgramsUseCase(), trackingComponentImpl.sendEventUseCase());
    }

    /**
     * Resume and favorite lists both take the video repository, but each use case triggers its own
     * Koin lookup.
     */
    private GetResumeVideoListUseCase getResumeVideoListUseCase() {
      return new GetResumeVideoListUseCase(nonProxyComponentImpl.videoDataRepository());
    }

    private GetFavoriteVideoListUseCase getFavoriteVideoListUseCase() {
      return new GetFavoriteVideoListUseCase(nonProxyComponentImpl.videoDataRepository());
    }

    /**
     * Removal needs both the saved-content repository and the user repository, each fetched from
     * Koin through a cast, and a newly created DefaultDispatcherProvider.
     */
    private DeleteVideoUseCase deleteVideoUseCase() {
      return new DeleteVideoUseCase(nonProxyComponentImpl.savedContentDataRepository(), nonProxyComponentImpl.userDataRepository(), new DefaultDispatcherProvider());
    }

    /**
     * Building this presenter makes four Koin repository lookups for its use cases,
     * VideoRepository twice and SavedContentRepository and UserRepository once each, plus the five
     * made inside SendEventUseCase.
     */
    private VideoListPresenter videoListPresenter() {
      return new VideoListPresenter(getResumeVideoListUseCase(), getFavoriteVideoListUseCase(), deleteVideoUseCase(), trackingComponentImpl.sendEventUseCase());
    }

    @Override
    public void inject(HeadlinesSectionViewHolder viewHolder) {
      injectHeadlinesSectionViewHolder(viewHolder);
    }

    @Override
    public void inject(FavoriteProgramsSectionInMySpaceTabViewHolder viewHolder) {
      injectFavoriteProgramsSectionInMySpaceTabViewHolder(viewHolder);
    }

    @Override
    public void inject(VideosSectionInMySpaceTabViewHolder viewHolder) {
      injectVideosSectionInMySpaceTabViewHolder(viewHolder);
    }

    @Override
    public void inject(CollectionsSectionViewHolder viewHolder) {
      injectCollectionsSectionViewHolder(viewHolder);
    }

    @Override
    public void inject(CategoriesSectionInSearchHomeViewHolder viewHolder) {
    }

    @Override
    public void inject(SubcategoriesSectionInCategoryHomeViewHolder viewHolder) {
      // The subcategories presenter takes no dependencies, so a plain new instance is injected for
      // each view holder.
      SubcategoriesSectionInCategoryHomeViewHolder_MembersInjector.injectSubcategoriesSectionPresenter(viewHolder, new SubcategoriesSectionInCategoryHomePresenter());
    }

    private HeadlinesSectionViewHolder injectHeadlinesSectionViewHolder(HeadlinesSectionViewHolder instance) {
      HeadlinesSectionViewHolder_MembersInjector.injectHeadlinesSectionPresenter(instance, headlinesSectionPresenter());
      return instance;
    }

    private FavoriteProgramsSectionInMySpaceTabViewHolder injectFavoriteProgramsSectionInMySpaceTabViewHolder(FavoriteProgramsSectionInMySpaceTabViewHolder instance) {
      FavoriteProgramsSectionInMySpaceTabViewHolder_MembersInjector.injectProgramsSectionPresenter(instance, favoriteProgramsSectionInMySpaceTabPresenter());
      return instance;
    }

    private VideosSectionInMySpaceTabViewHolder injectVideosSectionInMySpaceTabViewHolder(VideosSectionInMySpaceTabViewHolder instance) {
      VideosSectionInMySpaceTabViewHolder_MembersInjector.injectVideoListPresenter(instance, videoListPresenter());
      return instance;
    }

    /**
     * Follows the same headlines presenter recipe as HeadlinesSectionViewHolder but builds a
     * separate instance.
     */
    private CollectionsSectionViewHolder injectCollectionsSectionViewHolder(CollectionsSectionViewHolder instance) {
      CollectionsSectionViewHolder_MembersInjector.injectHeadlinesSectionPresenter(instance, headlinesSectionPresenter());
      return instance;
    }
  }

  /**
   * Root component: it owns the modules passed in by the Builder and the memoized providers, and
   * builds the analytics chain behind every SendEventUseCase handed out anywhere in the graph.
   */
  private static final class TrackingComponentImpl implements TrackingComponent {
    private final TrackingComponentImpl trackingComponentImpl = this;

    /**
     * ApplicationModule is the only module the Builder requires; almost every method here passes
     * it to the context factory.
     */
    private final ApplicationModule applicationModule;

    private final ContentRepositoryModule contentRepositoryModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final LoginUtilsModule loginUtilsModule;

    private final ProxyModule proxyModule;

    private final SharedPreferencesModule sharedPreferencesModule;

    private final AirshipModule airshipModule;

    private final RemoteConfigModule remoteConfigModule;

    private final CrashlyticsModule crashlyticsModule;

    private final TrackingPianoModule trackingPianoModule;

    private final CmpModule cmpModule;

    /**
     * Unlike the providers below, this one is not memoized; it only feeds the AdjustInstance
     * provider and asks ApplicationModule again each time it is read.
     */
    private Provider<Context> provideContext$app_prodFtvReleaseProvider;

    /**
     * Memoized per root component: the first get() builds the TrackingExecutor from ExecutorModule
     * and later calls return that same object.
     */
    private Provider<TrackingExecutor> providesTrackingExecutorProvider;

    /**
     * Memoized, so every consumer built from this root shares one ThreadExecutor.
     */
    private Provider<ThreadExecutor> bindThreadExecutorProvider;

    /**
     * Memoized the same way, so one PostExecutionThread is shared per root.
     */
    private Provider<PostExecutionThread> bindPostExecutionThreadProvider;

    /**
     * Memoized AdjustInstance; every AdjustFactory built by adjustFactory() wraps this one object.
     */
    private Provider<AdjustInstance> provideAdjust$app_prodFtvReleaseProvider;

    /**
     * Receives all thirteen modules; eleven are kept as fields, while ExecutorModule and
     * AdjustModule are needed only inside initialize to build their memoized providers.
     */
    private TrackingComponentImpl(ApplicationModule applicationModuleParam, ExecutorModule executorModuleParam, SharedPreferencesModule sharedPreferencesModuleParam, RemoteConfigModule remoteConfigModuleParam, AirshipModule airshipModuleParam, AdjustModule adjustModuleParam, CrashlyticsModule crashlyticsModuleParam, ContentRepositoryModule contentRepositoryModuleParam, ProxyModule proxyModuleParam, OfflineRepositoryModule offlineRepositoryModuleParam, CmpModule cmpModuleParam, TrackingPianoModule trackingPianoModuleParam, LoginUtilsModule loginUtilsModuleParam) {
      this.applicationModule = applicationModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.airshipModule = airshipModuleParam;
      this.crashlyticsModule = crashlyticsModuleParam;
      this.proxyModule = proxyModuleParam;
      this.cmpModule = cmpModuleParam;
      this.trackingPianoModule = trackingPianoModuleParam;
      this.sharedPreferencesModule = sharedPreferencesModuleParam;
      this.contentRepositoryModule = contentRepositoryModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      // Runs after the fields are assigned; the provider fields stay null until it returns, so no
      // method that reads them may run before this call.
      initialize(applicationModuleParam, executorModuleParam, sharedPreferencesModuleParam, remoteConfigModuleParam, airshipModuleParam, adjustModuleParam, crashlyticsModuleParam, contentRepositoryModuleParam, proxyModuleParam, offlineRepositoryModuleParam, cmpModuleParam, trackingPianoModuleParam, loginUtilsModuleParam);


    }

    /**
     * Fetched from Koin on every call rather than held here; Koin must be started before any path
     * reaches this method.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    /**
     * Combines the Koin-held SharedPreferencesManager with the application context.
     */
    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(applicationModule));
    }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast to
     * UserInfoRepositoryImplWithNewLogin, so the Koin definition must produce that class or the
     * cast throws ClassCastException.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private LocalDeviceDatastore localDeviceDatastore() {
      return new LocalDeviceDatastore(sharedPreferencesManager());
    }

    /**
     * Combines RemoteConfig, a new DeviceEntityBroadcastMapper and the UAirship object from their
     * modules.
     */
    private CloudDeviceDatastore cloudDeviceDatastore() {
      return new CloudDeviceDatastore(RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule), new DeviceEntityBroadcastMapper(), AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory.provideUAirship$app_prodFtvRelease(airshipModule));
    }

    /**
     * The app's device repository, on its local and remote data sources.
     */
    private DeviceDataRepository deviceDataRepository() {
      return KoinJavaComponent.<DeviceDataRepository>get(DeviceDataRepository.class);
    }

    /**
     * Wraps the memoized AdjustInstance; the first call triggers its creation through AdjustModule
     * with the application context.
     */
    private AdjustFactory adjustFactory() {
      return new AdjustFactory(provideAdjust$app_prodFtvReleaseProvider.get());
    }

    /**
     * Takes its crash-reporting dependency from CrashlyticsModule.
     */
    private FirebaseFactory firebaseFactory() {
      return new FirebaseFactory(CrashlyticsModule_ProvideCrashlytics$app_prodFtvReleaseFactory.provideCrashlytics$app_prodFtvRelease(crashlyticsModule));
    }

    /**
     * Pulls five inputs from four modules and Koin: the context, UAirship, the Koin user-info
     * repository, RemoteConfig and the ProxyModule dispatcher.
     */
    private DMPWrapper dMPWrapper() {
      return new DMPWrapper(ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(applicationModule), AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory.provideUAirship$app_prodFtvRelease(airshipModule), userInfoRepositoryImplWithNewLogin(), RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * FTVDMPFactory gets a fresh DMPWrapper, so the user-info lookup inside dMPWrapper runs once
     * per analytics repository built.
     */
    private FTVDMPFactory fTVDMPFactory() {
      return new FTVDMPFactory(dMPWrapper());
    }

    /**
     * FirebaseAnalyticsWrapper is built around the application context and handed to its factory.
     */
    private FirebaseAnalyticsFactory firebaseAnalyticsFactory() {
      return new FirebaseAnalyticsFactory(new FirebaseAnalyticsWrapper(ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(applicationModule)));
    }

    /**
     * Platform.MOBILE is fixed here; the DidomiProvider and the SharedPreferencesManager both come
     * from Koin.
     */
    private DidomiWrapper didomiWrapper() {
      return new DidomiWrapper(KoinJavaComponent.<DidomiProvider>get(DidomiProvider.class), sharedPreferencesManager(), Platform.MOBILE);
    }

    /**
     * CmpModule receives the freshly built DidomiWrapper and decides which CmpWrapper to return.
     */
    private CmpWrapper cmpWrapper() {
      return CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory.provideCmpWrapper$app_prodFtvRelease(cmpModule, didomiWrapper());
    }

    /**
     * TrackingPianoModule builds the repository from the application context.
     */
    private TrackingPianoRepository trackingPianoRepository() {
      return TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory.providesTrackingPianoRepository(trackingPianoModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(applicationModule));
    }

    /**
     * Core of event sending, with eight collaborators built in argument order. One call makes five
     * Koin lookups: UserInfoRepository twice (here and inside dMPWrapper), DeviceDataRepository
     * once, and DidomiProvider and SharedPreferencesManager once each inside didomiWrapper; the
     * AdjustInstance is the only memoized object reused.
     */
    private AnalyticsDataRepository analyticsDataRepository() {
      return new AnalyticsDataRepository(userInfoRepositoryImplWithNewLogin(), deviceDataRepository(), adjustFactory(), firebaseFactory(), fTVDMPFactory(), firebaseAnalyticsFactory(), cmpWrapper(), trackingPianoRepository());
    }

    /**
     * Preferences come from SharedPreferencesModule with the application context; in this graph
     * they are used only for UserInjector.
     */
    private SharedPreferences sharedPreferences() {
      return SharedPreferencesModule_ProvideSharedPreferences$app_prodFtvReleaseFactory.provideSharedPreferences$app_prodFtvRelease(sharedPreferencesModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(applicationModule));
    }

    /**
     * The Retrofit object from ProxyModule feeds VideoContentApiService, the one API service here
     * built on the proxy path; the transaction, general and recommendation services come from
     * NonProxyApiModule.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(applicationModule));
    }

    /**
     * Creates the memoized providers plus the context provider; DoubleCheck wraps a factory so
     * that its first get() creates the object under a lock and later calls return the cached one.
     */
    private void initialize(final ApplicationModule applicationModuleParam, final ExecutorModule executorModuleParam,
        final SharedPreferencesModule sharedPreferencesModuleParam,
        final RemoteConfigModule remoteConfigModuleParam, final AirshipModule airshipModuleParam,
        final AdjustModule adjustModuleParam, final CrashlyticsModule crashlyticsModuleParam,
        final ContentRepositoryModule contentRepositoryModuleParam, final ProxyModule proxyModuleParam,
        final OfflineRepositoryModule offlineRepositoryModuleParam, final CmpModule cmpModuleParam,
        final TrackingPianoModule trackingPianoModuleParam,
        final LoginUtilsModule loginUtilsModuleParam) {
      // Must come first: the AdjustInstance provider below takes this provider as an argument, and
      // moving it later would hand a null provider to that factory.
      this.provideContext$app_prodFtvReleaseProvider = ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.create(applicationModuleParam);
      this.providesTrackingExecutorProvider = DoubleCheck.provider(ExecutorModule_ProvidesTrackingExecutorFactory.create(executorModuleParam));
      // The factories from JobExecutor_Factory and UIThread_Factory are cast to raw Provider so
      // they fit the ThreadExecutor and PostExecutionThread fields.
      this.bindThreadExecutorProvider = DoubleCheck.provider((Provider) JobExecutor_Factory.create());
      this.bindPostExecutionThreadProvider = DoubleCheck.provider((Provider) UIThread_Factory.create());
      // Adjust is created lazily: nothing is built until adjustFactory() first calls get().
      this.provideAdjust$app_prodFtvReleaseProvider = DoubleCheck.provider(AdjustModule_ProvideAdjust$app_prodFtvReleaseFactory.create(adjustModuleParam, provideContext$app_prodFtvReleaseProvider));
    }

    /**
     * Each call asks ApplicationModule again; no context is cached in this class.
     */
    @Override
    public Context context() {
      return ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(applicationModule);
    }

    @Override
    public Resources resources() {
      return ApplicationModule_ProvideResources$app_prodFtvReleaseFactory.provideResources$app_prodFtvRelease(applicationModule);
    }

    /**
     * The same memoized instance that the non-proxy child returns from its own trackingExecutor().
     */
    @Override
    public TrackingExecutor trackingExecutor() {
      return providesTrackingExecutorProvider.get();
    }

    /**
     * Builds a whole new analytics chain per call; two calls yield two AnalyticsDataRepository
     * objects that still share the one AdjustInstance.
     */
    @Override
    public SendEventUseCase sendEventUseCase() {
      return new SendEventUseCase(analyticsDataRepository());
    }

    /**
     * Uses the common-layer RemoteConfig type from Koin, not the data-layer RemoteConfig that
     * RemoteConfigModule supplies, together with SharedPreferencesManager and a newly built
     * CmpWrapper.
     */
    @Override
    public NpsRepositoryImpl npsRepository() {
      return new NpsRepositoryImpl(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), sharedPreferencesManager(), cmpWrapper());
    }

    /**
     * Each call creates a separate child with fresh DatabaseModule and NonProxyApiModule objects;
     * children share only this root and its memoized providers.
     */
    @Override
    public NonProxyComponent nonProxyComponent() {
      return new NonProxyComponentImpl(trackingComponentImpl);
    }
  }

  /**
   * Child of the tracking root that adds the database and non-proxy API modules; it serves
   * application and UserInjector injection and creates the fragment, activity and view-holder
   * components.
   */
  private static final class NonProxyComponentImpl implements NonProxyComponent {
    private final NonProxyComponentImpl nonProxyComponentImpl = this;

    private final TrackingComponentImpl trackingComponentImpl;

    private final DatabaseModule databaseModule;

    private final NonProxyApiModule nonProxyApiModule;

    /**
     * The two modules are created here rather than passed in, so the Builder has no way to replace
     * them.
     */
    private NonProxyComponentImpl(TrackingComponentImpl trackingComponentImpl) {

      this.trackingComponentImpl = trackingComponentImpl;
      this.databaseModule = new DatabaseModule();
      this.nonProxyApiModule = new NonProxyApiModule();


    }

    /**
     * Pairs a new DidomiInitializer with a newly built event use case.
     */
    private CmpInitializerWrapper cmpInitializerWrapper() {
      return new CmpInitializerWrapper(new DidomiInitializer(), trackingComponentImpl.sendEventUseCase());
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(trackingComponentImpl.proxyModule));
    }

    /**
     * Koin's UserRepository is cast to UserDataRepository; the binding must produce that class or
     * a ClassCastException follows.
     */
    private UserDataRepository userDataRepository() {
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    /**
     * Each store-rating and crash-date use case triggers its own lookup of the user repository.
     */
    private CheckStoreRatingUseCase checkStoreRatingUseCase() {
      return new CheckStoreRatingUseCase(userDataRepository());
    }

    private SetStoreRatingDisplayedUseCase setStoreRatingDisplayedUseCase() {
      return new SetStoreRatingDisplayedUseCase(userDataRepository());
    }

    private SetCrashDateUseCase setCrashDateUseCase() {
      return new SetCrashDateUseCase(userDataRepository());
    }

    /**
     * Comes from ContentRepositoryModule using the root's ProxyModule Retrofit object.
     */
    private VideoContentApiService videoContentApiService() {
      return ContentRepositoryModule_ProvideVideoContentServiceFactory.provideVideoContentService(trackingComponentImpl.contentRepositoryModule, trackingComponentImpl.retrofit());
    }

    /**
     * Assembles the section transformer from four new helper objects; none are shared between
     * calls.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Combines the proxy-built content service, the section transformer, the ProxyModule platform
     * value and a new DefaultDispatcherProvider.
     */
    private VideoContentRepositoryImpl videoContentRepositoryImpl() {
      return new VideoContentRepositoryImpl(videoContentApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(trackingComponentImpl.proxyModule), new DefaultDispatcherProvider());
    }

    /**
     * The offline database comes from OfflineRepositoryModule with the application context;
     * whether one database is reused is decided by that module.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(trackingComponentImpl.offlineRepositoryModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule));
    }

    /**
     * Builds the database first and asks OfflineRepositoryModule for the DAO on it.
     */
    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(trackingComponentImpl.offlineRepositoryModule, yattaDatabaseOffline());
    }

    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(trackingComponentImpl.offlineRepositoryModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule));
    }

    /**
     * Offline repository built from the offline DAO, the FtvOfflineManager, the mapper from
     * OfflineRepositoryModule, the Koin PlayerConsentWrapper and a new DefaultDispatcherProvider.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(trackingComponentImpl.offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule));
    }

    /**
     * resumableVideoDao() and bookmarkDao() each call yattaDatabase() separately, so any sharing
     * of the database between them rests on DatabaseModule.
     */
    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private BookmarkDao bookmarkDao() {
      return DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory.provideFavoriteVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    /**
     * Combines the resumable-video DAO and the bookmark DAO into the local store.
     */
    private LocalSavedContentDataStore localSavedContentDataStore() {
      return new LocalSavedContentDataStore(resumableVideoDao(), bookmarkDao());
    }

    private TransactionApiService transactionApiService() {
      return NonProxyApiModule_ProvideTransactiontApiServiceFactory.provideTransactiontApiService(nonProxyApiModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule));
    }

    private CloudSavedContentDataStore cloudSavedContentDataStore() {
      return new CloudSavedContentDataStore(transactionApiService());
    }

    /**
     * The app's saved-content repository, on its local and remote data sources.
     */
    private SavedContentDataRepository savedContentDataRepository() {
      return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
    }

    /**
     * Shared by the content, program and video cloud datastores, each of which asks
     * NonProxyApiModule for its own service object.
     */
    private RetrofitApiService retrofitApiService() {
      return NonProxyApiModule_ProvideRetrofitApiServiceFactory.provideRetrofitApiService(nonProxyApiModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule));
    }

    /**
     * The video broadcast mapper needs SharedPreferencesManager from Koin.
     */
    private VideoEntityBroadcastMapper videoEntityBroadcastMapper() {
      return new VideoEntityBroadcastMapper(trackingComponentImpl.sharedPreferencesManager());
    }

    /**
     * The video mapper carries preferences; the program, category and channel mappers are plain
     * new objects.
     */
    private ContentEntityBroadcastMapper contentEntityBroadcastMapper() {
      return new ContentEntityBroadcastMapper(videoEntityBroadcastMapper(), new ProgramEntityBroadcastMapper(), new CategoryEntityBroadcastMapper(), new ChannelEntityBroadcastMapper());
    }

    private CloudContentDatastore cloudContentDatastore() {
      return new CloudContentDatastore(retrofitApiService(), contentEntityBroadcastMapper());
    }

    private VideoEntityDataMapper videoEntityDataMapper() {
      return KoinJavaComponent.<VideoEntityDataMapper>get(VideoEntityDataMapper.class);
    }

    private ProgramEntityDataMapper programEntityDataMapper() {
      return KoinJavaComponent.<ProgramEntityDataMapper>get(ProgramEntityDataMapper.class);
    }

    private CategoryEntityDataMapper categoryEntityDataMapper() {
      return KoinJavaComponent.<CategoryEntityDataMapper>get(CategoryEntityDataMapper.class);
    }

    private ChannelEntityDataMapper channelEntityDataMapper() {
      return KoinJavaComponent.<ChannelEntityDataMapper>get(ChannelEntityDataMapper.class);
    }

    /**
     * Four mappers fetched from Koin are combined into one content mapper.
     */
    private ContentEntityDataMapper contentEntityDataMapper() {
      return new ContentEntityDataMapper(videoEntityDataMapper(), programEntityDataMapper(), categoryEntityDataMapper(), channelEntityDataMapper());
    }

    /**
     * A single call performs seven Koin lookups: SavedContentRepository once,
     * VideoEntityDataMapper twice (once inside contentEntityDataMapper), ProgramEntityDataMapper,
     * CategoryEntityDataMapper and ChannelEntityDataMapper once each, and SharedPreferencesManager
     * once inside the video broadcast mapper.
     */
    private ContentDataRepository contentDataRepository() {
      return new ContentDataRepository(savedContentDataRepository(), cloudContentDatastore(), contentEntityDataMapper(), videoEntityDataMapper());
    }

    private CloudProgramDatastore cloudProgramDatastore() {
      return new CloudProgramDatastore(retrofitApiService(), new ProgramEntityBroadcastMapper());
    }

    private ProgramDataRepository programDataRepository() {
      return (ProgramDataRepository) KoinJavaComponent.<ProgramRepository>get(ProgramRepository.class);
    }

    /**
     * Recommendation API from NonProxyApiModule with the application context.
     */
    private RecommendationNodeApiService recommendationNodeApiService() {
      return NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory.provideRecommendationNodeApiService(nonProxyApiModule, ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule));
    }

    /**
     * Combines the general API service, the recommendation API and two mappers.
     */
    private CloudVideoDatastore cloudVideoDatastore() {
      return new CloudVideoDatastore(retrofitApiService(), recommendationNodeApiService(), videoEntityBroadcastMapper(), new RecommendationRequestMapper());
    }

    /**
     * Koin's VideoRepository is cast to VideoDataRepository; a different implementation bound in
     * Koin would make the cast throw.
     */
    private VideoDataRepository videoDataRepository() {
      return (VideoDataRepository) KoinJavaComponent.<VideoRepository>get(VideoRepository.class);
    }

    @Override
    public void inject(YattaApplication yattaApplication) {
      injectYattaApplication(yattaApplication);
    }

    @Override
    public void inject(UserInjector injector) {
      injectUserInjector(injector);
    }

    @Override
    public Context context() {
      return ApplicationModule_ProvideContext$app_prodFtvReleaseFactory.provideContext$app_prodFtvRelease(trackingComponentImpl.applicationModule);
    }

    /**
     * Data-layer RemoteConfig from the root's RemoteConfigModule.
     */
    @Override
    public RemoteConfig remoteConfig() {
      return RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(trackingComponentImpl.remoteConfigModule);
    }

    /**
     * Returns the root's memoized executors, so use cases built elsewhere share them with those
     * built here.
     */
    @Override
    public ThreadExecutor threadExecutor() {
      return trackingComponentImpl.bindThreadExecutorProvider.get();
    }

    @Override
    public PostExecutionThread postExecutionThread() {
      return trackingComponentImpl.bindPostExecutionThreadProvider.get();
    }

    @Override
    public TrackingExecutor trackingExecutor() {
      return trackingComponentImpl.providesTrackingExecutorProvider.get();
    }

    /**
     * A new analytics repository per call, unlike the memoized executors.
     */
    @Override
    public AnalyticsRepository analyticsRepository() {
      return trackingComponentImpl.analyticsDataRepository();
    }

    @Override
    public DeviceRepository deviceRepository() {
      return trackingComponentImpl.deviceDataRepository();
    }

    /**
     * Each of the three component factories here creates a new instance bound to this child and
     * its root.
     */
    @Override
    public FragmentComponent fragmentComponent() {
      return new FragmentComponentImpl(trackingComponentImpl, nonProxyComponentImpl);
    }

    @Override
    public ActivityComponent activityComponent() {
      return new ActivityComponentImpl(trackingComponentImpl, nonProxyComponentImpl);
    }

    /**
     * Returns the Koin-resolved user-info repository through the cast in the tracking root.
     */
    @Override
    public UserInfoRepository userInfoRepository() {
      return trackingComponentImpl.userInfoRepositoryImplWithNewLogin();
    }

    @Override
    public ViewHolderComponent viewHolderComponent() {
      return new ViewHolderComponentImpl(trackingComponentImpl, nonProxyComponentImpl);
    }

    @Override
    public void inject(TrackingInjector injector) {
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }

    /**
     * The application has no injected members: it takes its consent and measurement from its
     * Koin modules.
     */
    private YattaApplication injectYattaApplication(YattaApplication instance) {
      return instance;
    }

    /**
     * Sets ten members. The user repository is looked up in Koin four times: once for each of the
     * three use cases and once for the direct injection, and sendEventUseCase adds its own five
     * lookups for analytics.
     */
    private UserInjector injectUserInjector(UserInjector instance) {
      UserInjector_MembersInjector.injectCheckStoreRatingUseCase(instance, checkStoreRatingUseCase());
      UserInjector_MembersInjector.injectSetStoreRatingDisplayedUseCase(instance, setStoreRatingDisplayedUseCase());
      UserInjector_MembersInjector.injectSetCrashDateUseCase(instance, setCrashDateUseCase());
      UserInjector_MembersInjector.injectSharedPreference(instance, trackingComponentImpl.sharedPreferences());
      UserInjector_MembersInjector.injectSendEventUseCase(instance, trackingComponentImpl.sendEventUseCase());
      // The content repository is built on the ProxyModule Retrofit path.
      UserInjector_MembersInjector.injectVideoContentRepository(instance, videoContentRepositoryImpl());
      // The offline repository builds its own database and DAO chain on every injection.
      UserInjector_MembersInjector.injectOfflineRepository(instance, videoOfflineRepositoryImpl());
      UserInjector_MembersInjector.injectUserRepository(instance, userDataRepository());
      UserInjector_MembersInjector.injectLocalUserDatastore(instance, trackingComponentImpl.localUserDatastore());
      // BuildVersionProviderImp takes no dependencies and is created directly.
      UserInjector_MembersInjector.injectBuildVersionProvider(instance, new BuildVersionProviderImp());
      return instance;
    }
  }

  /**
   * Collects modules before build(); only applicationModule has a setter, so the remaining twelve
   * fields stay null until build() fills them with defaults.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ExecutorModule executorModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private RemoteConfigModule remoteConfigModule;

    private AirshipModule airshipModule;

    private AdjustModule adjustModule;

    private CrashlyticsModule crashlyticsModule;

    private ContentRepositoryModule contentRepositoryModule;

    private ProxyModule proxyModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private CmpModule cmpModule;

    private TrackingPianoModule trackingPianoModule;

    private LoginUtilsModule loginUtilsModule;

    private Builder() {
    }

    /**
     * Checks the one required module, then defaults the other twelve. Fields filled here stay set,
     * so calling build() twice on one Builder passes the same module objects to both roots, while
     * their memoized providers stay separate.
     */
    public TrackingComponent build() {
      // Throws IllegalStateException when applicationModule(...) was never called; nothing else is
      // created in that case.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (executorModule == null) {
        this.executorModule = new ExecutorModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (airshipModule == null) {
        this.airshipModule = new AirshipModule();
      }
      if (adjustModule == null) {
        this.adjustModule = new AdjustModule();
      }
      if (crashlyticsModule == null) {
        this.crashlyticsModule = new CrashlyticsModule();
      }
      if (contentRepositoryModule == null) {
        this.contentRepositoryModule = new ContentRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (cmpModule == null) {
        this.cmpModule = new CmpModule();
      }
      if (trackingPianoModule == null) {
        this.trackingPianoModule = new TrackingPianoModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      // All thirteen modules are distinct types, so passing them in a different order than the
      // constructor expects is a type error.
      return new TrackingComponentImpl(applicationModule, executorModule, sharedPreferencesModule, remoteConfigModule, airshipModule, adjustModule, crashlyticsModule, contentRepositoryModule, proxyModule, offlineRepositoryModule, cmpModule, trackingPianoModule, loginUtilsModule);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected at once with a NullPointerException rather than later at
      // build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
