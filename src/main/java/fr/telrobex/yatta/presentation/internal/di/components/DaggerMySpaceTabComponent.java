/*
 * Wires the objects behind two my-space tab fragments: a builder collects modules and a parent
 * tracking component, and an inner component assembles the fragments' view models when it injects
 * them. The bookmarks view model is fed by a remote page repository and a chain of section and
 * item transformers. The offline view model is fed by the offline video store and the
 * resumable-video database. Every provider method constructs fresh objects on each call with no
 * caching, so objects made here with new are never shared between injections; objects from Koin or
 * from module methods are shared only if those sources share them. Context, resources and the
 * event use case come from the tracking component, and a null from any of them throws during
 * injection.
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

import fr.telrobex.common.data.repositories.MySpaceTabApiService;
import fr.telrobex.common.data.repositories.MySpaceTabRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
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
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.MySpaceTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.MySpaceTabModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.MySpaceTabViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OffLineViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule_ProvideViewModelFactory;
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
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper;
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel;
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.view.fragment.home.MyBookmarksTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.MyBookmarksTabFragment_MembersInjector;
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.MyDownloadedVideoTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.MyDownloadedVideoTabFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * builder() is the only way to obtain a component here, because the Builder constructor is
 * private.
 */
public final class DaggerMySpaceTabComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds modules until build(). Three of them must be supplied through setters, and the rest are
   * created inside build().
   */
  public static final class Builder {
    private MySpaceTabModule mySpaceTabModule;

    /**
     * No setter in this builder assigns remoteConfigModule, offlineRepositoryModule, proxyModule,
     * loginUtilsModule or databaseModule, so build() always creates each of them with its
     * no-argument constructor.
     */
    private RemoteConfigModule remoteConfigModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private ProxyModule proxyModule;

    private LoginUtilsModule loginUtilsModule;

    private OfflinePageModule offlinePageModule;

    private DatabaseModule databaseModule;

    /**
     * Parent component that supplies the Android context, resources and event-sending use case
     * read by the provider methods below.
     */
    private TrackingComponent trackingComponent;

    private Builder() {}

    public Builder mySpaceTabModule(MySpaceTabModule mySpaceTabModule) {
      // Each setter rejects null immediately via checkNotNull, so a null argument fails at the
      // call site rather than later inside build().
      this.mySpaceTabModule = Preconditions.checkNotNull(mySpaceTabModule);
      return this;
    }

    public Builder offlinePageModule(OfflinePageModule offlinePageModule) {
      this.offlinePageModule = Preconditions.checkNotNull(offlinePageModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Required pieces are checked in order: mySpaceTabModule, then offlinePageModule, then
     * trackingComponent. If several are missing, the exception names the first one in that order;
     * for example, with only trackingComponent set it reports MySpaceTabModule.
     */
    public MySpaceTabComponent build() {
      Preconditions.checkBuilderRequirement(mySpaceTabModule, MySpaceTabModule.class);
      // Optional modules are filled with default instances so the component constructor never
      // receives null for them.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      Preconditions.checkBuilderRequirement(offlinePageModule, OfflinePageModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      // Returns the private implementation typed as the MySpaceTabComponent interface, so callers
      // hold only the interface type.
      return new MySpaceTabComponentImpl(mySpaceTabModule, remoteConfigModule, offlineRepositoryModule, proxyModule, loginUtilsModule, offlinePageModule, databaseModule, trackingComponent);
    }
  }

  /**
   * Keeps module instances and the parent component, but no built objects. Every dependency is
   * rebuilt by calling the provider methods below each time it is needed.
   */
  private static final class MySpaceTabComponentImpl implements MySpaceTabComponent {
    private final MySpaceTabModule mySpaceTabModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    private final MySpaceTabComponentImpl mySpaceTabComponentImpl = this;

    private final LoginUtilsModule loginUtilsModule;

    private final RemoteConfigModule remoteConfigModule;

    private final OfflinePageModule offlinePageModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final DatabaseModule databaseModule;

    private MySpaceTabComponentImpl(MySpaceTabModule mySpaceTabModuleParam,
        RemoteConfigModule remoteConfigModuleParam,
        OfflineRepositoryModule offlineRepositoryModuleParam, ProxyModule proxyModuleParam,
        LoginUtilsModule loginUtilsModuleParam, OfflinePageModule offlinePageModuleParam,
        DatabaseModule databaseModuleParam, TrackingComponent trackingComponentParam) {
      this.mySpaceTabModule = mySpaceTabModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.offlinePageModule = offlinePageModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.databaseModule = databaseModuleParam;
    }

    /**
     * Asks the proxy module for a Retrofit using the tracking context on every call.
     * checkNotNullFromComponent throws a NullPointerException if the parent returns a null
     * context.
     */
    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The tab API service is created from whatever Retrofit the proxy module returns, requested
     * again on each call.
     */
    private MySpaceTabApiService mySpaceTabApiService() {
      return mySpaceTabModule.provideService(retrofit());
    }

    /**
     * The JSON transformers take only directly constructed collaborators, so they need nothing
     * from the modules or the parent component.
     */
    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    /**
     * Nests its own JsonSectionTransformer, plus a further JsonImageTransformer and
     * JsonItemTypeMapper, so page conversion and section conversion each hold distinct instances
     * of these helpers.
     */
    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Combines the remote service, the page transformer and the proxy module's platform value.
     * This repository is the data source handed to the tab view-model factory.
     */
    private MySpaceTabRepositoryImpl mySpaceTabRepositoryImpl() {
      return new MySpaceTabRepositoryImpl(mySpaceTabApiService(), jsonPageTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule));
    }

    /**
     * Looked up from Koin's global context rather than from a Dagger module, so Koin must already
     * be started and hold a SharedPreferencesManager binding before injection.
     */
    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Koin is asked for the UserInfoRepository interface and the result is cast, so if Koin binds
     * any other implementation this throws a ClassCastException during injection. Both the tab
     * factory and the playback repository call this method, each doing its own lookup.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    /**
     * Wraps the parent's Resources. Because a new instance is made per call, every item
     * transformer below receives its own ItemTransformerUtils.
     */
    private ItemTransformerUtils itemTransformerUtils() {
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * Each progress calculator gets a fresh TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    /**
     * integralTransformer and unitaireTransformer take the same four kinds of collaborator.
     * LabelStampUtils and JsonArticleTransformer are fetched from Koin on every call.
     */
    private IntegralTransformer integralTransformer() {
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

    /**
     * Dispatches across all item kinds. One call creates ten ItemTransformerUtils, one each for
     * the integral, unitaire, program, channel, partner, event, category, subcategory, collection
     * and composite transformers. The region, article, tag and partner-section transformers take
     * no arguments.
     */
    private ProxyItemTransformer proxyItemTransformer() {
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    /**
     * Section-level wrapper that pairs playlist-type and link-type mapping with the item
     * transformer above, and it is passed to the tab factory.
     */
    private ProxySectionTransformer proxySectionTransformer() {
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    /**
     * Gathers the remote repository, the Koin user repository, the section transformer, the
     * parent's event use case, the proxy module's dispatcher and a new DownloadTrackingHelper. A
     * null event use case from the parent throws here.
     */
    private MySpaceTabViewModelFactory mySpaceTabViewModelFactory() {
      return new MySpaceTabViewModelFactory(mySpaceTabRepositoryImpl(), userInfoRepositoryImplWithNewLogin(), proxySectionTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule), new DownloadTrackingHelper());
    }

    /**
     * Delegates to the module with a freshly built factory, so each call rebuilds the whole graph
     * above, including a new Retrofit request and new transformers.
     */
    private MySpaceTabViewModel mySpaceTabViewModel() {
      return MySpaceTabModule_ProvideViewModelFactory.provideViewModel(mySpaceTabModule, mySpaceTabViewModelFactory());
    }

    /**
     * The offline database is requested from the module with the tracking context, and
     * videoOfflineDao below calls this again each time it is invoked.
     */
    private YattaDatabaseOffline yattaDatabaseOffline() {
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    /**
     * The offline manager is also obtained from the parent context, separately from the offline
     * database.
     */
    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * Composes the offline DAO, the offline manager, the module's offline video mapper, a
     * Koin-held PlayerConsentWrapper and a new DefaultDispatcherProvider.
     */
    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    /**
     * This main database is distinct from the offline one above, and it backs the resumable video
     * DAO.
     */
    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    /**
     * Combines the resumable video DAO with the Koin user repository.
     */
    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    /**
     * provideOfflineVideoMapper runs twice per factory, once inside videoOfflineRepositoryImpl and
     * once here. Whether both receive the same mapper depends on the module.
     */
    private OffLineViewModelFactory offLineViewModelFactory() {
      return new OffLineViewModelFactory(videoOfflineRepositoryImpl(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), playbackLocalVideoRepositoryImpl(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), new DownloadTrackingHelper());
    }

    /**
     * As with the tab view model, the module receives a newly built factory on each call.
     */
    private OffLineViewModel offLineViewModel() {
      return OfflinePageModule_ProvideViewModelFactory.provideViewModel(offlinePageModule, offLineViewModelFactory());
    }

    /**
     * The public injection entry points only forward to the private helpers that set the fragment
     * fields.
     */
    @Override
    public void inject(MyBookmarksTabFragment myBookmarksTabFragment) {
      injectMyBookmarksTabFragment(myBookmarksTabFragment);
    }

    @Override
    public void inject(MyDownloadedVideoTabFragment myDownloadedVideoTabFragment) {
      injectMyDownloadedVideoTabFragment(myDownloadedVideoTabFragment);
    }

    private MyBookmarksTabFragment injectMyBookmarksTabFragment(
        MyBookmarksTabFragment instance) {
      // The bookmarks fragment receives only the tab view model.
      MyBookmarksTabFragment_MembersInjector.injectMySpaceTabViewModel(instance, mySpaceTabViewModel());
      // Returns the instance, though the inject method that calls this ignores the result.
      return instance;
    }

    private MyDownloadedVideoTabFragment injectMyDownloadedVideoTabFragment(
        MyDownloadedVideoTabFragment instance) {
      // Sets the tab view model first, then the offline view model. Each builds its own graph, so
      // objects created with new are not shared between the two, even within a single injection.
      MyDownloadedVideoTabFragment_MembersInjector.injectMySpaceTabViewModel(instance, mySpaceTabViewModel());
      MyDownloadedVideoTabFragment_MembersInjector.injectViewModel(instance, offLineViewModel());
      return instance;
    }
  }
}
