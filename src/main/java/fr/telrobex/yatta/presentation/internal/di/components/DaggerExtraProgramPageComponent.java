/*
 * Builds the dependency graph for the extra program page screen and injects two view models into
 * an ExtraProgramPageFragment. A caller gets a Builder and supplies the page module, the download
 * module and the tracking component. build() then fills the remaining four modules with fresh
 * defaults and hands all seven to the component implementation. On inject, private provision
 * methods chain into each other to assemble a page view model and a video download view model,
 * which share the tracking events, dispatcher source and offline video repository. Dependencies
 * come from the modules, from the tracking component, or from Koin's global container, and no
 * provision method stores what it builds.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageApiService;
import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageRepositoryImpl;
import fr.telrobex.common.domain.repositories.ExtraProgramPageRepository;
import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.domain.GetExtraProgramUseCase;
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
import fr.telrobex.yatta.presentation.internal.di.modules.ExtraProgramPageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ExtraProgramPageModule_ProvideExtraProgramPageApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExtraProgramPageModule_ProvideProgramUrlFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExtraProgramPageModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ExtraProgramPageViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadVideoModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.VideoDownloadViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;
import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;
import fr.telrobex.yatta.presentation.view.fragment.page.PageFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.program.ExtraProgramPageFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.ExtraProgramPageFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Entry point only: it has no state, and every component is obtained through builder().
 */
public final class DaggerExtraProgramPageComponent {
  /**
   * Each call returns an independent, empty Builder, so builders never share module instances
   * unless the caller passes the same ones.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build(); only three of them can be set from outside.
   */
  public static final class Builder {
    private ExtraProgramPageModule extraProgramPageModule;

    private VideoDownloadVideoModule videoDownloadVideoModule;

    private TrackingComponent trackingComponent;

    /**
     * There are no setters for this module or the three below it, so they stay null until build()
     * creates them.
     */
    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    private LoginUtilsModule loginUtilsModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private Builder() {
    }

    /**
     * Dagger's checkNotNull throws at once on null, so a null argument fails here rather than at
     * build(); calling the setter again replaces the earlier value.
     */
    public Builder extraProgramPageModule(ExtraProgramPageModule extraProgramPageModule) {
      this.extraProgramPageModule = Preconditions.checkNotNull(extraProgramPageModule);
      return this;
    }

    public Builder videoDownloadVideoModule(
        VideoDownloadVideoModule videoDownloadVideoModule) {
      this.videoDownloadVideoModule = Preconditions.checkNotNull(videoDownloadVideoModule);
      return this;
    }

    /**
     * The tracking component supplies the context, resources and send-event use case that many
     * provision methods below depend on.
     */
    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * The required inputs are checked in a fixed order: page module, then download module, then
     * tracking component. The first missing one is reported, so a builder with only the tracking
     * component set fails naming ExtraProgramPageModule.
     */
    public ExtraProgramPageComponent build() {
      Preconditions.checkBuilderRequirement(extraProgramPageModule, ExtraProgramPageModule.class);
      // Since this module cannot be set, the branch always runs on the first build; a second build
      // on the same Builder reuses the instance created here.
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      Preconditions.checkBuilderRequirement(videoDownloadVideoModule, VideoDownloadVideoModule.class);
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // Each build() returns a new component, but components built from one Builder share the same
      // module objects.
      return new ExtraProgramPageComponentImpl(extraProgramPageModule, proxyModule, remoteConfigModule, loginUtilsModule, videoDownloadVideoModule, offlineRepositoryModule, trackingComponent);
    }
  }

  /**
   * The only ExtraProgramPageComponent implementation here. It holds the modules and the tracking
   * component, and it builds nothing until inject is called.
   */
  private static final class ExtraProgramPageComponentImpl implements ExtraProgramPageComponent {
    private final ExtraProgramPageComponentImpl extraProgramPageComponentImpl = this;

    private final ExtraProgramPageModule extraProgramPageModule;

    private final ProxyModule proxyModule;

    private final VideoDownloadVideoModule videoDownloadVideoModule;

    private final RemoteConfigModule remoteConfigModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final TrackingComponent trackingComponent;

    private final LoginUtilsModule loginUtilsModule;

    /**
     * Only stores references; it does not validate them, because build() has already ensured that
     * none is null.
     */
    private ExtraProgramPageComponentImpl(ExtraProgramPageModule extraProgramPageModuleParam,
        ProxyModule proxyModuleParam, RemoteConfigModule remoteConfigModuleParam,
        LoginUtilsModule loginUtilsModuleParam,
        VideoDownloadVideoModule videoDownloadVideoModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam,
        TrackingComponent trackingComponentParam) {
      this.extraProgramPageModule = extraProgramPageModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.videoDownloadVideoModule = videoDownloadVideoModuleParam;
      this.loginUtilsModule = loginUtilsModuleParam;
    }

