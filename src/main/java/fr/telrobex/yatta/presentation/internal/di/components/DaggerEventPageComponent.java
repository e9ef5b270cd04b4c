/*
 * Builds the object graph for an event page fragment and injects two view models into it. The
 * builder collects four required inputs: the event page module, the video download module, the
 * tracking component and the event marker cache component. It creates six other modules with their
 * defaults and passes all ten to the component. Injection runs from the fragment through
 * pageViewModel() and videoDownloadViewModel(), which assemble their view model factories from
 * repositories, transformers and use cases, some built here and some pulled from Koin. No
 * provision method stores its result, so each call rebuilds what it constructs; any sharing comes
 * only from what module factories or Koin return.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import fr.telrobex.common.provider.DefaultDispatcherProvider;

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.common.network.JsonConfig;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.EventApiService;
import fr.telrobex.common.domain.repositories.EventRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
import fr.telrobex.yatta.data.sportsresults.SportsResultsRepository;
import fr.telrobex.yatta.data.sportsresults.mapper.SportsResultsMapper;
import fr.telrobex.yatta.data.tracking.UAirshipInterstitialScreenTracker;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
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
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.EventPageModule_ProvideEventIdFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.EventRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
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
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesRepositoryImpl;
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.event.EventPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.event.EventPageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.event.OlympicsUseCase;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerEventPageComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds inputs until build(); the six defaultable modules have no setter, so they always come
   * from their no-argument constructors.
   */
  public static final class Builder {
    private EventPageModule eventPageModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private AirshipModule airshipModule;

    private RemoteConfigModule remoteConfigModule;

    private LoginUtilsModule loginUtilsModule;

    private EventRepositoryModule eventRepositoryModule;

    private ProxyModule proxyModule;

    private VideoDownloadVideoModule videoDownloadVideoModule;

    private TrackingComponent trackingComponent;

    private EventMarkerCacheComponent eventMarkerCacheComponent;

    private Builder() {
    }

    /**
     * Each setter throws a NullPointerException at once on null, via Preconditions.checkNotNull,
     * and returns the builder so setters can be chained in any order.
     */
    public Builder eventPageModule(EventPageModule eventPageModule) {
      this.eventPageModule = Preconditions.checkNotNull(eventPageModule);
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

    public Builder eventMarkerCacheComponent(EventMarkerCacheComponent eventMarkerCacheComponent) {
      this.eventMarkerCacheComponent = Preconditions.checkNotNull(eventMarkerCacheComponent);
      return this;
    }

    public EventPageComponent build() {
      // Throws an IllegalStateException naming EventPageModule if it was never set; this check
      // runs before any default module is created.
      Preconditions.checkBuilderRequirement(eventPageModule, EventPageModule.class);
      // Each of these modules is filled in only when null, which, with no setters for them, is the
      // case on every build.
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (airshipModule == null) {
        this.airshipModule = new AirshipModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (eventRepositoryModule == null) {
        this.eventRepositoryModule = new EventRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      // The other three required inputs are checked after the defaults, in this order, so the
      // first missing one is the one reported.
      Preconditions.checkBuilderRequirement(videoDownloadVideoModule, VideoDownloadVideoModule.class);
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(eventMarkerCacheComponent, EventMarkerCacheComponent.class);
      // Arguments are positional and follow the constructor's parameter list one to one; all ten
      // are non-null at this point.
      return new EventPageComponentImpl(eventPageModule, offlineRepositoryModule, airshipModule, remoteConfigModule, loginUtilsModule, eventRepositoryModule, proxyModule, videoDownloadVideoModule, trackingComponent, eventMarkerCacheComponent);
    }
  }

  /**
   * Keeps the ten inputs for its lifetime and builds objects on demand through the private methods
   * below, storing none of the objects it builds.
   */
  private static final class EventPageComponentImpl implements EventPageComponent {
    private final TrackingComponent trackingComponent;

    private final EventRepositoryModule eventRepositoryModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final EventMarkerCacheComponent eventMarkerCacheComponent;

    private final AirshipModule airshipModule;

    private final ProxyModule proxyModule;

    private final EventPageModule eventPageModule;

    private final LoginUtilsModule loginUtilsModule;

    private final VideoDownloadVideoModule videoDownloadVideoModule;

    private final RemoteConfigModule remoteConfigModule;

    private final EventPageComponentImpl eventPageComponentImpl = this;

    private EventPageComponentImpl(EventPageModule eventPageModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam, AirshipModule airshipModuleParam,
        RemoteConfigModule remoteConfigModuleParam, LoginUtilsModule loginUtilsModuleParam,
        EventRepositoryModule eventRepositoryModuleParam, ProxyModule proxyModuleParam,
        VideoDownloadVideoModule videoDownloadVideoModuleParam,
        TrackingComponent trackingComponentParam,
        EventMarkerCacheComponent eventMarkerCacheComponentParam) {
      this.eventPageModule = eventPageModuleParam;
      this.eventRepositoryModule = eventRepositoryModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.airshipModule = airshipModuleParam;
      this.eventMarkerCacheComponent = eventMarkerCacheComponentParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.videoDownloadVideoModule = videoDownloadVideoModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;
    }

    /**
     * The only public entry point; the fragment is filled in place, so the returned instance is
     * not needed.
     */
    @Override
    public void inject(EventPageFragment fragment) {
      injectEventPageFragment(fragment);
    }

    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private EventApiService eventApiService() {
      return eventRepositoryModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * The event repository is taken from Koin, not from eventRepositoryModule, so its sharing
     * follows the Koin definition.
     */
    private EventRepository eventRepositoryImpl() {
      return KoinJavaComponent.<EventRepository>get(EventRepository.class);
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // A new instance per request, from the tracking component's resources;
      // checkNotNullFromComponent throws a NullPointerException if that component returns null.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      // Each ProgressCalculator gets its own TimeProvider, so the integral and unitaire
      // transformers never share one.
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * Integral and unitaire transformers take the same inputs: label stamp and article helpers
     * from Koin, plus a new ItemTransformerUtils and a new ProgressCalculator each.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Program, channel, event, category, sub-category, collection and composite transformers each
     * wrap only a new ItemTransformerUtils.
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

    private ProxyItemTransformer proxyItemTransformer() {
      // The fourteen arguments are positional. The whole subtree is rebuilt on every call, and the
      // partner transformer gets its own ItemTransformerUtils. This method runs twice per
      // injection, once for proxySectionTransformer() and once for eventButtonHelper(), so those
      // two hold separate instances.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private EventButtonHelper eventButtonHelper() {
      // Gets its own ProxyItemTransformer, not the one inside the section transformer.
      return new EventButtonHelper(proxyItemTransformer());
    }

    private DisciplinesRepositoryImpl disciplinesRepositoryImpl() {
      // RemoteConfig comes from Koin, together with a new DefaultDispatcherProvider per call.
      return new DisciplinesRepositoryImpl(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new DefaultDispatcherProvider());
    }

    private UAirshipInterstitialScreenTracker uAirshipInterstitialScreenTracker() {
      return new UAirshipInterstitialScreenTracker(KoinJavaComponent.<UAirshipWrapper>get(UAirshipWrapper.class));
    }

    private OlympicsUseCase olympicsUseCase() {
      // Unlike the disciplines and sports results repositories, which take RemoteConfig from Koin,
      // this reads it through remoteConfigModule's provider; the two need not be the same object.
      return new OlympicsUseCase(RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule));
    }

    private SportsResultsRepository sportsResultsRepository() {
      // The mapper gets a new JsonConfig on each call.
      return new SportsResultsRepository(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class), new SportsResultsMapper(new JsonConfig()));
    }

    private SportsResultsUseCase sportsResultsUseCase() {
      return new SportsResultsUseCase(sportsResultsRepository());
    }

    private YattaDatabaseOffline yattaDatabaseOffline() {
      // The database, DAO and offline manager are requested from offlineRepositoryModule on every
      // call; whether they are single instances depends on that module, not on this component.
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      // The DAO is derived from a freshly requested database, so each DAO request also makes a
      // database request.
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      // Combines the DAO, the offline manager, the module's mapper, the Koin player consent
      // wrapper and a new dispatcher provider. It is called once for the page factory and once for
      // the download factory, so each injection creates two separate repository instances.
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private EventPageViewModelFactory eventPageViewModelFactory() {
      // The event id comes through the module factory and the deep-link URL by a direct call on
      // eventPageModule. The dispatcher comes from proxyModule, and the marker cache repository
      // comes from the other component, which must not return null. The EventTransformer passed
      // here is a third instance beside the one in each ProxyItemTransformer. Arguments are
      // positional, so a change to the factory's constructor needs a matching change here.
      return new EventPageViewModelFactory(EventPageModule_ProvideEventIdFactory.provideEventId(eventPageModule), eventPageModule.provideDeepLinkUrl(), eventRepositoryImpl(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), eventButtonHelper(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), eventTransformer(), disciplinesRepositoryImpl(), uAirshipInterstitialScreenTracker(), olympicsUseCase(), sportsResultsUseCase(), Preconditions.checkNotNullFromComponent(eventMarkerCacheComponent.provideEventMarkerCacheRepository()), videoOfflineRepositoryImpl());
    }

    private PageViewModel pageViewModel() {
      // The module turns the factory into a PageViewModel; the factory and its whole dependency
      // tree are built before that, on every call.
      return EventPageModule_ProvideViewModelFactory.provideViewModel(eventPageModule, eventPageViewModelFactory());
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      // Koin is asked for the UserInfoRepository interface and the result is cast; if Koin binds
      // another implementation, a ClassCastException is thrown while the download factory is
      // built.
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private VideoDownloadViewModelFactory videoDownloadViewModelFactory() {
      // Takes the send-event use case and the dispatcher from the same sources as the page
      // factory, but gets its own offline repository and a new DownloadTrackingHelper.
      return new VideoDownloadViewModelFactory(Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), userInfoRepositoryImplWithNewLogin(), videoOfflineRepositoryImpl(), new DownloadTrackingHelper());
    }

    private VideoDownloadViewModel videoDownloadViewModel() {
      // The module turns the factory into the download view model, just as pageViewModel() does
      // for the page.
      return VideoDownloadVideoModule_ProvideViewModelFactory.provideViewModel(videoDownloadVideoModule, videoDownloadViewModelFactory());
    }

    private EventPageFragment injectEventPageFragment(EventPageFragment instance) {
      // The page view model is built and set first; each view model is fully constructed inside
      // its injector call, so any construction error surfaces here.
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      // If building the download view model throws, the page view model set just before stays on
      // the fragment.
      EventPageFragment_MembersInjector.injectVideoDownloadViewModel(instance, videoDownloadViewModel());
      return instance;
    }
  }
}
