/*
 * Assembles the object graph for the program page season tab. A builder collects four required
 * inputs: the season tab module, the video download module and two parent components. It
 * default-constructs the other six modules and hands all ten to a private implementation. That
 * implementation's inject method fills a ProgramSeasonTabFragment with two view models, the season
 * tab one first and then the download one. Every provider method builds its result anew on each
 * call, drawing on Dagger module providers, parent component accessors and Koin's global
 * container, so this component holds no shared instances between the two view models or between
 * successive inject calls.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider;
import fr.telrobex.common.data.repositories.user.AuthTokenProvider;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import com.telrobex.manager.SharedPreferencesManager;

import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl;
import fr.telrobex.common.data.repositories.ProgramSeasonRepositoryImpl;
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
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule;
import fr.telrobex.yatta.presentation.internal.di.modules.AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageSeasonTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProgramPageSeasonTabViewModelFactory;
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
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageSeasonTabViewModel;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramRepositoryComponent;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramSeasonTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramSeasonTabFragment_MembersInjector;

import retrofit2.Retrofit;

public final class DaggerProgramPageSeasonTabComponent {
  /**
   * Returns a new, empty builder on every call; it needs the four required inputs set before
   * build() succeeds.
   */
  public static Builder builder(){
    return new Builder();
}
/**
 * Holds one slot per module and parent component. Only four of the ten slots have setters, so the
 * other six are always null when build() runs and always end up default-constructed.
 */
public static final class Builder{
    /**
     * Required; it supplies the program id, code, deep link URL, the season API service and the
     * season tab view model.
     */
    private ProgramPageSeasonTabModule programPageSeasonTabModule;

    /**
     * Required; it turns the download factory into the download view model.
     */
    private VideoDownloadVideoModule videoDownloadVideoModule;

    private ProgramProgressRepositoryModule programProgressRepositoryModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private AirshipModule airshipModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private RemoteConfigModule remoteConfigModule;

    /**
     * Required parent component that supplies resources, context and the send-event use case to
     * the whole graph.
     */
    private TrackingComponent trackingComponent;

    /**
     * Required parent component, read only for its program cache repository.
     */
    private ProgramRepositoryComponent programRepositoryComponent;

  private Builder() {
  }

  /**
   * Validates in a fixed order: the season tab module first, then the download module, the
   * tracking component and the program repository component, each through checkBuilderRequirement,
   * which throws IllegalStateException when the slot is null. For example, a builder given only
   * the season tab module and tracking component fails at the VideoDownloadVideoModule check.
   */
  public ProgramPageSeasonTabComponent build() {
  checkBuilderRequirement(programPageSeasonTabModule, ProgramPageSeasonTabModule.class);
      // None of these six modules has a setter on this builder, so every one of these checks takes
      // the no-argument constructor path.
      if  (programProgressRepositoryModule == null) { this.programProgressRepositoryModule = new ProgramProgressRepositoryModule(); }
      if  (offlineRepositoryModule == null) { this.offlineRepositoryModule = new OfflineRepositoryModule(); }
      if  (airshipModule == null) { this.airshipModule = new AirshipModule(); }
      if  (loginUtilsModule == null) { this.loginUtilsModule = new LoginUtilsModule(); }
      if  (proxyModule == null) { this.proxyModule = new ProxyModule(); }
      if  (remoteConfigModule == null) { this.remoteConfigModule = new RemoteConfigModule(); }
      checkBuilderRequirement(videoDownloadVideoModule, VideoDownloadVideoModule.class);
      checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      checkBuilderRequirement(programRepositoryComponent, ProgramRepositoryComponent.class);
      // Argument order must match the implementation constructor's parameter order, which is not
      // the order the builder declares its fields.
      return new ProgramPageSeasonTabComponentImpl(programPageSeasonTabModule, programProgressRepositoryModule, offlineRepositoryModule, airshipModule, loginUtilsModule, proxyModule, remoteConfigModule, videoDownloadVideoModule, trackingComponent, programRepositoryComponent);
  }

