/*
 * Builds the objects a ProgramVideoTabFragment needs and injects its two view models, the program
 * page view model and the video download view model. A builder collects modules and parent
 * components, creates default instances of the modules it has no setter for, and hands everything
 * to a private implementation. In that implementation each factory method constructs new objects
 * on every call and caches nothing, so each call to inject builds a new graph of transformers,
 * Retrofit clients, repositories and offline-storage access. Dependencies come from three places:
 * the stored modules, the tracking and program-repository components, and Koin's global lookup
 * through KoinJavaComponent.get. The page module, download module and both components must be set
 * before build is called.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider;
import fr.telrobex.common.data.repositories.user.AuthTokenProvider;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.GenericPageRepositoryImpl;
import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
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
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageTabRightViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageVideoTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramProgressRepositoryModule;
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
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageVideoTabViewModel;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramRepositoryComponent;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramVideoTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramVideoTabFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerProgramPageVideoTabComponent {
  /**
   * Each call returns a new, empty builder, so separate fragments can each get their own component
   * with their own page module.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields stay null until set; build then fails on the four required ones and fills in the rest.
   */
  public static final class Builder {
    private ProgramPageVideoTabModule programPageVideoTabModule;

    /**
     * This and the next four module fields have no setter in the builder, so build always creates
     * them with their no-argument constructors.
     */
    private ProgramProgressRepositoryModule programProgressRepositoryModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private VideoDownloadVideoModule videoDownloadVideoModule;

    /**
     * Parent component that also supplies the Android context, resources and the send-event use
     * case used throughout the graph, not only tracking.
     */
    private TrackingComponent trackingComponent;

    private ProgramRepositoryComponent programRepositoryComponent;

    /**
     * Private so instances come only from builder().
     */
    private Builder() {
    }

    public Builder programPageVideoTabModule(
        ProgramPageVideoTabModule programPageVideoTabModule) {
      // A null argument fails here with a NullPointerException rather than later in build; calling
      // a setter twice keeps the last value.
      this.programPageVideoTabModule = Preconditions.checkNotNull(programPageVideoTabModule);
      return this;
    }

    public Builder videoDownloadVideoModule(
        VideoDownloadVideoModule videoDownloadVideoModule) {
      this.videoDownloadVideoModule = Preconditions.checkNotNull(videoDownloadVideoModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public Builder programRepositoryComponent(
        ProgramRepositoryComponent programRepositoryComponent) {
      this.programRepositoryComponent = Preconditions.checkNotNull(programRepositoryComponent);
      return this;
    }

    /**
     * Order matters only in which missing requirement is reported first: the page module is
     * checked before any defaults are created.
     */
    public ProgramPageVideoTabComponent build() {
      // Throws IllegalStateException naming ProgramPageVideoTabModule if it was never set.
      Preconditions.checkBuilderRequirement(programPageVideoTabModule, ProgramPageVideoTabModule.class);
      // The defaults below carry no per-screen state, so a fresh instance for each component is
      // enough.
      if (programProgressRepositoryModule == null) {
        this.programProgressRepositoryModule = new ProgramProgressRepositoryModule();
      }
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      // The download module and both parent components are required too; for example, omitting
      // trackingComponent makes build throw here even when every module is set.
      Preconditions.checkBuilderRequirement(videoDownloadVideoModule, VideoDownloadVideoModule.class);
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(programRepositoryComponent, ProgramRepositoryComponent.class);
      // The constructor takes the page module first and the program-repository component last; the
      // arguments are positional, so this order must match its parameter list.
      return new ProgramPageVideoTabComponentImpl(programPageVideoTabModule, programProgressRepositoryModule, offlineRepositoryModule, loginUtilsModule, proxyModule, remoteConfigModule, videoDownloadVideoModule, trackingComponent, programRepositoryComponent);
    }
  }

  /**
   * Holds only the modules and parent components; every method below creates new objects each
   * time, so two calls to the same method never share an instance.
   */
  private static final class ProgramPageVideoTabComponentImpl implements ProgramPageVideoTabComponent {
    private final VideoDownloadVideoModule videoDownloadVideoModule;

    private final TrackingComponent trackingComponent;

    private final ProgramRepositoryComponent programRepositoryComponent;

    private final ProgramProgressRepositoryModule programProgressRepositoryModule;

    private final ProgramPageVideoTabModule programPageVideoTabModule;

    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final LoginUtilsModule loginUtilsModule;

    private final ProgramPageVideoTabComponentImpl programPageVideoTabComponentImpl = this;

    private ProgramPageVideoTabComponentImpl(ProgramPageVideoTabModule programPageVideoTabModuleParam,
        ProgramProgressRepositoryModule programProgressRepositoryModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam,
        LoginUtilsModule loginUtilsModuleParam, ProxyModule proxyModuleParam,
        RemoteConfigModule remoteConfigModuleParam,
        VideoDownloadVideoModule videoDownloadVideoModuleParam,
        TrackingComponent trackingComponentParam,
        ProgramRepositoryComponent programRepositoryComponentParam) {
      // Only stores references, so nothing is built or looked up in Koin until inject runs.
      this.programPageVideoTabModule = programPageVideoTabModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.proxyModule = proxyModuleParam;
      this.programRepositoryComponent = programRepositoryComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.programProgressRepositoryModule = programProgressRepositoryModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.videoDownloadVideoModule = videoDownloadVideoModuleParam;
    }

    /**
     * Called once by each transformer that needs it; checkNotNullFromComponent throws if the
     * tracking component returns null resources.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * A new TimeProvider for each calculator. Integral and unitaire transformers each get their own
     * calculator.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * Two Koin lookups plus a new ItemTransformerUtils and a new ProgressCalculator;
     * LabelStampUtils and JsonArticleTransformer must already be registered in Koin or the lookup
     * fails.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * Same dependencies as the integral transformer, but resolved again, so it gets its own helper
     * and calculator.
     */
    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * This and the transformers below each take a private ItemTransformerUtils built from the
     * tracking component's resources.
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
     * Arguments are positional and must follow the constructor's order. One call creates ten
     * ItemTransformerUtils: one each for the integral, unitaire, program, channel, partner, event,
     * category, subcategory, collection and composite transformers; the region, article, tag and
     * partner-section transformers take none.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Chains type transformers with the item transformer; the view model factory receives this
     * section transformer and calls nothing else here.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * Called once for the page API service and once for the progress API service, so one injection
     * asks the proxy module for a client twice; whether both calls return the same client is up to
     * the proxy module.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private GenericPageRepositoryImpl.GenericPageApiService genericPageApiService() {
      // The page module builds the API service from the client, so the module chooses the service
      // interface.
      return programPageVideoTabModule.provideGenericPageApiService$telrobex_apps(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      // All four collaborators are created fresh and take no arguments.
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Pairs the page API service with the JSON section transformer and the platform value the
     * proxy module provides.
     */
    private GenericPageRepositoryImpl genericPageRepositoryImpl() {
      return new GenericPageRepositoryImpl(genericPageApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      // Resolved from Koin on each call rather than held by this component.
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      // The Koin binding for UserInfoRepository must be a UserInfoRepositoryImplWithNewLogin,
      // otherwise this cast throws ClassCastException. Both view model factories call it, so one
      // injection does two lookups.
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private ProgramProgressRepositoryImpl.ProgramProgressApiService programProgressApiService() {
      // Built on its own Retrofit client from retrofit(), separate from the page API service's
      // client.
      return programProgressRepositoryModule.provideProgramProgressApiService(retrofit());
    }

    private ProgramProgressRepositoryImpl programProgressRepositoryImpl() {
      // Combines the progress API service, the proxy platform value, and the user-context and
      // auth-token providers from Koin.
      return new ProgramProgressRepositoryImpl(programProgressApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), KoinJavaComponent.<UserContextInfoProvider>get(UserContextInfoProvider.class), KoinJavaComponent.<AuthTokenProvider>get(AuthTokenProvider.class));
    }

    private YattaDatabaseOffline yattaDatabaseOffline() {
      // Requests the offline database from the module with the tracking component's context; the
      // module decides whether it is shared.
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      // The DAO comes from the database returned above, so each DAO request goes through the
      // database provider again.
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    private FtvOfflineManager ftvOfflineManager() {
      // Also built from the context; it is a separate object from the database and DAO.
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      // Both view model factories call this, so one injection builds two offline repositories,
      // each with its own DAO, offline manager, mapper and dispatcher provider.
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private ProgramPageTabRightViewModelFactory programPageTabRightViewModelFactory() {
      // Program id, code and deep link URL come from the page module, which is why that module is
      // required and set per screen. The eleven arguments must follow the factory constructor's
      // order.
      return new ProgramPageTabRightViewModelFactory(programPageVideoTabModule.provideProgramId(), programPageVideoTabModule.provideProgramCode(), programPageVideoTabModule.provideDeepLinkUrl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), proxySectionTransformer(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), genericPageRepositoryImpl(), Preconditions.checkNotNullFromComponent(programRepositoryComponent.programCacheRepository()), userInfoRepositoryImplWithNewLogin(), programProgressRepositoryImpl(), videoOfflineRepositoryImpl());
    }

    private ProgramPageVideoTabViewModel programPageVideoTabViewModel() {
      // The page module turns the factory into the view model, so how the view model is obtained
      // is up to the module.
      return programPageVideoTabModule.provideViewModel(programPageTabRightViewModelFactory());
    }

    private VideoDownloadViewModelFactory videoDownloadViewModelFactory() {
      // Reuses the send-event use case and dispatcher sources of the page factory but gets new
      // user and offline repository instances and a new DownloadTrackingHelper.
      return new VideoDownloadViewModelFactory(Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), userInfoRepositoryImplWithNewLogin(), videoOfflineRepositoryImpl(), new DownloadTrackingHelper());
    }

    private VideoDownloadViewModel videoDownloadViewModel() {
      // The download module produces the view model from this factory, as the page module does for
      // its own view model.
      return VideoDownloadVideoModule_ProvideViewModelFactory.provideViewModel(videoDownloadVideoModule, videoDownloadViewModelFactory());
    }

    /**
     * Each call builds the whole graph again, so injecting two fragments, or one fragment twice,
     * gives unshared view model inputs.
     */
    @Override
    public void inject(ProgramVideoTabFragment programVideoTabFragment) {
      injectProgramVideoTabFragment(programVideoTabFragment);
    }

    /**
     * The page view model is built and set before the download view model, and neither reuses
     * objects from the other; the same instance is returned after both fields are set.
     */
    private ProgramVideoTabFragment injectProgramVideoTabFragment(ProgramVideoTabFragment instance) {
      ProgramVideoTabFragment_MembersInjector.injectProgramPageViewModel(instance, programPageVideoTabViewModel());
      ProgramVideoTabFragment_MembersInjector.injectVideoDownloadViewModel(instance, videoDownloadViewModel());
      return instance;
    }
  }
}
