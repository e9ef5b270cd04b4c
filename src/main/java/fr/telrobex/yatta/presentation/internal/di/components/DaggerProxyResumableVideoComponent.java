/*
 * Builds the dependencies of a resumable-videos section view holder and injects its view model,
 * using Dagger's component pattern with plain constructor calls. The Builder takes a
 * ProxyResumableVideoModule and a TrackingComponent, default-constructs the remaining modules, and
 * passes them all to ProxyResumableVideoComponentImpl. When inject runs, the impl assembles
 * repositories and item transformers into a ResumableVideoViewModelFactory, turns it into a view
 * model through ProxyResumableVideoModule.provideViewModel, and sets that view model on the view
 * holder. Android objects such as context and resources come from the TrackingComponent, while
 * several shared services are looked up in the Koin global container rather than in Dagger
 * modules.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.domain.user.repository.UserInfoRepository;
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository;

import org.koin.java.KoinJavaComponent;
import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer;
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer;
import fr.telrobex.yatta.domain.user.repository.UserRepository;
import fr.telrobex.common.provider.DefaultDispatcherProvider;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.PlaylistApiService;
import fr.telrobex.common.data.repositories.PlaylistRepositoryImpl;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.player.offline.FtvOfflineManager;
import fr.telrobex.yatta.data.analytics.factory.DmpStoreRatingChecker;
import fr.telrobex.yatta.data.internal.api.TransactionApiService;
import fr.telrobex.yatta.data.internal.database.YattaDatabase;
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline;
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao;
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao;
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao;
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper;
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl;
import fr.telrobex.yatta.data.savedcontent.SavedContentDataRepository;
import fr.telrobex.yatta.data.savedcontent.UAirShipTagManagement;
import fr.telrobex.yatta.data.savedcontent.factory.CloudSavedContentDataStore;
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataStore;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.common.data.repositories.user.Base64Helper;
import fr.telrobex.yatta.data.user.repository.UserDataRepository;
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
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule;
import fr.telrobex.yatta.presentation.internal.di.modules.LoginUtilsModule_ProvideLoginUtils$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule;
import fr.telrobex.yatta.presentation.internal.di.modules.NonProxyApiModule_ProvideTransactiontApiServiceFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideFtvOfflineFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineRepositoryModule_ProvideOfflineVideoMapperFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.PlaylistRepositoryModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyResumableVideoModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule;
import fr.telrobex.yatta.presentation.internal.di.modules.RemoteConfigModule_ProvideRemoteConfig$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ResumableVideoViewModelFactory;
import fr.telrobex.yatta.presentation.presenter.video.ResumableVideoViewModel;
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyResumableVideosSectionViewHolder;
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyResumableVideosSectionViewHolder_MembersInjector;

import retrofit2.Retrofit;

/**
 * Entry point for callers: each call returns a new, empty Builder, and only its build method
 * produces a usable component.
 */
public final class DaggerProxyResumableVideoComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules passed in by the Builder and caches no providers: every private method
   * constructs or looks up its object anew on each call. As a result, each inject call assembles a
   * complete new object graph, and two consumers in one graph never share an instance built here.
   */
  private static final class ProxyResumableVideoComponentImpl implements ProxyResumableVideoComponent {
    private final ProxyResumableVideoModule proxyResumableVideoModule;

    private final DatabaseModule databaseModule;

    private final RemoteConfigModule remoteConfigModule;

    private final OfflineRepositoryModule offlineRepositoryModule;

    private final PlaylistRepositoryModule playlistRepositoryModule;

    private final LoginUtilsModule loginUtilsModule;

    private final ProxyModule proxyModule;

    private final NonProxyApiModule nonProxyApiModule;

    private final TrackingComponent trackingComponent;

    private final ProxyResumableVideoComponentImpl proxyResumableVideoComponentImpl = this;

    /**
     * Only stores the modules and the tracking component. Nothing is resolved here, so a missing
     * context or Koin binding surfaces only when inject first runs.
     */
    private ProxyResumableVideoComponentImpl(ProxyResumableVideoModule proxyResumableVideoModuleParam, DatabaseModule databaseModuleParam, RemoteConfigModule remoteConfigModuleParam, OfflineRepositoryModule offlineRepositoryModuleParam, PlaylistRepositoryModule playlistRepositoryModuleParam, LoginUtilsModule loginUtilsModuleParam, ProxyModule proxyModuleParam, NonProxyApiModule nonProxyApiModuleParam, TrackingComponent trackingComponentParam) {

      this.proxyResumableVideoModule = proxyResumableVideoModuleParam;
      this.trackingComponent = trackingComponentParam;
      this.loginUtilsModule = loginUtilsModuleParam;
      this.playlistRepositoryModule = playlistRepositoryModuleParam;
      this.proxyModule = proxyModuleParam;
      this.databaseModule = databaseModuleParam;
      this.offlineRepositoryModule = offlineRepositoryModuleParam;
      this.remoteConfigModule = remoteConfigModuleParam;
      this.nonProxyApiModule = nonProxyApiModuleParam;

    }

    private SharedPreferencesManager sharedPreferencesManager() {
      return KoinJavaComponent.<SharedPreferencesManager>get(SharedPreferencesManager.class);
    }

    private LocalUserDatastore localUserDatastore() {
      return new LocalUserDatastore(sharedPreferencesManager(), Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The cast requires Koin's UserInfoRepository binding to be a
     * UserInfoRepositoryImplWithNewLogin, or inject fails with ClassCastException. One view model
     * build calls this twice, once for the factory and once for the local playback repository, so
     * it makes two Koin lookups.
     */
    private UserInfoRepositoryImplWithNewLogin userInfoRepositoryImplWithNewLogin() {
      return (UserInfoRepositoryImplWithNewLogin) KoinJavaComponent.<UserInfoRepository>get(UserInfoRepository.class);
    }

    private Retrofit retrofit() {
      // checkNotNullFromComponent throws NullPointerException when the tracking component returns
      // a null context. Every method here that reads context() or resources() uses the same guard,
      // and a new Retrofit is requested on each call.
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private PlaylistApiService playlistApiService() {
      // The playlist API service is created from the proxy-configured Retrofit, so playlist
      // requests go through the settings chosen by ProxyModule.
      return playlistRepositoryModule.provideApiService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      // Each section transformer gets its own fresh playlist-type, image, editorialized-check and
      // item-type helpers, none shared with other objects in the graph.
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private PlaylistRepositoryImpl playlistRepositoryImpl() {
      // The playlist repository takes the API service, the JSON section transformer, the platform
      // value provided by ProxyModule, and its own new dispatcher provider.
      return new PlaylistRepositoryImpl(playlistApiService(), jsonSectionTransformer(), ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory.providePlatformForProxy$app_prodFtvRelease(proxyModule), new DefaultDispatcherProvider());
    }

    private YattaDatabase yattaDatabase() {
      return DatabaseModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(databaseModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    /**
     * The DAO is taken from a database requested in yattaDatabase(), so each call goes through the
     * database provider again.
     */
    private ResumableVideoDao resumableVideoDao() {
      return DatabaseModule_ProvideResumableVideoDao$app_prodFtvReleaseFactory.provideResumableVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private PlaybackLocalVideoRepositoryImpl playbackLocalVideoRepositoryImpl() {
      // Pairs the resume-point DAO with the user info repository, so stored playback positions can
      // be read in the context of the current user.
      return new PlaybackLocalVideoRepositoryImpl(resumableVideoDao(), userInfoRepositoryImplWithNewLogin());
    }

    private YattaDatabaseOffline yattaDatabaseOffline() {
      // The offline database, its DAO and the offline manager all come from
      // OfflineRepositoryModule, which is default-constructed in build.
      return OfflineRepositoryModule_ProvideDatabase$app_prodFtvReleaseFactory.provideDatabase$app_prodFtvRelease(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineDao videoOfflineDao() {
      return OfflineRepositoryModule_ProvideOfflineVideoDao$app_prodFtvReleaseFactory.provideOfflineVideoDao$app_prodFtvRelease(offlineRepositoryModule, yattaDatabaseOffline());
    }

    private FtvOfflineManager ftvOfflineManager() {
      return OfflineRepositoryModule_ProvideFtvOfflineFactory.provideFtvOffline(offlineRepositoryModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private VideoOfflineRepositoryImpl videoOfflineRepositoryImpl() {
      // Combines the offline DAO, the offline manager, the module's offline video mapper, a
      // PlayerConsentWrapper looked up in Koin, and a new dispatcher provider. The Koin lookup
      // fails at inject time when no PlayerConsentWrapper is registered.
      return new VideoOfflineRepositoryImpl(videoOfflineDao(), ftvOfflineManager(), OfflineRepositoryModule_ProvideOfflineVideoMapperFactory.provideOfflineVideoMapper(offlineRepositoryModule), KoinJavaComponent.<PlayerConsentWrapper>get(PlayerConsentWrapper.class), new DefaultDispatcherProvider());
    }

    private ItemTransformerUtils itemTransformerUtils() {
      // A new instance is made on every call, so one proxyItemTransformer() call creates ten of
      // them: one each for the integral, unitaire, program, channel, partner, event, category,
      // subcategory, collection and composite transformers.
      return new ItemTransformerUtils(Preconditions.checkNotNullFromComponent(trackingComponent.resources()));
    }

    /**
     * IntegralTransformer and UnitaireTransformer each get a separate calculator and TimeProvider.
     */
    private ProgressCalculator progressCalculator() {
      return new ProgressCalculator(new TimeProvider());
    }

    private IntegralTransformer integralTransformer() {
      // LabelStampUtils and JsonArticleTransformer come from Koin, while the item utilities and
      // the progress calculator are built fresh for this transformer alone.
      return new IntegralTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private UnitaireTransformer unitaireTransformer() {
      // Takes the same dependency types as integralTransformer(), but every non-Koin dependency is
      // a separate instance.
      return new UnitaireTransformer(KoinJavaComponent.<LabelStampUtils>get(LabelStampUtils.class), itemTransformerUtils(), KoinJavaComponent.<JsonArticleTransformer>get(JsonArticleTransformer.class), progressCalculator());
    }

    private ProgramTransformer programTransformer() {
      // Program, channel, event, category, subcategory, collection and composite transformers need
      // only the shared-style item utilities, each built here as a separate instance.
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
      // Builds the per-item transformer from fourteen collaborators. Region, article, tag and
      // partner-section transformers use no-argument constructors, and the partner transformer
      // gets its own ItemTransformerUtils inline.
      return new ProxyItemTransformer(new RegionTransformer(), integralTransformer(), unitaireTransformer(), programTransformer(), channelTransformer(), new PartnerTransformer(itemTransformerUtils()), eventTransformer(), categoryTransformer(), subCategoryTransformer(), collectionTransformer(), compositeTransformer(), new ArticleTransformer(), new TagTransformer(), new PartnerSectionTransformer());
    }

    private ProxySectionTransformer proxySectionTransformer() {
      // Top of the transformer tree: the playlist-type and link-type transformers are combined
      // with the full item transformer built above.
      return new ProxySectionTransformer(new PlaylistTypeTransformer(), new LinkTypeTransformer(), proxyItemTransformer());
    }

    private ResumableVideoViewModelFactory resumableVideoViewModelFactory() {
      // Gathers every repository, the section transformer, the tracking component's send-event use
      // case, and the dispatcher from ProxyModule. A null send-event use case triggers
      // NullPointerException through checkNotNullFromComponent before the factory is created.
      return new ResumableVideoViewModelFactory(userInfoRepositoryImplWithNewLogin(), playlistRepositoryImpl(), playbackLocalVideoRepositoryImpl(), videoOfflineRepositoryImpl(), proxySectionTransformer(), savedContentDataRepository(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private BookmarkDao bookmarkDao() {
      return DatabaseModule_ProvideFavoriteVideoDao$app_prodFtvReleaseFactory.provideFavoriteVideoDao$app_prodFtvRelease(databaseModule, yattaDatabase());
    }

    private LocalSavedContentDataStore localSavedContentDataStore() {
      return new LocalSavedContentDataStore(resumableVideoDao(), bookmarkDao());
    }

    private TransactionApiService transactionApiService() {
      return NonProxyApiModule_ProvideTransactiontApiServiceFactory.provideTransactiontApiService(nonProxyApiModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CloudSavedContentDataStore cloudSavedContentDataStore() {
      return new CloudSavedContentDataStore(transactionApiService());
    }

    private DmpStoreRatingChecker dmpStoreRatingChecker() {
      return new DmpStoreRatingChecker(Preconditions.checkNotNullFromComponent(trackingComponent.context()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    private UserDataRepository userDataRepository() {
      return (UserDataRepository) KoinJavaComponent.<UserRepository>get(UserRepository.class);
    }

    private SavedContentDataRepository savedContentDataRepository() {
      // Like the user info lookup, this cast depends on Koin's SavedContentRepository binding
      // being a SavedContentDataRepository, otherwise ClassCastException is thrown during view
      // model assembly.
      return (SavedContentDataRepository) KoinJavaComponent.<SavedContentRepository>get(SavedContentRepository.class);
    }

    private ResumableVideoViewModel resumableVideoViewModel() {
      // The factory is handed to the caller-supplied ProxyResumableVideoModule, which decides how
      // the factory becomes a ResumableVideoViewModel.
      return proxyResumableVideoModule.provideViewModel(resumableVideoViewModelFactory());
    }

    @Override
    public void inject(ProxyResumableVideosSectionViewHolder viewHolder) {
      injectProxyResumableVideosSectionViewHolder(viewHolder);
    }

    /**
     * The view model is the only member set on the view holder; the holder is returned so the call
     * can be chained.
     */
    private ProxyResumableVideosSectionViewHolder injectProxyResumableVideosSectionViewHolder(ProxyResumableVideosSectionViewHolder instance) {
      ProxyResumableVideosSectionViewHolder_MembersInjector.injectViewModel(instance, resumableVideoViewModel());
      return instance;
    }
  }

  /**
   * Exposes setters only for ProxyResumableVideoModule and TrackingComponent. Every other module
   * stays null until build, which replaces it with a default instance, so callers cannot
   * substitute those modules.
   */
  public static final class Builder {
    private ProxyResumableVideoModule proxyResumableVideoModule;

    private DatabaseModule databaseModule;

    private RemoteConfigModule remoteConfigModule;

    private OfflineRepositoryModule offlineRepositoryModule;

    private PlaylistRepositoryModule playlistRepositoryModule;

    private LoginUtilsModule loginUtilsModule;

    private ProxyModule proxyModule;

    private NonProxyApiModule nonProxyApiModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    public Builder proxyResumableVideoModule(ProxyResumableVideoModule proxyResumableVideoModule) {
      // checkNotNull throws NullPointerException right away when null is passed, so a null value
      // never reaches build.
      this.proxyResumableVideoModule = Preconditions.checkNotNull(proxyResumableVideoModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      // Rejects null in the same way. A builder whose setter was never called is caught later, in
      // build, with IllegalStateException.
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    public ProxyResumableVideoComponent build() {
      // Checked before the tracking component, so when both required values are missing the
      // exception message names ProxyResumableVideoModule only.
      if (proxyResumableVideoModule == null) {
        throw new IllegalStateException(ProxyResumableVideoModule.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        // Optional modules receive no-argument default instances, so these checks never throw.
        this.databaseModule = new DatabaseModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (offlineRepositoryModule == null) {
        this.offlineRepositoryModule = new OfflineRepositoryModule();
      }
      if (playlistRepositoryModule == null) {
        this.playlistRepositoryModule = new PlaylistRepositoryModule();
      }
      if (loginUtilsModule == null) {
        this.loginUtilsModule = new LoginUtilsModule();
      }
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      if (nonProxyApiModule == null) {
        this.nonProxyApiModule = new NonProxyApiModule();
      }
      if (trackingComponent == null) {
        // Last requirement: build fails here when trackingComponent was never set, after the
        // optional modules have already been filled in on this builder.
        throw new IllegalStateException(TrackingComponent.class.getCanonicalName() + " must be set");
      }
      // The argument order must match the impl constructor's parameter list; the builder keeps its
      // module references, so a second build call reuses the same module instances in a new
      // component.
      return new ProxyResumableVideoComponentImpl(proxyResumableVideoModule, databaseModule, remoteConfigModule, offlineRepositoryModule, playlistRepositoryModule, loginUtilsModule, proxyModule, nonProxyApiModule, trackingComponent);
    }
  }
}