  /**
   * Like the other three setters, this rejects null at once through checkNotNull
   * (NullPointerException) rather than waiting for build(); calling a setter twice keeps the last
   * value.
   */
  public Builder programPageSeasonTabModule(ProgramPageSeasonTabModule programPageSeasonTabModule) {
    this.programPageSeasonTabModule = checkNotNull(programPageSeasonTabModule);
    return this;
  }

  public Builder videoDownloadVideoModule(VideoDownloadVideoModule videoDownloadVideoModule) {
    this.videoDownloadVideoModule = checkNotNull(videoDownloadVideoModule);
    return this;
  }

  /**
   * This is not checked here, but its resources(), context() and sendEventUseCase() must return
   * non-null values. A null from any of them makes checkNotNullFromComponent throw while inject
   * builds the graph.
   */
  public Builder trackingComponent(TrackingComponent trackingComponent) {
    this.trackingComponent = checkNotNull(trackingComponent);
    return this;
  }

  public Builder programRepositoryComponent(ProgramRepositoryComponent programRepositoryComponent) {
    this.programRepositoryComponent = checkNotNull(programRepositoryComponent);
    return this;
  }
}
   /**
    * Keeps the ten inputs and caches nothing: it has no provider fields, so each accessor call
    * walks its whole sub-graph again.
    */
   private static final class ProgramPageSeasonTabComponentImpl implements ProgramPageSeasonTabComponent {
    private final ProgramPageSeasonTabModule programPageSeasonTabModule;

    private final TrackingComponent trackingComponent;

    private final RemoteConfigModule remoteConfigModule;

    private final ProxyModule proxyModule;

    private final ProgramRepositoryComponent programRepositoryComponent;

    private final LoginUtilsModule loginUtilsModule;

    private final ProgramProgressRepositoryModule programProgressRepositoryModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final AirshipModule airshipModule;

    private final VideoDownloadVideoModule videoDownloadVideoModule;

    private final ProgramPageSeasonTabComponentImpl programPageSeasonTabComponentImpl = this;

    private ProgramPageSeasonTabComponentImpl(ProgramPageSeasonTabModule programPageSeasonTabModuleParam, ProgramProgressRepositoryModule programProgressRepositoryModuleParam, OfflineRepositoryModule offlineRepositoryModuleParam, AirshipModule airshipModuleParam, LoginUtilsModule loginUtilsModuleParam, ProxyModule proxyModuleParam, RemoteConfigModule remoteConfigModuleParam, VideoDownloadVideoModule videoDownloadVideoModuleParam, TrackingComponent trackingComponentParam, ProgramRepositoryComponent programRepositoryComponentParam) {


      this.programPageSeasonTabModule = programPageSeasonTabModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.proxyModule = proxyModuleParam;
      this.programRepositoryComponent = programRepositoryComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.programProgressRepositoryModule = programProgressRepositoryModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.airshipModule = airshipModuleParam;
      this.videoDownloadVideoModule = videoDownloadVideoModuleParam;
    }

    /**
     * Creates a fresh helper around the tracking component's resources on every call. One proxy
     * item transformer graph calls this ten times: integral, unitaire, program, channel, partner,
     * event, category, subcategory, collection and composite.
     */
    private ItemTransformerUtils itemTransformerUtils() {    return new ItemTransformerUtils(checkNotNullFromComponent(trackingComponent.resources()));  }

    /**
     * Each calculator gets its own TimeProvider, so integral and unitaire transformers never share
     * one.
     */
    private ProgressCalculator progressCalculator() {    TimeProvider wrapper = new TimeProvider();    return new ProgressCalculator(wrapper);  }

    /**
     * Mixes sources: the label stamp utilities and JSON article transformer are looked up in
     * Koin's global container each time this runs, while the helper and progress calculator are
     * built here.
     */
    private IntegralTransformer integralTransformer() {    		return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());  }

    /**
     * Takes the same four kinds of input as the integral transformer, but this component builds
     * its own helper rather than reusing the integral one.
     */
    private UnitaireTransformer unitaireTransformer() {    return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());  }

    private ProgramTransformer programTransformer() {    		return new ProgramTransformer(itemTransformerUtils());  }

    private ChannelTransformer channelTransformer() {    		return new ChannelTransformer(itemTransformerUtils());  }

    private EventTransformer eventTransformer() {    		return new EventTransformer(itemTransformerUtils());  }

    private CategoryTransformer categoryTransformer() {    		return new CategoryTransformer(itemTransformerUtils());  }

    private SubCategoryTransformer subCategoryTransformer() {    		return new SubCategoryTransformer(itemTransformerUtils());  }

    private CollectionTransformer collectionTransformer() {    		return new CollectionTransformer(itemTransformerUtils());  }

    private CompositeTransformer compositeTransformer() {    		return new CompositeTransformer(itemTransformerUtils());  }

    /**
     * Fans out to fourteen item transformers. The region, article, tag and partner section
     * transformers take no arguments, the partner transformer gets its own helper, and the rest
     * come from the accessors above. The argument order must follow ProxyItemTransformer's
     * constructor.
     */
    private ProxyItemTransformer proxyItemTransformer() {    return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());  }

    /**
     * Wraps the item transformer with playlist-type and link-type transformers; this is the
     * section transformer handed to the season tab view model factory.
     */
    private ProxySectionTransformer proxySectionTransformer() {    		return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());  }

    /**
     * Asks the proxy module for a Retrofit built with the tracking component's context. Each
     * season tab graph requests it twice, once for the season API and once for the progress API,
     * and any reuse between those calls depends on the module, not on this component.
     */
    private Retrofit retrofit() {    return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, checkNotNullFromComponent(trackingComponent.context()));  }

    /**
     * The season tab module derives the season API service from a Retrofit requested freshly for
     * this call.
     */
    private ProgramSeasonRepositoryImpl.ProgramSeasonApiService programSeasonApiService() {    return programPageSeasonTabModule.provideProgramSeasonApiService(retrofit());  }

    /**
     * Built only from four argument-free JSON transformers, so it depends on no injected state.
     */
    private JsonSectionTransformer jsonSectionTransformer() {    return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());  }

    /**
     * Combines the season API, the JSON section transformer and the proxy module's platform value;
     * the platform provider is called again separately for the progress repository.
     */
    private ProgramSeasonRepositoryImpl programSeasonRepositoryImpl() {    return new ProgramSeasonRepositoryImpl(programSeasonApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));  }

    private SharedPreferencesManager sharedPreferencesManager() {    		return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);  }

    private LocalUserDatastore localUserDatastore() {    		return new LocalUserDatastore(sharedPreferencesManager(), checkNotNullFromComponent(trackingComponent.context()));  }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast to the login-aware
     * class. The Koin binding must therefore be that class or a subclass, or injection throws
     * ClassCastException. This runs twice per inject, once for each view model factory.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {    return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);  }

    private ProgramProgressRepositoryImpl.ProgramProgressApiService programProgressApiService() {    return programProgressRepositoryModule.provideProgramProgressApiService(retrofit());  }

    /**
     * Pairs the progress API with the platform value and with user context and auth token
     * providers looked up in Koin.
     */
    private ProgramProgressRepositoryImpl programProgressRepositoryImpl() {    return new ProgramProgressRepositoryImpl(programProgressApiService(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), KoinJavaComponent.<UserContextInfoProvider>get(UserContextInfoProvider.class), KoinJavaComponent.<AuthTokenProvider>get(AuthTokenProvider.class));  }

    /**
     * Requests the offline database through the module with the tracking component's context. It
     * is reached once per offline repository, so twice per inject.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {    return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, checkNotNullFromComponent(trackingComponent.context()));  }

    /**
     * The DAO comes from a database requested in the same call, so the DAO and the database are
     * always requested together.
     */
    private VideoOfflineDao videoOfflineDao() {    return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());  }

    private FtvOfflineManager ftvOfflineManager() {    return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, checkNotNullFromComponent(trackingComponent.context()));  }

    /**
     * Assembles the offline video repository from the DAO, the offline manager, the module's
     * mapper, Koin's player consent wrapper and a new DefaultDispatcherProvider. Both view model
     * factories call this, so each gets its own repository object.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {    return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());  }

    /**
     * The tracker wraps the airship wrapper that Koin supplies at the time of the call.
     */
    private UAirshipInterstitialScreenTracker uAirshipInterstitialScreenTracker() {    return new UAirshipInterstitialScreenTracker(KoinJavaComponent.<UAirshipWrapper>get(UAirshipWrapper.class));  }

    /**
     * Gathers thirteen arguments. The program id, code and deep link URL come from the season tab
     * module, and the send-event use case and program cache come from the parent components. The
     * rest are the section transformer, the proxy dispatcher, four repositories, the interstitial
     * tracker and a new DownloadTrackingHelper. A null from either parent accessor aborts
     * injection here.
     */
    private ProgramPageSeasonTabViewModelFactory programPageSeasonTabViewModelFactory() {    		return new ProgramPageSeasonTabViewModelFactory(programPageSeasonTabModule.provideProgramId(), programPageSeasonTabModule.provideProgramCode(), programPageSeasonTabModule.provideDeepLinkUrl(), checkNotNullFromComponent(trackingComponent.sendEventUseCase()), proxySectionTransformer(), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), checkNotNullFromComponent(programRepositoryComponent.programCacheRepository()), programSeasonRepositoryImpl(), userInfoRepositoryImplWithNewLogin(), programProgressRepositoryImpl(), videoOfflineRepositoryImpl(), uAirshipInterstitialScreenTracker(), new DownloadTrackingHelper());  }

    /**
     * The module, not this component, turns the factory into the view model, so the view model's
     * lifetime and any reuse follow that module's provideViewModel.
     */
    private ProgramPageSeasonTabViewModel programPageSeasonTabViewModel() {    return programPageSeasonTabModule.provideViewModel(programPageSeasonTabViewModelFactory());  }

    /**
     * Needs the same event use case, dispatcher, user repository, offline repository and tracking
     * helper kinds as the season tab factory, but this component builds or fetches each again
     * rather than reusing the season tab's.
     */
    private VideoDownloadViewModelFactory videoDownloadViewModelFactory() {    		return new VideoDownloadViewModelFactory(checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), userInfoRepositoryImplWithNewLogin(), videoOfflineRepositoryImpl(), new DownloadTrackingHelper());  }

    /**
     * The download module turns this factory into the view model the fragment receives.
     */
    private VideoDownloadViewModel videoDownloadViewModel() {    return VideoDownloadVideoModule_ProvideViewModelFactory.provideViewModel(videoDownloadVideoModule, videoDownloadViewModelFactory());  }

    /**
     * Called with the fragment to fill; each call rebuilds both factory graphs from scratch.
     */
    @Override
    public void inject(ProgramSeasonTabFragment fragment) {
      injectProgramSeasonTabFragment(fragment);
    }

    private ProgramSeasonTabFragment injectProgramSeasonTabFragment(ProgramSeasonTabFragment instance) {
      // The season tab view model is built and set before the download view model. If building the
      // first one throws, for example on a null parent accessor, neither field is set.
      ProgramSeasonTabFragment_MembersInjector.injectProgramPageSeasonTabViewModel(instance, programPageSeasonTabViewModel());
      ProgramSeasonTabFragment_MembersInjector.injectVideoDownloadViewModel(instance, videoDownloadViewModel());
      return instance;
    }
  }
}
