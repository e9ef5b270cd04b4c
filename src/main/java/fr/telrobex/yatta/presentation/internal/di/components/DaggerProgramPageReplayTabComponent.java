/*
 * Builds the object graph that gives ProgramReplayTabFragment its view model, drawing dependencies
 * from three sources: modules held by the component, getters on the parent TrackingComponent and
 * ProgramRepositoryComponent, and the global Koin container. The Builder collects the required
 * module and parent components, fills in default instances for the other modules, then creates the
 * component. On inject, a chain of private factory methods builds network APIs, repositories,
 * offline storage and item transformers and passes them into ProgramPageReplayTabViewModelFactory.
 * No method here caches its result, so every inject call constructs a fresh graph apart from
 * whatever the modules or Koin reuse themselves.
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

import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl;
import fr.telrobex.common.data.repositories.ProgramReplayRepositoryImpl;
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
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator;
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer;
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
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageReplayTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageReplayTabViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramProgressRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageReplayTabViewModel;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramReplayTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramReplayTabFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramRepositoryComponent;

import retrofit2.Retrofit;

/**
 * Holds only the static builder() entry point; the component itself is the private nested
 * implementation returned by Builder.build().
 */
public final class DaggerProgramPageReplayTabComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters return this so calls chain in any order; validation happens only in build(), so a
   * forgotten required piece is reported there rather than at the setter.
   */
  public static final class Builder {
    /**
     * Required; it supplies the program id, program code and deep link URL, the replay API service
     * and the final view model.
     */
    private ProgramPageReplayTabModule programPageReplayTabModule;

    /**
     * Required parent component that supplies the Android context, resources and the event-sending
     * use case used below.
     */
    private TrackingComponent trackingComponent;

    /**
     * This builder has no setter for this field or for the offline, login and proxy modules below,
     * so build() always creates a default instance of each.
     */
    private ProgramProgressRepositoryModule programProgressRepositoryModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    /**
     * Required parent component that supplies the program cache repository handed to the view
     * model factory.
     */
    private ProgramRepositoryComponent programRepositoryComponent;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull rejects null right here, so a null argument fails at the call
     * site instead of being deferred to build().
     */
    public Builder programPageReplayTabModule(
        ProgramPageReplayTabModule programPageReplayTabModule) {
      this.programPageReplayTabModule = Preconditions.checkNotNull(programPageReplayTabModule);
      return this;
    }

    /**
     * Same null rule as the module setter; build() also requires this one to have been set.
     */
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
     * Order matters for error reporting: the page module is checked first, then defaults are
     * created, then both parent components are checked. For example,
     * builder().programPageReplayTabModule(m).trackingComponent(t).build() creates the four
     * default modules and then fails at the ProgramRepositoryComponent check with an exception
     * naming that class.
     */
    public ProgramPageReplayTabComponent build() {
      Preconditions.checkBuilderRequirement(programPageReplayTabModule, ProgramPageReplayTabModule.class);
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
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      Preconditions.checkBuilderRequirement(programRepositoryComponent, ProgramRepositoryComponent.class);
      // Arguments are positional and follow the constructor's parameter order, modules first and
      // parent components last, which differs from the field declaration order.
      return new ProgramPageReplayTabComponentImpl(programPageReplayTabModule, programProgressRepositoryModule, offlineRepositoryModule, loginUtilsModule, proxyModule, trackingComponent, programRepositoryComponent);
    }
  }

  /**
   * Stores only its constructor arguments; every dependency is rebuilt on demand by the private
   * methods below, which call one another to form the graph.
   */
  private static final class ProgramPageReplayTabComponentImpl implements ProgramPageReplayTabComponent {
    private final TrackingComponent trackingComponent;

    private final ProgramRepositoryComponent programRepositoryComponent;

    private final ProgramPageReplayTabModule programPageReplayTabModule;

    private final ProgramPageReplayTabComponentImpl programPageReplayTabComponentImpl = this;

    private final LoginUtilsModule loginUtilsModule;

    private final ProgramProgressRepositoryModule programProgressRepositoryModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final ProxyModule proxyModule;

    /**
     * Only stores references, so construction creates nothing; any failure from a module, parent
     * component or Koin lookup surfaces later, during inject.
     */
    private ProgramPageReplayTabComponentImpl(ProgramPageReplayTabModule programPageReplayTabModuleParam,
        ProgramProgressRepositoryModule programProgressRepositoryModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam,
        LoginUtilsModule loginUtilsModuleParam, ProxyModule proxyModuleParam,
        TrackingComponent trackingComponentParam,
        ProgramRepositoryComponent programRepositoryComponentParam) {
      this.programPageReplayTabModule = programPageReplayTabModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.proxyModule = proxyModuleParam;
      this.programRepositoryComponent = programRepositoryComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.programProgressRepositoryModule = programProgressRepositoryModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
    }

    /**
     * checkNotNullFromComponent throws if the tracking component returns null resources. Each
     * transformer needing this helper gets its own instance, so one proxyItemTransformer() call
     * creates ten ItemTransformerUtils and calls resources() ten times.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each calculator gets its own new TimeProvider, so the integral and unitaire transformers
     * never share a calculator.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * LabelStampUtils and JsonArticleTransformer are looked up in Koin, so Koin must already hold
     * definitions for both when inject runs; unitaireTransformer() below takes the same four
     * dependencies in the same order.
     */
    private IntegralTransformer integralTransformer() {
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    /**
     * The program, channel, event, category, sub-category, collection and composite transformers
     * each take only a fresh ItemTransformerUtils.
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
     * Fourteen transformers are passed positionally and must follow ProxyItemTransformer's
     * constructor order; RegionTransformer, ArticleTransformer, TagTransformer and
     * PartnerSectionTransformer need no arguments, while PartnerTransformer is built inline with
     * its own ItemTransformerUtils.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Built by the proxy module from the tracking component's context. Both
     * programReplayApiService() and programProgressApiService() call this, so one inject invokes
     * the module's Retrofit provider twice.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The page module turns the Retrofit instance into the replay API service used by
     * programReplayRepositoryImpl().
     */
    private ProgramReplayRepositoryImpl.ProgramReplayApiService programReplayApiService() {
      return programPageReplayTabModule.provideProgramReplayApiService(retrofit());
    }

    /**
     * Each call creates four new sub-transformers for playlist type, image, editorialized check
     * and item type.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * The platform value comes from the proxy module and is obtained again separately in
     * programProgressRepositoryImpl().
     */
    private ProgramReplayRepositoryImpl programReplayRepositoryImpl() {
      return new ProgramReplayRepositoryImpl(programReplayApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast to the concrete
     * class, so a Koin binding to any other implementation throws ClassCastException during
     * inject.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    /**
     * Uses its own call to retrofit(), independent of the replay service's instance.
     */
    private ProgramProgressRepositoryImpl.ProgramProgressApiService programProgressApiService() {
      return programProgressRepositoryModule.provideProgramProgressApiService(retrofit());
    }

    /**
     * Combines the progress API and the proxy platform with UserContextInfoProvider and
     * AuthTokenProvider, both resolved from Koin.
     */
    private ProgramProgressRepositoryImpl programProgressRepositoryImpl() {
      return new ProgramProgressRepositoryImpl(programProgressApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), KoinJavaComponent.<UserContextInfoProvider>get(UserContextInfoProvider.class), KoinJavaComponent.<AuthTokenProvider>get(AuthTokenProvider.class));
    }

    /**
     * The offline module opens the database from the tracking context; videoOfflineDao() calls
     * this, so each inject requests the database from the module again.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    /**
     * Created from the same context as the database but through a separate module provider.
     */
    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Combines the DAO, the offline manager, the module's video mapper, a PlayerConsentWrapper
     * from Koin and a new DefaultDispatcherProvider.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    /**
     * Eleven positional arguments: program id, code and deep link URL from the page module, then
     * the event use case, item transformer, dispatcher, cache repository and four repositories;
     * the two parent-component getters are null-checked and throw if they return null.
     */
    private ProgramPageReplayTabViewModelFactory programPageReplayTabViewModelFactory() {
      return new ProgramPageReplayTabViewModelFactory(programPageReplayTabModule.provideProgramId(), programPageReplayTabModule.provideProgramCode(), programPageReplayTabModule.provideDeepLinkUrl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), proxyItemTransformer(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), Preconditions.checkNotNullFromComponent(programRepositoryComponent.programCacheRepository()), programReplayRepositoryImpl(), userInfoRepositoryImplWithNewLogin(), programProgressRepositoryImpl(), videoOfflineRepositoryImpl());
    }

    /**
     * All arguments of the factory are evaluated eagerly, so the whole graph above is built before
     * provideViewModel runs.
     */
    private ProgramPageReplayTabViewModel programPageReplayTabViewModel() {
      return programPageReplayTabModule.provideViewModel(programPageReplayTabViewModelFactory());
    }

    /**
     * Each call rebuilds the entire graph, so injecting two fragments, or the same one twice,
     * yields independent view model factories.
     */
    @Override
    public void inject(ProgramReplayTabFragment fragment) {
      injectProgramReplayTabFragment(fragment);
    }

    private ProgramReplayTabFragment injectProgramReplayTabFragment(
        ProgramReplayTabFragment instance) {
      // Assigns the freshly resolved view model to the fragment's injected member and returns the
      // same fragment instance.
      ProgramReplayTabFragment_MembersInjector.injectViewModel(instance, programPageReplayTabViewModel());
      return instance;
    }
  }
}
