/*
 * Wires the home tab: a HomeTabFragment passed to inject receives a page view model built from a
 * HomeTabViewModelFactory. That factory is assembled here from HomeTabModule, the
 * TrackingComponent, the dispatcher and remote config supplied by their modules, and objects
 * looked up from Koin through KoinJavaComponent. The Builder takes the two required inputs and
 * creates default instances of every other module, then hands them all to HomeTabComponentImpl.
 * Nothing is cached between calls, so each inject rebuilds the whole chain of transformers and
 * repeats every Koin lookup; any sharing is left to HomeTabModule and the Koin definitions.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.yatta.domain.user.repository.UserRepository;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.home.HomeApiService;
import fr.telrobex.common.domain.repositories.HomeRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.domain.MEAUseCase;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.home.HomeEventBannerRepositoryImpl;
import fr.telrobex.yatta.data.tracking.UAirshipInterstitialScreenTracker;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserDataRepository;
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin;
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
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.HomeTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.HomeTabModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.HomeTabViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.home.ColorWrapper;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.presenter.servicepage.HomeBannerUseCase;
import fr.telrobex.yatta.presentation.view.fragment.home.HomeTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; builder() returns a new, empty Builder on each call.
 */
public final class DaggerHomeTabComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keeps the modules and tracking component fixed at build time. Each private method below
   * creates a new object on every call, so a dependency used in two places becomes two separate
   * instances.
   */
  private static final class HomeTabComponentImpl implements HomeTabComponent {
    private final ProxyModule proxyModule;

    private final RemoteConfigModule remoteConfigModule;

    private final HomeTabModule homeTabModule;

    private final TrackingComponent trackingComponent;

    private final AirshipModule airshipModule;

    private final LoginUtilsModule loginUtilsModule;

    private final HomeTabComponentImpl homeTabComponentImpl = this;

    private HomeTabComponentImpl(HomeTabModule homeTabModuleParam,
        RemoteConfigModule remoteConfigModuleParam, AirshipModule airshipModuleParam,
        LoginUtilsModule loginUtilsModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam) {

      this.proxyModule = proxyModuleParam;
      this.homeTabModule = homeTabModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.airshipModule = airshipModuleParam;


    }

    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private HomeApiService homeApiService() {
      return homeTabModule.provideApiService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    private HomeRepository homeRepositoryImpl() {
      // Looked up from Koin on each call rather than built here, so HomeRepository must already be
      // registered with Koin when inject runs, or the lookup fails.
      return KoinJavaComponent.<HomeRepository>get(HomeRepository.class);
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private UserDataRepository userDataRepository() {
      // The cast requires Koin's UserRepository binding to be a UserDataRepository; any other
      // implementation makes injection throw ClassCastException.
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // Each call makes a new instance and reads resources() again, which must not be null.
      // proxyItemTransformer() alone causes ten of these calls: integral, unitaire, program,
      // channel, partner, event, category, subcategory, collection and composite.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    private ProgressCalculator progressCalculator() {
      // Each calculator gets its own new TimeProvider, so integralTransformer and
      // unitaireTransformer each hold a separate calculator and clock.
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // Fetches LabelStampUtils and JsonArticleTransformer from Koin again on every call;
      // unitaireTransformer repeats the same four-argument pattern with its own lookups.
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

    private ProxyItemTransformer proxyItemTransformer() {
      // Builds one transformer per kind of proxy item. RegionTransformer, ArticleTransformer,
      // TagTransformer and PartnerSectionTransformer take no arguments; the rest depend on a new
      // ItemTransformerUtils, as counted above.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // Wraps the item transformer with playlist-type and link-type transformers; this is the
      // transformer the view model factory receives.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private HomeEventBannerRepositoryImpl homeEventBannerRepositoryImpl() {
      // The banner repository takes its RemoteConfig from Koin, while the view model factory gets
      // its remote config from remoteConfigModule; the two are obtained independently.
      return new HomeEventBannerRepositoryImpl(KoinJavaComponent.<fr.telrobex.common.data.remoteconfig.RemoteConfig>get(fr.telrobex.common.data.remoteconfig.RemoteConfig.class));
    }

    private HomeBannerUseCase homeBannerUseCase() {
      return new HomeBannerUseCase(homeEventBannerRepositoryImpl());
    }

    private UAirshipInterstitialScreenTracker uAirshipInterstitialScreenTracker() {
      // The tracker wraps the UAirshipWrapper registered in Koin; airshipModule plays no part in
      // building it.
      return new UAirshipInterstitialScreenTracker(KoinJavaComponent.<UAirshipWrapper>get(UAirshipWrapper.class));
    }

    private HomeTabViewModelFactory homeTabViewModelFactory() {
      // Passes eleven arguments in constructor order: the deep-link URL read from homeTabModule at
      // injection time, the Koin home repository, the cast user repository, the section
      // transformer chain, the banner use case, a new MEAUseCase, sendEventUseCase (must not be
      // null), the dispatcher and remote config from their modules, the interstitial tracker and a
      // new DownloadTrackingHelper.
      return new HomeTabViewModelFactory(homeTabModule.provideDeepLinkUrl(), homeRepositoryImpl(), userDataRepository(), proxySectionTransformer(), homeBannerUseCase(), new MEAUseCase(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory.provideRemoteConfig$app_prodFtvRelease(remoteConfigModule), uAirshipInterstitialScreenTracker(), new DownloadTrackingHelper());
    }

    private PageViewModel pageViewModel() {
      // HomeTabModule decides how a factory becomes a PageViewModel; this method only supplies a
      // freshly built factory.
      return HomeTabModule_ProvideViewModelFactory.provideViewModel(homeTabModule, homeTabViewModelFactory());
    }

    @Override
    public void inject(HomeTabFragment homeTabFragment) {
      // Must run before the fragment uses its view model. Calling it again rebuilds the whole
      // graph and sets the view model once more from a new factory.
      injectHomeTabFragment(homeTabFragment);
    }

    private HomeTabFragment injectHomeTabFragment(HomeTabFragment instance) {
      // The view model is set through PageFragment's members injector, which accepts the
      // HomeTabFragment as its instance.
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      return instance;
    }
  }

  /**
   * Only homeTabModule and trackingComponent have setters. The remote-config, Airship, login-utils
   * and proxy modules therefore always come from the defaults created in build().
   */
  public static final class Builder {
    private HomeTabModule homeTabModule;

    private TrackingComponent trackingComponent;

    private RemoteConfigModule remoteConfigModule;

    private AirshipModule airshipModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private Builder() {
    }

    public Builder homeTabModule(HomeTabModule homeTabModule) {
      // checkNotNull rejects null at once, so passing null fails in the setter rather than later
      // in build().
      this.homeTabModule = Preconditions.checkNotNull(homeTabModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public HomeTabComponent build() {
      // A missing homeTabModule fails here, before any default module is created. A missing
      // trackingComponent fails only after the defaults below have been stored in the builder.
      Preconditions.checkBuilderRequirement(homeTabModule, HomeTabModule.class);
      // Defaults are stored in the builder's fields, so calling build() twice on one Builder gives
      // both components the same module objects.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (airshipModule == null) {
        this.airshipModule = new AirshipModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // The constructor's parameter order differs from the field order, and arguments are matched
      // by position, not by name.
      return new HomeTabComponentImpl(homeTabModule, remoteConfigModule, airshipModule, loginUtilsModule, proxyModule, trackingComponent);
    }
  }
}