    /**
     * The proxy module builds the Retrofit instance from the tracking component's context.
     * checkNotNullFromComponent throws NullPointerException if context() returns null, and the
     * call is repeated each time this method runs.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private ExtraProgramPageApiService extraProgramPageApiService() {
      return ExtraProgramPageModule_ProvideExtraProgramPageApiServiceFactory.provideExtraProgramPageApiService(extraProgramPageModule, retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Looks up the interface in Koin and downcasts it; a ClassCastException follows if Koin is
     * bound to any other ExtraProgramPageRepository implementation.
     */
    private ExtraProgramPageRepositoryImpl extraProgramPageRepositoryImpl() {
      return (ExtraProgramPageRepositoryImpl) KoinJavaComponent.<ExtraProgramPageRepository>get(ExtraProgramPageRepository.class);
    }

    /**
     * The use case receives the Koin-provided repository rather than anything built from the
     * Retrofit service above.
     */
    private GetExtraProgramUseCase getExtraProgramUseCase() {
      return new GetExtraProgramUseCase(extraProgramPageRepositoryImpl());
    }

    /**
     * Resources come from the tracking component and must be non-null. A new instance is made per
     * call, so one proxyItemTransformer() call creates ten of them, one for each item transformer
     * that takes it.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each ProgressCalculator gets its own TimeProvider, so integralTransformer() and
     * unitaireTransformer() do not share one.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * Takes the same four kinds of dependency as unitaireTransformer(). The label stamp utility
     * and the article transformer come from Koin, while the other two are built fresh here.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * This transformer and the five below it each need only a fresh ItemTransformerUtils.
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
     * Assembles one transformer per item kind and passes them to the constructor by position.
     * Partner, region, article, tag and partner-section transformers are created inline rather
     * than through provision methods.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * The section transformer wraps the whole item transformer tree together with the playlist and
     * link type mappers, so the page view model gets the full tree through this single object.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * The offline database is requested from the module with the tracking component's context on
     * every call; whether the module reuses a database is decided inside the module.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The DAO is derived from the database obtained on this same call, so each DAO request also
     * triggers a database request.
     */
    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    /**
     * The offline manager also needs the tracking component's context, which must be non-null.
     */
    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Combines the DAO, the offline manager, the module's mapper, the consent wrapper from Koin
     * and a new dispatcher provider. One inject builds two separate repositories, one for each
     * view model factory.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    /**
     * Supplies the page factory with the program URL from the page module, the use case, the
     * section transformer, the tracking send-event use case, an offline repository and the proxy
     * module's dispatcher. The send-event use case must be non-null, or a NullPointerException is
     * thrown.
     */
    private ExtraProgramPageViewModelFactory extraProgramPageViewModelFactory() {
      return new ExtraProgramPageViewModelFactory(ExtraProgramPageModule_ProvideProgramUrlFactory.provideProgramUrl(extraProgramPageModule), getExtraProgramUseCase(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), videoOfflineRepositoryImpl(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * The page module turns the factory into the PageViewModel that is injected into the fragment.
     */
    private PageViewModel pageViewModel() {
      return ExtraProgramPageModule_ProvideViewModelFactory.provideViewModel(extraProgramPageModule, extraProgramPageViewModelFactory());
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Same Koin lookup-and-downcast pattern as the program page repository: any other
     * UserInfoRepository binding makes this cast throw.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    /**
     * Shares the send-event use case and the dispatcher source with the page factory, but receives
     * its own offline repository and a new DownloadTrackingHelper.
     */
    private VideoDownloadViewModelFactory videoDownloadViewModelFactory() {
      return new VideoDownloadViewModelFactory(Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), userInfoRepositoryImplWithNewLogin(), videoOfflineRepositoryImpl(), new DownloadTrackingHelper());
    }

    /**
     * The download module creates the VideoDownloadViewModel from this factory.
     */
    private VideoDownloadViewModel videoDownloadViewModel() {
      return VideoDownloadVideoModule_ProvideViewModelFactory.provideViewModel(videoDownloadVideoModule, videoDownloadViewModelFactory());
    }

    /**
     * The only public operation of the component; each call builds a complete new set of
     * dependencies for the given fragment.
     */
    @Override
    public void inject(ExtraProgramPageFragment extraProgramPageFragment) {
      injectExtraProgramPageFragment(extraProgramPageFragment);
    }

    /**
     * The page view model is injected first and the download view model second. If building the
     * download view model throws, the fragment keeps the page view model already set on it. The
     * instance is returned unchanged apart from those two fields.
     */
    private ExtraProgramPageFragment injectExtraProgramPageFragment(
        ExtraProgramPageFragment instance) {
      PageFragment_MembersInjector.injectViewModel(instance, pageViewModel());
      ExtraProgramPageFragment_MembersInjector.injectVideoDownloadViewModel(instance, videoDownloadViewModel());
      return instance;
    }
  }
}
